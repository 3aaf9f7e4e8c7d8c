/*
 * Runs a one-question vocabulary quiz. onCreate reads a word from the "Detail" intent extra and
 * its meaning and three wrong answers from BookmarkManager, puts the right answer on one of four
 * buttons at random, and stores that button's id in correctOptionId. Tapping an option goes
 * through onClick to highlightOption. Submit compares the stored selection with correctOptionId,
 * colors the result, locks the buttons and posts a rate-us dialog 2.5 s later. A banner ad loads
 * at creation and an interstitial is requested 2 s later on a shared Handler, while the paused
 * flag set by onPause and onResume stops the interstitial from showing in the background.
 */
package com.melsavia.learnurdu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import analytics.AnalyticsTracker;
import com.melsavia.preferences.BookmarkManager;
import helpers.GlobalClass;
import helpers.RateUsHelper;
import helpers.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the four options, submit and the back arrow itself, so onClick dispatches
 * on the clicked view's id.
 */
public class QuizOfTheDayActivity extends Activity implements View.OnClickListener {

	Button optionButton1;
	Button optionButton2;
	Button optionButton3;
	Button optionButton4;
	Button submitButton;
	TextView questionText; 
	AdView adView;
	InterstitialAd interstitialAd;
	ImageView backArrow;
	String question;
	/**
	 * Layout id of the button holding the right answer, fixed once in onCreate and compared
	 * against selectedId on submit.
	 */
	int correctOptionId;
	BookmarkManager prefs;
	int  randomIndex;
	String  detailWord;
	/**
	 * Zero means no option has been picked yet, because Android resource ids are never zero;
	 * submit relies on this to reject an empty answer.
	 */
	int selectedId =0;
	GlobalClass application;
	/**
	 * Shared by the back arrow and submit, so a click on either within 500 ms of the last accepted
	 * one is ignored.
	 */
	long lastClickTime=0;
	/**
	 * Compared with the Detail extra as a regex, which matches only when the whole extra is
	 * exactly "a", selecting the built-in fallback question.
	 */
	String defaultDetail="a";
	//choices
	String choiceOne = "\u062e\u0648\u0631\u0627\u06a9 \u0640 \u063a\u0630\u0627" , choiceTwo = "\u0645\u0646\u0637\u0642\u0647 \u0634\u0645\u0627\u0644\u064a \u06a9\u0627 \u0627\u064a\u06a9 \u062c\u0627\u0646\u0648\u0631" ,choiceThree  ="\u0646\u064a\u0645 \u062d\u06a9\u064a\u0645\u064a \u0640 \u0639\u0637\u0627\u0626\u064a \u0639\u0644\u0627\u062c" ,choiceFour= "\u0634\u0631\u0627\u0628 \u062e\u0627\u0646\u0647";

	//flags for cheking is user selected an option or not
	private int selectedOptionId; 
	/**
	 * Id of the button answered on the last submit, read by resetOptionStyles to restore that
	 * button's look.
	 */
	private int answeredOptionId;
	/**
	 * Stays zero until the first submit, so resetOptionStyles leaves backgrounds alone before any
	 * answer is given.
	 */
	private int answerCount =0;
	Handler handler;
	Runnable rateDialogRunnable;
	Runnable adLoadRunnable;
	AdRequest adRequest;
	/**
	 * Filled in onCreate in option1 to option4 order so highlightOption can loop over the buttons
	 * by id.
	 */
	List <Button> optionButtons = new ArrayList<Button>();
	
	RateUsHelper rateUsHelper ;
	AnalyticsTracker analyticsTracker;
	
	/**
	 * Needs adView already looked up, which is why onCreate calls it only after findViewById for
	 * the banner.
	 */
	private void setupBannerAd(){
		adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getString(R.string.admob_id)).build();

