/*
 * Reads word, alphabet and grammar content from the bundled SQLite database and writes favourite
 * flags back to it, all through the static handle that AssetDatabase opens. Every method opens a
 * fresh AssetDatabase, runs one SQL statement or update, and closes the helper afterwards, so no
 * connection is kept between calls. The load methods fill public list fields that callers read
 * afterwards, while the search and lookup methods return their results directly. Text values are
 * spliced into SQL after doubling single quotes, except in the two sorted searches, which strip
 * quotes instead. The cursor, query and lastMeaning fields are shared mutable state across all
 * calls on the single instance.
 */
package com.melsavia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import helpers.FavoriteItem;
import helpers.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class WordRepository{

	/**
	 * Lazily created by getInstance; the first caller's context decides which application context
	 * every later call uses.
	 */
	private static WordRepository instance = null;
	/**
	 * Column names used to build SQL and to read cursor columns; COLUMN_SUB_TRANSLATION holds the
	 * same "Translation" name as COLUMN_TRANSLATION, so loadSubTranslations reads the Translation
	 * column of tblGrammer.
	 */
	String COLUMN_URDU = "Urdu";
	 String COLUMN_LETTER = "Letter";
	String COLUMN_DATA_URDU = "DataUrdu";
	String COLUMN_TRANSLATION = "Translation";
	String COLUMN_DESCRIPTION = "Description";
	String COLUMN_SUB_CATEGORY = "SubCategory";
	String COLUMN_SUB_TRANSLATION = "Translation";
	String COLUMN_DATA_TRANSLATION = "DataTranslation";
	String COLUMN_DATA = "Data";
	/**
	 * Kept across calls, so getWordMeaning returns the previous call's meaning (or "" before any
	 * success) when its query yields no row.
	 */
	String  lastMeaning="";
	
	/**
	 * Same name string as the private constant in AssetDatabase, exposed here as a public static.
	 */
	public static String DATABASE_NAME = "Learn_Urdu_Database";



	public List letters;

	/**
	 * Each list is replaced by a new ArrayList when its load method starts, so a reference a
	 * caller took earlier keeps the old contents rather than seeing the refill.
	 */
	public List urduDetails, translationDetails, englishDetails, urduSubCategories, subTranslations, subEnglishCategories, translations, descriptions;

	/**
	 * Reassigned by almost every method; the last SQL text and the last cursor stay here after a
	 * call returns.
	 */
	String query;
	private Context appContext;
	Cursor cursor;
	AssetDatabase database;

	/**
	 * Only the application context is kept, so the repository does not hold on to the Activity or
	 * other context passed in.
	 */
	public WordRepository(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Returns the same instance on every call; the context argument matters only on the very first
	 * call.
	 */
	public static WordRepository getInstance(Context appContext) {
		if (instance == null) {
			instance = new WordRepository(appContext);
		}
		return instance;
	}
	/**
	 * Builds a new AssetDatabase each time; its open() stores a writable handle in the static
	 * AssetDatabase.database, which the update and query calls below use directly.
	 */
	public void openDatabase(){

		database = new AssetDatabase(appContext);
		database.open();
	}
	/**
	 * Closes the helper of the AssetDatabase most recently built by openDatabase, which also
	 * closes the handle it returned.
	 */
	public void closeDatabase() {
		database.close();
	}
	/**
	 * Fills letters with the Letter column of tblAlphabets for one category, ordered by Id; a
	 * category such as Men's is sent as 'Men''s' so the quote stays inside the SQL literal.
	 */
	public void loadAlphabets(String category) {
		try {
			openDatabase();
			Log.e("Entered in Try", "");
			letters = new ArrayList();
			query = "Select "+ COLUMN_LETTER + " from " + "tblAlphabets" + "  where Category ='" + category.replace("'", "''") + "' order by Id asc";
			cursor = database.query(query);

			if (cursor != null) {
				// On an empty result moveToFirst returns false and the getString below throws; the
				// catch then shows the toast and letters stays empty.
				cursor.moveToFirst();
				do {
					letters.add(cursor.getString(cursor.getColumnIndex(COLUMN_LETTER)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception ocurred in Urdu Alphabets List", Toast.LENGTH_LONG).show();
			Log.e("Exception", ex.toString());
		} finally {
			// Runs on success and failure alike, so each call leaves the helper closed.
			closeDatabase();
		}
	}
	/**
	 * Same pattern as loadAlphabets, reading the Translation column into translations; SQLite
	 * treats == and = alike.
	 */
	public void loadTranslations(String category) {
		try {
			translations = new ArrayList();
			query = "Select " + COLUMN_TRANSLATION + " from " + "tblAlphabets" + "  where Category=='" + category.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					translations.add(cursor.getString(cursor.getColumnIndex(COLUMN_TRANSLATION)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in Urdu Translation List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}
	}
	/**
	 * Same pattern again, reading the Description column into descriptions for one category.
	 */
	public void loadDescriptions(String category) {
		try {
			descriptions = new ArrayList();
			query = "Select " + COLUMN_DESCRIPTION + " from " + "tblAlphabets " + " where Category=='" + category.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					descriptions.add(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in Urdu Description List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}
	}


	/**
	 * Reads Urdu values from tblGrammer for one category; DISTINCT drops repeated values, so the
	 * list can be shorter than the number of matching rows.
	 */
	public void loadUrduSubCategories(String category) {
		try {
			urduSubCategories = new ArrayList();
			query = "Select Distinct " + COLUMN_URDU + " from " + "tblGrammer " + " where Category=='" + category.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					urduSubCategories.add(cursor.getString(cursor.getColumnIndex(COLUMN_URDU)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in  Sub Urdu  List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}
	}
	/**
	 * Distinct Translation values from tblGrammer for one category, stored in subTranslations.
	 */
	public void loadSubTranslations(String category) {
		try {
			subTranslations = new ArrayList();
			query = "Select Distinct " + COLUMN_SUB_TRANSLATION + " from " + "tblGrammer " + " where Category=='" + category.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					subTranslations.add(cursor.getString(cursor.getColumnIndex(COLUMN_SUB_TRANSLATION)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in Sub Translation List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Distinct SubCategory values from tblGrammer for one category; one of these is what the
	 * loadDetail methods take as subCategory.
	 */
	public void loadSubEnglish(String category) {
		try {
			subEnglishCategories = new ArrayList();
			query = "Select Distinct " + COLUMN_SUB_CATEGORY + " from " + "tblGrammer " + " where Category=='" + category.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					subEnglishCategories.add(cursor.getString(cursor.getColumnIndex(COLUMN_SUB_CATEGORY)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in Sub English List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * The three loadDetail methods use the same category and SubCategory filter and the same Id
	 * order, so with distinct Ids entry i of translationDetails, urduDetails and englishDetails
	 * comes from the same row.
	 */
	public void loadDetailTranslation(String category, String subCategory) {
		try {
			translationDetails = new ArrayList();
			query = "Select  " + COLUMN_DATA_TRANSLATION + " from " + "tblGrammer " + " where Category=='" + category.replace("'", "''") + "' and " + COLUMN_SUB_CATEGORY + "=='" + subCategory.replace("'", "''") + "' order by Id asc";

			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					translationDetails.add(cursor.getString(cursor.getColumnIndex(COLUMN_DATA_TRANSLATION)));

				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in Detail Translation List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}

	}

	/**
	 * Fills urduDetails with the DataUrdu column for the matching rows.
	 */
	public void loadDetailUrdu(String category, String subCategory) {
		try {
			urduDetails = new ArrayList();

			query = "Select  " + COLUMN_DATA_URDU + " from " + "tblGrammer " + " where Category=='" + category.replace("'", "''") + "' and " + COLUMN_SUB_CATEGORY + "=='" + subCategory.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					urduDetails.add(cursor.getString(cursor.getColumnIndex(COLUMN_DATA_URDU)));

				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in  Detail Urdu  List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}

	}
	/**
	 * Fills englishDetails with the Data column for the matching rows.
	 */
	public void loadDetailEnglish(String category, String subCategory) {
		try {
			englishDetails = new ArrayList();
			query = "Select  " + COLUMN_DATA + " from " + "tblGrammer " + " where Category=='" + category.replace("'", "''") + "' and " + COLUMN_SUB_CATEGORY + "=='" + subCategory.replace("'", "''") + "' order by Id asc";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				do {
					englishDetails.add(cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {		
			Toast.makeText(appContext, "Exception occurred in Detail English List", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}

	}

	/**
	 * Marks a word as a favourite by setting favourite to "11"; the meaning-based variant uses
	 * "22", and "0" clears either, which is how getFavouriteEntries tells the two apart.
	 */
	public void addFavourite(String Word,Context context) {
		openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("favourite", "11");

		// The parameterised where clause needs no quote handling; every row whose word equals the
		// argument is updated, and the returned count is only logged.
		long updatedRows = AssetDatabase.database.update("words", cv, "word = ?",
				new String[] { Word });
		Log.e("DBOperation", " "+updatedRows);
		closeDatabase();
		// Called after closeDatabase because loadFavourites opens and closes its own handle.
		loadFavourites();
	}
	/**
	 * Clears the flag for every row with this word and shows a short confirmation through
	 * ToastHelper with the given context.
	 */
	public void removeFavourite(String Word,Context context) {
		openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("favourite", "0");

		long updatedRows = AssetDatabase.database.update("words", cv, "word = ?",
				new String[] { Word });
		Log.e("DBOperation", " "+updatedRows);
		ToastHelper toastHelper=new ToastHelper(context);
		toastHelper.show("Unset Sucessful",500);
		closeDatabase();
		loadFavourites();

	 

	}	
	/**
	 * Marks favourites by meaning with code "22", matching all rows whose meaning equals the
	 * argument.
	 */
	public void addFavouriteMeaning(String meaning,Context context) {
		openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("favourite", "22");

		long updatedRows = AssetDatabase.database.update("words", cv, "meaning = ?",
				new String[] { meaning });
		Log.e("DBOperation", " "+updatedRows);
		closeDatabase();
		loadFavourites();
	}
	/**
	 * Sets favourite to "0" for every row with this meaning, whichever code it had before.
	 */
	public void removeFavouriteMeaning(String meaning,Context context) {
		openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("favourite", "0");

		long updatedRows = AssetDatabase.database.update("words", cv, "meaning = ?",
				new String[] { meaning });
		Log.e("DBOperation", " "+updatedRows);
		closeDatabase();
		loadFavourites();
	}
	/**
	 * Looks up the meaning of the row with this numeric id; the id is an int, so it is
	 * concatenated without quoting.
	 */
	public String getWordMeaning(int id){
		try {

			String query = "Select  meaning from words  where id==" + id;

			openDatabase();
			cursor = database.query(query);
			if (cursor != null) {
				cursor.moveToFirst();
				// The do-while keeps overwriting the result, so if several rows matched, the last
				// one read is returned.
				do {
					lastMeaning=	cursor.getString(0);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(appContext, "Exception occurred in Notification Word of the day", Toast.LENGTH_LONG).show();
		} finally {
			closeDatabase();
		}
	return lastMeaning;
	}
	/**
	 * Returns word, meaning and favourite code for every row flagged 11 or 22; on any exception
	 * the list built so far is returned without a message.
	 */
	public ArrayList<FavoriteItem> getFavouriteEntries(){
		 ArrayList<FavoriteItem> favoriteItems=new ArrayList<FavoriteItem>();
		try {

			// Both codes are read in one query, so word-based and meaning-based favourites appear
			// together in the result.
			query = "Select  word,meaning,favourite FROM  words  where favourite=11 OR  favourite  = 22";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				Log.e("Total Favorites "," "+cursor.getCount());

				do {
					FavoriteItem favoriteItem=new FavoriteItem();
					favoriteItem.setWord(cursor.getString(cursor.getColumnIndex("word")));
					favoriteItem.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
					favoriteItem.setFavourite(cursor.getString(cursor.getColumnIndex("favourite")));
					favoriteItems.add(favoriteItem);


				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception ex) {
		} finally {
			closeDatabase();
		}
return favoriteItems;
	}
	/**
	 * Applies the same favourite filter as getFavouriteEntries but selects only word, and logs how
	 * many rows match.
	 */
	public void loadFavourites() {
		try {
			query = "Select  word FROM  words  where favourite=11 OR  favourite  = 22";
			openDatabase();
			cursor = database.query(query);

			if (cursor != null) {
				cursor.moveToFirst();
				Log.e("Total Favorites "," "+cursor.getCount());

				// the rows are only walked through; the list is not filled here
				while (cursor.moveToNext()) {
				}
			}

			cursor.close();
		} catch (Exception ex) {
		} finally {
			closeDatabase();
		}

	}

	/**
	 * Returns the Letter column for the Alphabets category; with no ORDER BY, row order is
	 * whatever SQLite returns rather than Id order.
	 */
	public ArrayList<String> loadAlphabetLetters(){
		ArrayList<String> list = new ArrayList<String>();
		try {
			

			String query = "SELECT Letter FROM tblAlphabets WHERE Category ='Alphabets'";
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());
				cursor.moveToFirst();
				do{
					list.add(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();
			
		}
	
		return list;
	}

	/**
	 * Prefix search on meaning: for input ab the pattern is 'ab%', which matches abc and about,
	 * and SQLite's LIKE ignores case for ASCII letters.
	 */
	public ArrayList<String> searchMeanings(String word){

		ArrayList<String> list=new ArrayList<>();
		try {
			String query = "SELECT meaning FROM words WHERE meaning LIKE '" + word.replace("'", "''") + "%' " ;
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());

				cursor.moveToFirst();
				do{
					list.add(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();
		}
		return list;
	}

	/**
	 * Prefix search on word with the same pattern rule; an empty result leaves the list empty
	 * because the exception from getString is caught.
	 */
	public ArrayList<String> searchWords(String word){

		ArrayList<String> list=new ArrayList<>();
		try {
			String query = "SELECT word FROM words WHERE word LIKE '" + word.replace("'", "''") + "%' " ;
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());

				cursor.moveToFirst();
				do{
					list.add(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();
		}
		return list;
	}
		/**
		 * Prefix search on word, shortest matches first; for input an, rows an, and, answer come
		 * back in that order.
		 */
		public ArrayList<String> searchWordsSorted(String word){

	ArrayList<String> list=new ArrayList<>();
	// Quotes are removed rather than doubled here, so don't becomes dont before it reaches the
	// pattern.
	String str=word.replace("'","");
	try {
		String query = "SELECT word  FROM words where word like '"  +str+"%'"+" ORDER BY LENGTH(word)" ;
		openDatabase();

		 cursor = database.query(query);

		Log.e("EngTextListener", " "+cursor.getCount());

		if(cursor!=null){
			Log.e("DBOperationSingleton", " "+cursor.getCount());


			cursor.moveToFirst();
			do{
				list.add(cursor.getString(0));

			}while (cursor.moveToNext());
		}
		cursor.close();


	}
	catch (Exception ex){

		Log.e("ERORR",ex.toString());

	}
	finally {
		closeDatabase();

	}
			Log.e("EngWordsFound",""+list.size());

			return list;
}

	/**
	 * Prefix search on meaning with quotes stripped and matches ordered by length, as in
	 * searchWordsSorted.
	 */
	public ArrayList<String> searchMeaningsSorted(String meaning){


		ArrayList<String> list=new ArrayList<>();
		String str=meaning.replace("'","");
		try {
			String query = "SELECT meaning  FROM words where meaning like '"  +str+"%'"+" ORDER BY LENGTH(meaning)" ;
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());


				cursor.moveToFirst();
				do{
					list.add(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();

		}
		return list;
	}


	/**
	 * Finds the word for an exact meaning; it starts from "a", which is returned when nothing
	 * matches, and the last row wins when several do.
	 */
	public String getWordForMeaning(String meaning){
		String selectedWord="a";


		try {
			String query = "SELECT word FROM words WHERE meaning = '" + meaning.replace("'", "''") + "'" ;
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());


				cursor.moveToFirst();
				do{
					selectedWord=(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();

		}
		return selectedWord;
	}

	/**
	 * LIKE without a wildcard compares the whole value but ignores ASCII case, so Apple finds
	 * apple; a % or _ in the input still acts as a wildcard.
	 */
	public String getMeaningForWord(String word){
		Log.e("DBOperation", word);
		String selectedMeaning="a";


		try {
			String query = "SELECT meaning FROM words WHERE word LIKE '" + word.replace("'", "''") + "'" ;
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());


				cursor.moveToFirst();
				do{
					selectedMeaning=(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();

		}
		return selectedMeaning;
	}
	/**
	 * Despite taking a number, this returns the meaning column of the row with that id, the same
	 * query as getWordMeaning but falling back to "a" instead of lastMeaning.
	 */
	public String getWordForMeaningOrDefault(int value){

		String selectedWord="a";


		try {
			String query = "Select  meaning from words  where id==" + value;
			openDatabase();
			cursor = database.query(query);

			if(cursor!=null){
				cursor.moveToFirst();
				do{
					selectedWord=	cursor.getString(0);

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Toast.makeText(appContext, "Exception occurred in Notification Word of the day", Toast.LENGTH_LONG).show();

		}
		finally {
			closeDatabase();

		}
		return selectedWord;
	}
	/**
	 * Same exact-meaning query and "a" fallback as getWordForMeaning.
	 */
	public String getWordByMeaningExact(String word){
		String selectedWord="a";


		try {
			String query = "SELECT word FROM words WHERE meaning = '" + word.replace("'", "''") + "'" ;
			openDatabase();
			cursor = database.query(query);


			Log.e("!!!!!!!!!!!!!!!!!!"," "+cursor.getCount());

			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());


				cursor.moveToFirst();
				do{
					selectedWord=(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();

		}
		return selectedWord;
	}


	/**
	 * Returns the favourite code of the row with this word, or "default" when no row matches or
	 * the query fails.
	 */
	public String getFavouriteStatusByWord(String word){

		openDatabase();

		Log.e("Passed WQord",word);

		String fav="default";
		try {
			 // Uses SQLiteDatabase.query with a bound argument, so the word needs no quote
			 // handling; this local cursor shadows the field.
			 Cursor cursor=AssetDatabase.database.query("words",new String []{"favourite"},"word =?",new String []{word},null,null,null,null);
			 Log.e("Checking", " "+cursor.getCount());
			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());

				cursor.moveToFirst();
				do{
					fav=(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			 cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();

		}
		return fav;
	}

	/**
	 * Same lookup as getFavouriteStatusByWord, keyed by meaning; it returns "11", "22" or "0" as
	 * set by the favourite methods, or "default".
	 */
	public String getFavouriteStatusByMeaning(String meaning){

		openDatabase();

		Log.e("Passed WQord",meaning);

		String fav="default";
		try {
			 Cursor cursor=AssetDatabase.database.query("words",new String []{"favourite"},"meaning =?",new String []{meaning},null,null,null,null);
			Log.e("Checking", " "+cursor.getCount());
			if(cursor!=null){
				Log.e("DBOperationSingleton", " "+cursor.getCount());

				cursor.moveToFirst();
				do{
					fav=(cursor.getString(0));

				}while (cursor.moveToNext());
			}
			 cursor.close();


		}
		catch (Exception ex){

			Log.e("ERORR",ex.toString());

		}
		finally {
			closeDatabase();

		}
		return fav;
	}

}
