/*
 * Runs the sign-in screen. onCreate builds the form, restores remembered credentials, stores the
 * server endpoint strings in static fields and shows a tour prompt on first launch, while onStart
 * attaches the click listeners. Facebook sign-in starts in openFacebookSession. onFacebookUser
 * takes a Facebook profile and branches on pendingAction: it starts a server sign-in task, opens
 * the sign-up screen prefilled from the profile, or posts to the user's feed. onSaveInstanceState
 * and onActivityResult pass state and results to the Facebook session so its flow can finish, and
 * changeLanguage switches the locale and restarts this activity.
 */
package garmelia.bestexams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.analytics.tracking.android.EasyTracker;

import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Handles user sign in with three different options
 * 1. Sign in using facebook
 * 2. Sign up for new account
 * 3. Sign in using existing account
 */
@SuppressLint("DefaultLocale")
public class ActLogin extends Activity {
	//Lets to distinguish between various login button clicks (-1 = share on facebook)
	int pendingAction = 0;
	/**
	 * Values of pendingAction read in onFacebookUser: 1 signs in on the server with the Facebook
	 * id, and 2 opens the sign-up screen with the profile's names.
	 */
	private final int SIGN_IN_ACTION = 1;
	private final int SIGN_UP_ACTION = 2;
	
	//variables for server communications
	EditText passwordField;
	EditText usernameField;
	/**
	 * Static so they are shared across the app; all three stay null until an ActLogin's onCreate
	 * assigns them from string resources, and every later onCreate assigns them again.
	 */
	public static String wcfUrl;
	public static String soapAction;
	public static String namespace;
	CheckBox rememberCheckBox;
	private ImageView languageButton;
	private RelativeLayout loginButton;
	private TextView signUpButton;
	private LinearLayout facebookButton;
	LoadingDialog progressDialog;
	public static Hashtable<String, String> subjectNames = new Hashtable<String,String>();

	@SuppressLint("InlinedApi")
  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs a Base64 SHA-1 digest of each signing certificate of this package under the tag
		// "KeyHash:"; a missing package or digest algorithm is ignored so startup carries on.
		try {
	        PackageInfo info = getPackageManager().getPackageInfo(
	                "garmelia.bestexams", 
	                PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	        }
	    } catch (NameNotFoundException e) {

	    } catch (NoSuchAlgorithmException e) {

	    }
	
