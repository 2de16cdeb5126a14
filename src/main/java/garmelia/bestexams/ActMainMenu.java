/*
 * Runs the main menu. onCreate builds the layout, schedules DelayedSplashRunnable for one second
 * later and resets the bitmap cache that ActExamination uses. onStart wires each menu row and its
 * image button to one shared listener, then slides the rows in. Analytics tracking runs from
 * onStart to onStop, and the back key opens the shared exit dialog instead of leaving.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public class ActMainMenu extends Activity {

	private ImageButton changePasswordButton;
	private Button logoutButton;
	private LinearLayout continueSessionLayout, newExamLayout,subscriptionLayout, newLearnLayout, newFlashLayout, myReportsLayout;
	/**
	 * Public and static, so it is shared across screens; this class never assigns it.
	 */
	public static String sessionType;
	
	public void onBackPressed() {
		ServiceHelper.showExitDialog(this);
	}
	
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		Handler handler = new Handler();
		// The Handler is created on the main thread, so DelayedSplashRunnable runs there about
		// 1000 ms after creation.
		handler.postDelayed(new DelayedSplashRunnable(this), 1000);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window feature requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenuv1);
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)){
			ServiceHelper.applyFonts(this,getWindow().getDecorView().findViewById(android.R.id.content));
		}
		changePasswordButton = (ImageButton) findViewById(R.id.btnChangePassword);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		continueSessionLayout = (LinearLayout) findViewById(R.id.loContinueSession);
		newExamLayout = (LinearLayout) findViewById(R.id.loNewExam);
		newLearnLayout = (LinearLayout) findViewById(R.id.loNewLearn);
		newFlashLayout = (LinearLayout) findViewById(R.id.loNewFlash);
		subscriptionLayout = (LinearLayout) findViewById(R.id.loSubscription);
		myReportsLayout = (LinearLayout) findViewById(R.id.loMyReports);
		
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
		        Context.ACTIVITY_SERVICE);
		// The memory class is the per-app heap limit in megabytes, and the cache gets an eighth of
		// it in bytes; for example, 64 gives 1024*1024*64/8 = 8,388,608 bytes.
		final int memClass = am.getMemoryClass();
		final int cacheSize = 1024 * 1024 * memClass / 8;
		// Replaces the shared bitmap cache on every creation of this menu, which drops any earlier
		// entries. Each bitmap counts its bytes, the unit cacheSize is in.
		ActExamination.bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}
	
	protected void onStart() {
		
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// One listener instance serves both the row and its image button, so either tap does the
		// same thing; the same pairing repeats for each menu entry below.
		MainMenuResumeListener continueExamClick = new MainMenuResumeListener(this);
		changePasswordButton.setOnClickListener(new MainMenuSettingsListener(this));
		continueSessionLayout.setOnClickListener(continueExamClick);
		((ImageButton)findViewById(R.id.btnContinueSession)).setOnClickListener(continueExamClick);
		
		MainMenuNewSessionListener newSessionClick = new MainMenuNewSessionListener(this);
		newExamLayout.setOnClickListener(newSessionClick);
		((ImageButton)findViewById(R.id.btnStartNewSession)).setOnClickListener(newSessionClick);
		
		LearningSessionClickListener newLearnSession = new LearningSessionClickListener(this);
		newLearnLayout.setOnClickListener(newLearnSession);
		((ImageButton)findViewById(R.id.btnNewLearn)).setOnClickListener(newLearnSession);
		
		FlashCardsClickListener newFlashSession = new FlashCardsClickListener(this);
		newFlashLayout.setOnClickListener(newFlashSession);
		((ImageButton)findViewById(R.id.btnFlashCard)).setOnClickListener(newFlashSession);
		
		GraphsClickListener graphsClickListener = new GraphsClickListener(this);
		myReportsLayout.setOnClickListener(graphsClickListener);
		((ImageButton)findViewById(R.id.btnMyStatastics)).setOnClickListener(graphsClickListener);
		
		SubscribeClickListener subscribeClick = new SubscribeClickListener(this);
		subscriptionLayout.setOnClickListener(subscribeClick);
		((ImageButton)findViewById(R.id.btnSubscription)).setOnClickListener(subscribeClick);
		
		logoutButton.setOnClickListener(new SignOutClickListener(this));	
		
		// Rows alternate between sliding in from the right and from the left, and the slides play
		// again on every start.
		ServiceHelper.animateView(this, continueSessionLayout, R.anim.slide_in_right_with_bounce);
		ServiceHelper.animateView(this, newLearnLayout, R.anim.slide_in_left_with_bounce);
		ServiceHelper.animateView(this, newExamLayout, R.anim.slide_in_right_with_bounce);
		ServiceHelper.animateView(this, newFlashLayout, R.anim.slide_in_left_with_bounce);
		ServiceHelper.animateView(this, myReportsLayout, R.anim.slide_in_right_with_bounce);
		ServiceHelper.animateView(this, subscriptionLayout, R.anim.slide_in_left_with_bounce);
	}
	
	
	/**
	 * Stops the analytics tracking started in onStart.
	 */
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
