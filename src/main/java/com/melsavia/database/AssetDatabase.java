package com.melsavia.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.melsavia.preferences.BookmarkManager;

import helpers.GlobalClass;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabase {

	private SqliteHelper helper;
	/**
	 * Static, so every instance shares one handle, and each open call replaces it.
	 */
	public static SQLiteDatabase database;
	private final Context context;
	private Cursor cursor;
	GlobalClass app;
	public AssetDatabase(Context context) {
		this.context = context;
		this.helper = new SqliteHelper(this.context);
		app=(GlobalClass)context.getApplicationContext();

	}

	private static class SqliteHelper extends SQLiteOpenHelper {

		SqliteHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	/**
	 * Opening read-only throws SQLiteException when no readable database is at the path. The
	 * handle is closed at once, because only whether it opened matters.
	 */
	private boolean isDatabaseExisting() {
		SQLiteDatabase checkDatabase = null;
		try {
			String databasePath = context.getDatabasePath(DATABASE_NAME)
					.getPath().toString();
			checkDatabase = SQLiteDatabase
					.openDatabase(databasePath, null,
							SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDatabase != null) {
			checkDatabase.close();
		}
		return checkDatabase != null ? true : false;
	}

	public Cursor query(String selectQuery) {
		 cursor = database.rawQuery(selectQuery, null);
		return cursor;
	}

	public AssetDatabase open() {
		database = helper.getWritableDatabase();
		return AssetDatabase.this;
	}

	public void close() {
		helper.close();
	}

	private static final String DATABASE_NAME = "Learn_Urdu_Database";
	static final int DATABASE_VERSION = 3;

	public void copyIfNeeded() throws IOException {

		BookmarkManager settings=new BookmarkManager(context);
		boolean dbExist = isDatabaseExisting();

		int prev = settings.getDatabaseVersion();
		
		// An existing file is overwritten from assets while the stored version is 3 or lower. The
		// stored version then becomes DATABASE_VERSION + 1, which is 4, so later runs skip both
		// branches because 4 <= 3 and 3 > 4 are both false.
		if (dbExist) {
			if (prev <= DATABASE_VERSION) {
				copyDatabase();
				settings.setDatabaseVersion(DATABASE_VERSION + 1);
			} else if (DATABASE_VERSION > prev) {
				settings.setDatabaseVersion(DATABASE_VERSION + 1);
			}
		} else {

			// This creates the databases directory and a file at the path, so copyDatabase has a
			// place to write into; the helper then lets go of it before it is overwritten.
			helper.getReadableDatabase();
			helper.close();
			try {
				copyDatabase();
				settings.setDatabaseVersion(DATABASE_VERSION + 1);
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Copies database from this apps assets-folder to the database file
	 * in the system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 */
	public void copyDatabase() throws IOException {
		// Open your local db as the input stream
		
		String databasePath = context.getDatabasePath(DATABASE_NAME).getPath()
				.toString();
		InputStream myInput = context.getAssets().open(DATABASE_NAME);
		// Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(databasePath);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

}