		adView.loadAd(adRequest);
	}


	/**
	 * Each call builds a fresh interstitial, which shows itself as soon as it has loaded.
	 */
	private void loadInterstitialAd(){

		// Create an ad.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interistitial));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// An ad that finishes loading while the activity is paused is never shown, since
				// nothing calls show again on resume.
				if (!paused) interstitialAd.show();
			}
		});
	}
	private int randomOption() {
		// Math.random() lies in [0, 1), so the product with 4 lies in [0, 4) and the cast
		// truncates to 1 through 4; for example, 0.62 gives 2.48 + 1 = 3.48, which becomes 3.
		int index =  (int)((Math.random()* 4)+1);	
		return index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_of_the_day);


		application=(GlobalClass) getApplication();
		rateUsHelper = new RateUsHelper(this);

		application.analytics.trackScreen("Quiz Of The Day");

		optionButton1 = (Button) findViewById(R.id.option1);
		optionButton1.setOnClickListener(this);

		optionButton2 = (Button) findViewById(R.id.option2);
		optionButton2.setOnClickListener(this);

		optionButton3 = (Button) findViewById(R.id.option3);
		optionButton3.setOnClickListener(this);

		optionButton4 = (Button) findViewById(R.id.option4);
		optionButton4.setOnClickListener(this);


		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		randomIndex = randomOption();

		prefs = new BookmarkManager(this);
		String meaning = prefs.getQuizOfTheDay();
		// The flag is stored in preferences so onBackPressed can later decide whether to open
		// MainActivity.
		prefs.setFromNotification(getIntent().getBooleanExtra("fromNotification", false));

		optionButtons.add(optionButton1);
		optionButtons.add(optionButton2);
		optionButtons.add(optionButton3);
		optionButtons.add(optionButton4);

		Log.e("Random Number", ""+randomIndex);

		detailWord = getIntent().getExtras().getString("Detail");

		Log.e("Word Of The day", ""+detailWord);

		// Fallback path using a fixed word and the four fixed choices, where choiceOne is always
		// the right one.
		if(detailWord.matches(defaultDetail)){
			question = "Do you know the meaning of 'pabulum' ? ";
			// Each of the four branches puts the right choice on button number randomIndex and the
			// other three on the remaining buttons; for example, randomIndex 3 puts choiceOne on
			// option3 and marks option3 correct.
			if(randomIndex == 1){
				correctOptionId = R.id.option1;
				optionButton1.setText(choiceOne);
				optionButton2.setText(choiceTwo);
				optionButton3.setText(choiceThree);
				optionButton4.setText(choiceFour);
			}
			if(randomIndex == 2){
				correctOptionId = R.id.option2;
				optionButton1.setText(choiceFour);
				optionButton2.setText(choiceOne);
				optionButton3.setText(choiceThree);
				optionButton4.setText(choiceTwo);
			}
			if(randomIndex == 3){
				correctOptionId = R.id.option3;
				optionButton1.setText(choiceFour);
				optionButton2.setText(choiceTwo);
				optionButton3.setText(choiceOne);
				optionButton4.setText(choiceThree);
			}
			if(randomIndex == 4){
				correctOptionId = R.id.option4;
				optionButton1.setText(choiceThree);
				optionButton2.setText(choiceFour);
				optionButton3.setText(choiceTwo);
				optionButton4.setText(choiceOne);
			}

		}else{
			question = " Do you know the meaning of  ' " + detailWord+ " '  ? ";
			// Same placement as the fallback, with the stored meaning as the right answer and the
			// three stored wrong options spread over the other buttons.
			if(randomIndex == 1){
				correctOptionId = R.id.option1;
				optionButton1.setText(meaning);
				optionButton2.setText(prefs.getWrongOptionOne());
				optionButton3.setText(prefs.getWrongOptionTwo());
				optionButton4.setText(prefs.getWrongOptionThree());
			}
			if(randomIndex == 2){
				correctOptionId = R.id.option2;
				optionButton1.setText(prefs.getWrongOptionThree());
				optionButton2.setText(meaning);
				optionButton3.setText(prefs.getWrongOptionTwo());
				optionButton4.setText(prefs.getWrongOptionOne());
			}
			if(randomIndex == 3){
				correctOptionId = R.id.option3;
				optionButton1.setText(prefs.getWrongOptionThree());
				optionButton2.setText(prefs.getWrongOptionOne());
				optionButton3.setText(meaning);
				optionButton4.setText(prefs.getWrongOptionTwo());
			}
			if(randomIndex == 4){
				correctOptionId = R.id.option4;
				optionButton1.setText(prefs.getWrongOptionThree());
				optionButton2.setText(prefs.getWrongOptionTwo());
				optionButton3.setText(prefs.getWrongOptionOne());
				optionButton4.setText(meaning);
			}
		}
		prefs = new BookmarkManager(this);
		questionText = (TextView)findViewById(R.id.quizQ);

		// back button click event
		backArrow = (ImageView) findViewById(R.id.backarrowimage);
		backArrow.setOnClickListener(this);
		
		questionText.setText(question);
		adView = (AdView)findViewById(R.id.adView);
		setupBannerAd();
		
		
		handler= new Handler();
		
		//load ad after 2 sec
		adLoadRunnable = new Runnable() {
			
			@Override
			public void run() {
				loadInterstitialAd();
			}
		};
		// Delays the interstitial request by 2000 ms; onPause cancels it if the screen is left
		// first.
		handler.postDelayed(adLoadRunnable, 2000);
		
		//init analytics tracker
		analyticsTracker=new AnalyticsTracker(this);
		analyticsTracker.trackScreen(this, "Quiz_of_the_day_Activity_Screen");

	}

	@Override
	public void onPause() {
		super.onPause();
		// Read by the interstitial listener, so a load that completes after this point does not
		// pop up over another screen.
		paused = true;
		//remove callback on pause
		if(handler!=null)
		{
			// Only the ad-load runnable is removed, and the handler is then cleared, so onClick
			// must create a new one before posting.
			handler.removeCallbacks(adLoadRunnable);
			handler=null;
		}
	}
	
	/**
	 * False again once onResume runs.
	 */
	boolean paused = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		
		
	}

	/**
	 * The matching button gets white text and the selected and pressed states, and every other
	 * button is set back to black text and unselected, so exactly one option looks chosen.
	 */
	public void highlightOption(int id){

		for(int i = 0 ; i < optionButtons.size() ; i++ ){
			if(optionButtons.get(i).getId() == id){
				optionButtons.get(i).setTextColor(Color.WHITE);
				optionButtons.get(i).setSelected(true);
				optionButtons.get(i).setPressed(true);
			}else{
				optionButtons.get(i).setTextColor(Color.BLACK);
				optionButtons.get(i).setSelected(false);
				optionButtons.get(i).setPressed(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set in onCreate from the fromNotification extra; when true, MainActivity is started and
		// the flag cleared before this screen finishes.
		Boolean isNotification = prefs.isFromNotification();
		Log.e("Quiz" , isNotification + " ");
		if(isNotification){
			Intent home = new Intent(this, MainActivity.class);
			prefs.setFromNotification(false);
			startActivity(home);
		}
		finish();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View view) {

		// Runs on every click, so after an answer any tap also puts the option backgrounds and
		// black text back.
		resetOptionStyles();

		switch (view.getId()) {
			case R.id.backarrowimage:
				// A second tap within 500 ms of the last accepted one does nothing; for example, a
				// tap at 10,300 ms after one at 10,000 ms is dropped.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500)
					break;
				lastClickTime = SystemClock.elapsedRealtime();
				onBackPressed();
				break;
			case R.id.option1:
				selectedOptionId = view.getId();
				selectedId = R.id.option1;
				highlightOption(view.getId());
				break;
			case R.id.option2:
				highlightOption(view.getId());
				selectedOptionId = view.getId();
				selectedId = R.id.option2;
				break;
			case R.id.option3:
				highlightOption(view.getId());
				selectedOptionId = view.getId();
				selectedId = R.id.option3;
				break;
			case R.id.option4:
				highlightOption(view.getId());
				selectedOptionId = view.getId();
				selectedId = R.id.option4;
				break;
			case R.id.submitButton:
				if (SystemClock.elapsedRealtime() - lastClickTime < 500)
					break;
				lastClickTime = SystemClock.elapsedRealtime();
				// Shows a prompt instead of grading when no option has been tapped.
				if (selectedId == 0) {
					new ToastHelper(MainActivity.currentActivity).show("Please Select an Option", 500);
					break;
				}
				// selectedOptionId and selectedId are always set together to the same id, so
				// answeredOptionId and selectedAnswer name the same button.
				answerCount++;
				answeredOptionId = selectedOptionId;
				// Both buttons are found by id; when the answer is right they are the same button
				// and only it is colored.
				Button selectedAnswer = (Button) findViewById(selectedId);
				Button rightAnswer = (Button) findViewById(correctOptionId);
				if (selectedId == correctOptionId) {
					selectedAnswer.setBackgroundResource(R.drawable.rightanswerbackground);
					new ToastHelper(MainActivity.currentActivity).show("Right Answer", 500);
					// Disabling all five buttons allows only one graded answer per visit.
					optionButton1.setClickable(false);
					optionButton2.setClickable(false);
					optionButton3.setClickable(false);
					optionButton4.setClickable(false);
					submitButton.setClickable(false);
				} else {
					rightAnswer.setBackgroundResource(R.drawable.rightanswerbackground);
					selectedAnswer.setBackgroundResource(R.drawable.wronganswer);
					new ToastHelper(MainActivity.currentActivity).show("Wrong Answer", 500);
					optionButton1.setClickable(false);
					optionButton2.setClickable(false);
					optionButton3.setClickable(false);
					optionButton4.setClickable(false);
					submitButton.setClickable(false);
				}
				// Builds the rate-us dialog only when it runs, 2.5 s after grading; YES hands off
				// to RateUsHelper and NO closes the dialog.
				rateDialogRunnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder rateUsAlertBuilder = new AlertDialog.Builder(QuizOfTheDayActivity.this);
						rateUsAlertBuilder.setMessage("We would like to know your experience, please give us your feedback.");
						rateUsAlertBuilder.setTitle("Rate Us");
						rateUsAlertBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								rateUsHelper.rateApp();
							}
						});
						rateUsAlertBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						// Back within the 2.5 s has closed the quiz, and a closed screen shows no dialog.
						if (!isFinishing()) rateUsAlertBuilder.show();
					}
				};
				// the handler is released in onPause
				if (handler == null) {
					handler = new Handler();
				}
				// Posted on the same handler as the ad load, so it keeps running after onPause
				// unless the handler is cleared by other code.
				handler.postDelayed(rateDialogRunnable, 2500);
				break;
			default:
				break;
		}
	}
	/**
	 * Clears the selected and pressed states on all options, and once an answer exists also
	 * restores the default background and black text.
	 */
	private void resetOptionStyles()
	{
		optionButton1.setSelected(false);
		optionButton1.setPressed(false);
		optionButton2.setSelected(false);
		optionButton2.setPressed(false);
		optionButton3.setSelected(false);
		optionButton3.setPressed(false);
		optionButton4.setSelected(false);
		optionButton4.setPressed(false);
		if(answerCount>0)
		{

			// Restored first on its own; the loop over all four buttons that follows covers it
			// again.
			Button answeredOption = (Button)findViewById(answeredOptionId);
			answeredOption.setBackgroundResource(R.drawable.button_selector_answer_options);
			answeredOption.setTextColor(getResources().getColorStateList(R.color.black));

			optionButton1.setBackgroundResource(R.drawable.button_selector_answer_options);
			optionButton1.setTextColor(getResources().getColorStateList(R.color.black));

			optionButton2.setBackgroundResource(R.drawable.button_selector_answer_options);
			optionButton2.setTextColor(getResources().getColorStateList(R.color.black));

			optionButton3.setBackgroundResource(R.drawable.button_selector_answer_options);
			optionButton3.setTextColor(getResources().getColorStateList(R.color.black));

			optionButton4.setBackgroundResource(R.drawable.button_selector_answer_options);
			optionButton4.setTextColor(getResources().getColorStateList(R.color.black));

		}

	}

}