		// The no-title request has to come before setContentView, because Android throws if a
		// window feature is requested after content is set.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
        // Custom fonts are applied only when the chosen medium differs from the default language
        // code.
        if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)){
        	ServiceHelper.applyFonts(this,getWindow().getDecorView().findViewById(android.R.id.content));

        }
		progressDialog = new LoadingDialog(this);
		// Not cancelable at first; openFacebookSession switches it to cancelable while the
		// Facebook session opens.
		progressDialog.setCancelable(false);
		facebookButton = (LinearLayout) findViewById(R.id.btnSignInWithFB);
		loginButton = (RelativeLayout)findViewById(R.id.btnLogin);
		signUpButton = (TextView)findViewById(R.id.btnSignUp);
		languageButton = (ImageView) findViewById(R.id.imgLanguage);
		passwordField = (EditText) findViewById(R.id.txtPassword);
		usernameField = (EditText) findViewById(R.id.txtUsername);
		rememberCheckBox = (CheckBox) findViewById(R.id.chkRemember);
		wcfUrl 					= getString(R.string.wcf_url);
		soapAction 				= getString(R.string.soap_action);
		namespace 				= getString(R.string.namespace);
		TextView mTxtWeb = (TextView) findViewById(R.id.lblWebsitertxt);
		Linkify.addLinks(mTxtWeb,Linkify.WEB_URLS);
		mTxtWeb.setMovementMethod(LinkMovementMethod.getInstance());
		// Gives the link label the initial focus instead of the input fields.
		mTxtWeb.requestFocus();
		mTxtWeb.setTypeface(Typeface.DEFAULT_BOLD);
		// When remember_me is set, the stored username and password go back into the form; a
		// missing key yields null, which leaves that field empty.
		SharedPreferences pref = getSharedPreferences("!3E$+E%^m$",MODE_PRIVATE);
		if (pref.getBoolean("remember_me", false)) {
			usernameField.setText(pref.getString("uname", null));
			passwordField.setText(pref.getString("pass", null));
			rememberCheckBox.setChecked(true);
		}
		ImageView imgLangIndicator = (ImageView)findViewById(R.id.imgLangIndicator);
		// Slides the language indicator 30 pixels right over 1200 ms, then back, forever; REVERSE
		// runs each repeat backwards so the motion is a steady swing.
		Animation animation = new TranslateAnimation(0,30, 0, 0);
        animation.setDuration(1200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        imgLangIndicator.startAnimation(animation);
        // The first-launch flag defaults to true, so the tour prompt appears at every creation
        // until the flag is stored as false.
        boolean isFirstLaunch = pref.getBoolean("first_time_lauched", true);
        if(isFirstLaunch){
        	// The prompt reuses the exit-dialog layout, retitling its yes and no buttons as
        	// take-a-tour and skip; both listeners receive the dialog.
        	final Dialog mDialog = new Dialog(ActLogin.this);
    		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    		View layout = li.inflate(R.layout.alert_exit_session, null);
    		((TextView)layout.findViewById(R.id.popUpTitle)).setText(getString(R.string.how_to_use));
    		((TextView)layout.findViewById(R.id.lblConfirmExit)).setText(getString(R.string.msg_first_start));
    		((Button)layout.findViewById(R.id.btnYes)).setText(getString(R.string.take_a_tour));
    		((Button)layout.findViewById(R.id.btnYes)).setOnClickListener(new FirstLaunchOkListener(this,mDialog));
    		((Button)layout.findViewById(R.id.btnNo)).setText(getString(R.string.skip));
    		((Button)layout.findViewById(R.id.btnNo)).setOnClickListener(new FirstLaunchSaveListener(this, mDialog));;
    		mDialog.setContentView(layout);
    		mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		mDialog.show();
        }
        findViewById(R.id.btnForgotPassword).setOnClickListener(new ReloginListener(this));
	}

	/**
	 * Listeners are attached on every start, replacing those from an earlier start with fresh
	 * instances bound to this activity.
	 */
	protected void onStart() {
		EasyTracker.getInstance().activityStart(this);
		languageButton.setOnClickListener(new LanguageMenuListener(this));
		loginButton.setOnClickListener(new SignInClickListener(this));
		signUpButton.setOnClickListener(new LoginFormListener(this));
		facebookButton.setOnClickListener(new LoginModeOneListener(this));
		super.onStart();
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try{
		// Stores the active Facebook session in the saved state so it survives recreation; any
		// exception is printed, and the state that super already saved is kept.
		Session.saveSession(Session.getActiveSession(), outState);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the wait dialog, makes it cancelable, and opens the active Facebook session with the
	 * login UI allowed; FacebookSessionCallback receives the outcome.
	 */
	protected final void openFacebookSession() {
		progressDialog.setMessage(getString(R.string.pleasewait));
		progressDialog.show();
		progressDialog.setCancelable(true);
		Session.openActiveSession(this, true, new FacebookSessionCallback(this));
	}
	
	/**
	 * Does nothing for a null user or an unknown pendingAction. For example, with pendingAction 2
	 * it finishes this screen and opens ActSignUpV2 with the first name, last name, an empty email
	 * and the Facebook id.
	 */
	public final void onFacebookUser(GraphUser aUser) {
		if (aUser != null) {
			switch (pendingAction) {
			case SIGN_IN_ACTION:
				// The fallback host values stay if the local host lookup throws; the Facebook id,
				// host name and address go to FacebookSignInTask in that order.
				String hostName = "localhost";
				String hostAddress = "127.0.0.1";
				try {
					hostName = InetAddress.getLocalHost().getHostName();
					hostAddress = InetAddress.getLocalHost().getHostAddress();
				} catch (Exception e) {
				}
				new FacebookSignInTask(this).execute(aUser.getId(),hostName,hostAddress);
				break;

			case SIGN_UP_ACTION:
				Intent signUpIntent = new Intent(ActLogin.this, ActSignUpV2.class);
				signUpIntent.putExtra("FirstName", aUser.getFirstName());
				signUpIntent.putExtra("LastName", aUser.getLastName());
				signUpIntent.putExtra("Email", "");
				signUpIntent.putExtra("FacebookID", aUser.getId());
				// Finishing before starting the sign-up screen keeps the login screen out of the
				// back stack.
				finish();
				startActivity(signUpIntent);
				break;

			case -1:
				Session session = Session.getActiveSession();
				if (session != null) {
					List<String> permissions = session.getPermissions();
					// Without publish_actions, a publish permission request is sent and the method
					// returns without posting; mAwaitingPermission records that the request is
					// outstanding.
					if (!containsAllPermissions(PUBLISH_PERMISSIONS, permissions)) {
						mAwaitingPermission = true;
						Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PUBLISH_PERMISSIONS);
						session.requestNewPublishPermissions(newPermissionsRequest);
						return;
					}
					Bundle postParams = new Bundle();
					postParams.putString("message","Hey! There, I got a new way to learn for exams, you should try this.");
					postParams.putString("name", "B.E.S.T. EXAMS");
					postParams.putString("caption", "www.study-portal.example");
					postParams.putString("link", "https://social.example/StudyPortal");
					postParams.putString("picture", "https://cdn.example/study-portal/logo.png");
					postParams.putString("description", "Study-Portal.example is an online portal which allows the users to prepare for various scholastic as well as competitive exams containing MCQ [Multiple Choice Questions] by various means, anytime and...");
					FacebookMeRequestCallback callback = new FacebookMeRequestCallback(this);
					// The feed post is a POST to me/feed that RequestAsyncTask runs off the main
					// thread; FacebookMeRequestCallback handles the response.
					Request request = new Request(session, "me/feed", postParams,
							HttpMethod.POST, callback);
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
				}
				break;

			default:
				break;
			}
		}
	}
	
	private boolean mAwaitingPermission;
	private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	
	/**
	 * Returns true when every entry of subset is in superset, so an empty subset gives true; for
	 * example, [publish_actions] against [email] returns false at the first entry.
	 */
	private static boolean containsAllPermissions(Collection<String> subset,Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Sets the default locale and updates the base context's resources to it, then recreates this
	 * activity so its views are inflated again with strings in the new language.
	 */
	public final void changeLanguage(String aLanguageCode){
		Locale locale = new Locale(aLanguageCode);
		Locale.setDefault(locale);
		Configuration configuration = new Configuration();
		configuration.locale = locale;
		getBaseContext().getResources().updateConfiguration(configuration,getBaseContext().getResources().getDisplayMetrics());
		finish();
		startActivity(new Intent(this,ActLogin.class));
	}

	/**
	 * Creates and displays a popup with two different ways for
	 * 1. login into the app using facebook
	 * 2. Customers does not have facebook account can still create a 
	 * new account by manually entering the details
	 */
	protected final void showSignUpDialog(boolean aShowErrorMessage) {
		final Dialog mDialog=new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background means only the inflated layout's own drawing shows.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater=LayoutInflater.from(this);
		View content=inflater.inflate(R.layout.alert_signup_type, null);
		// The error line is hidden unless the caller asks for it.
		if(!aShowErrorMessage){content.findViewById(R.id.lblMsgError).setVisibility(View.GONE);}
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)){
			ServiceHelper.applyFonts(this,content);
		}
		((LinearLayout)content.findViewById(R.id.btnWithFB)).setOnClickListener(new LoginModeTwoListener(this,mDialog));
		((LinearLayout)content.findViewById(R.id.btnWithDetails)).setOnClickListener(new SignUpListener(this,mDialog));
		mDialog.setContentView(content);
		mDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mDialog.show();
	}

	/**
	 * Creates and displays a popup asking for the e-mail address to send the forgotten password to
	 */
	static void showForgotPasswordDialog(ActLogin aLogin) {
		// The send listener receives the email field and the dialog, while the cancel listener
		// receives only the dialog.
		final Dialog mDialog = new Dialog(aLogin);
		LayoutInflater li = (LayoutInflater) aLogin.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.alert_forgot, null);
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)){
			ServiceHelper.applyFonts(aLogin,layout);
		}
		EditText emailField = (EditText)layout.findViewById(R.id.txtEmail);
		Button sendButton = (Button)layout.findViewById(R.id.btnSend);
		Button cancelButton = (Button)layout.findViewById(R.id.btnCancel);
		sendButton.setOnClickListener(new ForgotPasswordSubmitListener(aLogin, emailField, mDialog));
		cancelButton.setOnClickListener(new DialogCancelListener(aLogin, mDialog));
		// Requested before setContentView, which Android requires for window features.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mDialog.setContentView(layout);
		mDialog.show();
	}
	
	/**
	 * Called in result to the facebook login attempt
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Hands the result to the active Facebook session so its login or permission flow can
			// complete; any exception here is printed and ignored.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode,data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBackPressed() { //Exit Dialog Box on Back Pressed

		// Vibrates for 300 ms, then shows the shared exit dialog instead of leaving the screen.
		Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(300);
		ServiceHelper.showExitDialog(this);
	}

	public void onStop()
	{
		super.onStop();
		// Ends the analytics tracking begun in onStart.
		EasyTracker.getInstance().activityStop(this);
	}

}
