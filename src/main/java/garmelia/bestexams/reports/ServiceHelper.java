/*
 * Static helpers for an Android client. Most methods each make one call to the web service at
 * ActLogin.wcfUrl; the rest handle fonts, toasts, dialogs, animations, e-mail checks and device
 * state. Every service method follows the same order: build the request from ActLogin.namespace
 * and an operation name, add the named parameters, build an envelope that points at the request,
 * attach headers where needed, send with the action ActLogin.soapAction plus that operation name,
 * then read the response. String-returning calls give the response's toString; the others return
 * the response cast to org.c.a.g, which callers can pass to getSoapProperty. Shared state is read
 * at call time from static fields: AppSettings.userId and sessionToken feed the un/pwd headers,
 * and AppSettings.mediumCode picks the font.
 */
package garmelia.bestexams.reports;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garmelia.bestexams.ActLogin;
import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;

/**
 * The class has no fields, and every member is static. Methods therefore share state only through
 * static values in ActLogin and AppSettings, and each call builds its request, envelope and
 * transport from scratch.
 */
public final class ServiceHelper 
{

    public static String getLocalIpAddress() 
    { 
		try 
		{ 
		    // NetworkInterface.getNetworkInterfaces can return null when no interfaces exist.
		    // hasMoreElements then throws NullPointerException inside the try, and the result is
		    // the same fallback.
		    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) 
		    {
		        NetworkInterface intf = en.nextElement(); 
		        for (Enumeration<InetAddress> enumIpAddr =intf.getInetAddresses();enumIpAddr.hasMoreElements();) 
		        { 
		            InetAddress inetAddress = enumIpAddr.nextElement(); 
		            // Only loopback is filtered out. A link-local or IPv6 address that comes first
		            // in the enumeration is returned as it is.
		            if ( !inetAddress.isLoopbackAddress() ) 
		            { 
		            	// getHostAddress already yields a String, so toString leaves the value
		            	// unchanged.
		            	return inetAddress.getHostAddress().toString(); 
		            } 
		        } 
		    } 
		}
		catch (Exception  ex) 
		{ 
		} 
		// This value is reached both when no non-loopback address is found and after any
		// exception. Callers cannot tell these two cases apart.
		return "127.0.0.1"; 
    }
    
    /**
     * Asks the telephony system service for the line-1 number. TelephonyManager may report null or
     * an empty string when the SIM does not store the number, and the call needs the phone-state
     * permission.
     */
    public static String getPhoneNumber(Context ctx)
    {
    	// Casting getSystemService's result assumes the platform supplies a TelephonyManager. On a
    	// device without telephony this line or the next can throw, and nothing here catches it.
    	TelephonyManager tMgr =(TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
    	return tMgr.getLine1Number();
    }
    

    /**
     * Sends user name, password, host name and host address under the operation SignIn. No un/pwd
     * headers are attached, so the call reads nothing from AppSettings. Returns the response's
     * string form, or null when anything in the try throws.
     */
    public static String signIn(String userName, String password,String  userHostName, String userHostAddress) 
    { 	
    	// SOAP_ACTION and OPERATION_NAME repeat the same literal. Renaming an operation means
    	// changing both strings in the method, and the same holds in every service method below.
    	String SOAP_ACTION = ActLogin.soapAction + "SignIn";
		
		String OPERATION_NAME = "SignIn"; 
	    String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
	
		    // Property which holds input parameters 
		    request.a("UserName", userName);
		    request.a("Password",password);
		    request.a("UserHostName",userHostName);
		    request.a("UserHostAddress",userHostAddress);
	
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 
		    envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    envelope.b = request; 
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    // Every service method passes this same UTF-8 XML declaration string to its transport
		    // before sending.
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    // When response is null, toString throws NullPointerException. The catch below turns
		    // that into a null return, so an empty answer looks the same to callers as any other
		    // failure.
		    return response.toString();
		    
		} catch (Exception e) { 
		    // Every exception raised between building the request and reading the response ends
		    // here. Callers must null-check the result.
		    return null; 
		} 
		
    }
    
    
    /**
     * Sends the user id, board, standard, medium and host address under
     * AfterMobileVerifyActivateUser, without headers. The method name and the operation string put
     * the words in different orders; the string is what goes over the wire.
     */
    public static String activateUserAfterMobileVerify(String userId, String board, String standard,String  medium, String userHostAddress) 
    { 	
    	String SOAP_ACTION = ActLogin.soapAction + "AfterMobileVerifyActivateUser";
		
		String OPERATION_NAME = "AfterMobileVerifyActivateUser"; 
	    String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
	
		    // Property which holds input parameters 
		    request.a("UserID", userId);
		    request.a("Board",board);
		    request.a("Standard",standard);
		    request.a("Medium",medium);
		    request.a("UserHostAddress",userHostAddress);
	
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 
		    envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    envelope.b = request; 
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    return response.toString();
		    
		} catch (Exception e) { 
		    return null; 
		} 
		
    }
    
    /**
     * Sends the un and pwd headers, so AppSettings.userId and sessionToken must be set
     * before this runs. The exam XML and time taken are passed as ready-made strings; this method
     * does no formatting. Returns null on any failure.
     */
    public static String updateExamDetails(String examId, String examXml, String timeTaken, String ip, String userId, String status) 
    { 	
    	String SOAP_ACTION = ActLogin.soapAction + "UpdateExamDetails";
		
		String OPERATION_NAME = "UpdateExamDetails"; 
	    String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
	
		    // Property which holds input parameters 
		    request.a("ExamID", examId);
		    request.a("ExamXML", examXml);
		    request.a("TotalTimeTaken", timeTaken);
		    request.a("IP", ip);
		    request.a("UserId", userId);
		    request.a("Status", status);
	
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 


			envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    envelope.b = request; 
		    
		  //for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a().a("ns","un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4,AppSettings.userId );
			header2.a(4,AppSettings.sessionToken);

			org.d.b.a[]  headerArray = new org.d.b.a[]
			{header1,header2};
			// Assigning the array sets the whole header list for this envelope. The envelope is
			// new per call, so no headers carry over from earlier requests.
			envelope.d = headerArray;
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    return response.toString();
		    
		} catch (Exception e) { 
		    return null; 
		} 
		
    }
    
	/**
	 * Registers an account under CreateUserNew with eight named values. The only header is
	 * RegisteredFrom rather than the un/pwd pair, so this call does not depend on
	 * AppSettings.userId or sessionToken having been set.
	 */
	public static String createUser(String emailAddress,
			String password, String firstName, String middleName,
			String lastName, String languageId, String userHostAddress,
			String mobileNumber)
	{
		String SOAP_ACTION = ActLogin.soapAction + "CreateUserNew";

		String OPERATION_NAME = "CreateUserNew";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("EmailAddress", emailAddress);
			request.a("Password", password);
			request.a("Firstname", firstName);
			request.a("Middlename", middleName);
			request.a("Lastname", lastName);
			request.a("Language", languageId);
			// selectedSubs is sent with a null value, so an account created here never carries
			// chosen subjects from the client.
			request.a("selectedSubs", null);
			request.a("UserHostAddress", userHostAddress);
			request.a("MobileNumber", mobileNumber);

			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "RegisteredFrom");

			// 4: text node
			header1.a(4, "Mobile-Android-" + android.os.Build.VERSION.RELEASE);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1 };
			envelope.d = headerArray;
			
			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}

	}
    
	/**
	 * Takes the same eight values as createUser plus FacebookID and FacebookName, sent under
	 * CreateUserNewWithFB1. It uses the same RegisteredFrom header and returns the response's
	 * string, or null on failure.
	 */
	public static String createUserWithFacebook(String emailAddress,
			String password, String firstName, String middleName,
			String lastName, String languageId, String userHostAddress,
			String mobileNumber, String facebookId, String facebookName)
	{
		String SOAP_ACTION = ActLogin.soapAction + "CreateUserNewWithFB1";

		String OPERATION_NAME = "CreateUserNewWithFB1";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("EmailAddress", emailAddress);
			request.a("Password", password);
			request.a("Firstname", firstName);
			request.a("Middlename", middleName);
			request.a("Lastname", lastName);
			request.a("Language", languageId);
			request.a("selectedSubs", null);
			request.a("UserHostAddress", userHostAddress);
			request.a("MobileNumber", mobileNumber);
			request.a("FacebookID", facebookId);
			request.a("FacebookName", facebookName);
			// RefFBID is sent as an empty string, whereas selectedSubs just above is sent as null.
			request.a("RefFBID", "");
			

			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "RegisteredFrom");

			// 4: text node
			header1.a(4, "Mobile-Android-" + android.os.Build.VERSION.RELEASE);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1 };
			envelope.d = headerArray;
			

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}

	}
    
	/**
	 * Sends all 23 arguments, plus two entries with null values, ExaminationUptoTime and
	 * SelectedStudents, under CreateExam with the un/pwd headers. Every argument is a String, so
	 * marks, durations, flags and date-times must already be formatted by the caller; nothing is
	 * converted here.
	 */
	public static String createExam(String randomQuestion,
			String randomAnswer, String topicXML, String languageID,
			String userID, String subjectID,
			String status,String marksAdded,String marksDeducted,
			String examinationdatetime,String totaldurationminutes, String isTimingFlexible, String canSaveSession, String isTraining, 
			String groupId, String ip, String examStartsParam, String examEndsParam, String examId, String examName, String examType, String showResult, String standardId)
	{
		String SOAP_ACTION = ActLogin.soapAction + "CreateExam";

		String OPERATION_NAME = "CreateExam";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("RandomQuestion", randomQuestion);
			request.a("RandomAnswer", randomAnswer);
			request.a("TopicXML", topicXML);
			request.a("LanguageID", languageID);
			request.a("UserID", userID);
			request.a("SubjectID", subjectID);
			request.a("Status", status);
			request.a("MarksAdded ", marksAdded);
			request.a("MarksDeducted", marksDeducted);
			request.a("ExaminationDateTime", examinationdatetime);
			// The upper time bound is sent as null. Of the time values, only the start, the
			// duration in minutes and the start/end parameter strings come from the caller.
			request.a("ExaminationUptoTime", null);
			request.a("TotalDurationInMinutes", totaldurationminutes);
			request.a("IsTimingFlexible", isTimingFlexible);
			request.a("CanSaveSession", canSaveSession);
			request.a("IsTraining", isTraining);
			request.a("GroupID", groupId);
			request.a("IP", ip);
			request.a("ExamStartsParam", examStartsParam);
			request.a("ExamEndsParam", examEndsParam);
			request.a("ExamID", examId);
			request.a("ExamName", examName);
			request.a("ExamType", examType);
			request.a("ShowResult", showResult);
			// No student list is sent from this method; the SelectedStudents entry always carries
			// null.
			request.a("SelectedStudents", null);
			request.a("StandardID", standardId);
			

			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4,	AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}

	}

	/**
	 * Returns "" when the property is absent, its value is null, the node is null, or the
	 * lookup throws, so it never returns null. A property that is really empty cannot be told
	 * apart from a missing one.
	 */
	public static String getSoapProperty(org.c.a.g node, String propertyName)
	{
		String value = "";
		
		try
		{
			value = node.a(propertyName).toString();
		}
		catch (Exception e)
		{
			value = "";
		}
		
		return value;
	}

	/**
	 * Sends UserID and TotalTopRecords under GetScheduledExamsList with the un/pwd headers. Unlike
	 * the String methods, it returns the response itself so callers can read its parts, for
	 * example through getSoapProperty.
	 */
	public static org.c.a.g getScheduledExams(String userId, String totalTopRecords)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetScheduledExamsList";

		String OPERATION_NAME = "GetScheduledExamsList";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("UserID", userId);
			request.a("TotalTopRecords",totalTopRecords);


			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4, AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}

	/**
	 * Sends standard, subject and language ids under GetAllTopicsByStandardSubjectLanguage with
	 * the un/pwd headers. The keys here are lower camel case, e.g. standardId, while
	 * getTopicsForUserBySubject sends StandardID; each method keeps its own spelling, so keys
	 * should not be copied between methods.
	 */
	public static org.c.a.g getAllTopics(String standardId, String subjectId,
			String languageId)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetAllTopicsByStandardSubjectLanguage";

		String OPERATION_NAME = "GetAllTopicsByStandardSubjectLanguage";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("standardId", standardId);
			request.a("subjectId", subjectId);
			request.a("languageId", languageId);

			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4,	AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}

	
    /**
     * Walks the view tree depth-first. A ViewGroup only forwards to each of its children; a leaf
     * TextView gets shruti.ttf or mangal.ttf from assets when AppSettings.mediumCode equals the
     * matching LanguageCodes value. Each recursive call has its own catch, so a failure at one
     * view, such as a missing asset or a null mediumCode, is swallowed there and its siblings are
     * still processed.
     */
    public static void applyFonts(Context ctx, View root)
    {
	    try {
	    
	            // ViewGroup is checked first, so a container is never given a typeface itself;
	            // only its descendants are.
	            if (root instanceof ViewGroup) {
	                ViewGroup group = (ViewGroup) root;
	                for (int i = 0; i < group.getChildCount(); i++) {
	                    applyFonts(ctx, group.getChildAt(i));
	                }
	            } else if (root instanceof TextView)
	            	
	            {
	            	// The two checks are separate ifs. When mediumCode matches neither code, the
	            	// view keeps the typeface it already had.
	            	if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)){
	            		((TextView) root).setTypeface(Typeface.createFromAsset(ctx.getAssets(), "shruti.ttf"));
	            	}
	            	if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)){
	            		((TextView) root).setTypeface(Typeface.createFromAsset(ctx.getAssets(), "mangal.ttf"));
	            	}
	            }
	            else
	            {
	            	if(root instanceof Button)
	            	{
	            		if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)){
		            		((Button) root).setTypeface(Typeface.createFromAsset(ctx.getAssets(), "shruti.ttf"));
		            	}
		            	if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)){
		            		((Button) root).setTypeface(Typeface.createFromAsset(ctx.getAssets(), "mangal.ttf"));
		            	}
	            	}
	            }
	    }
	    catch(Exception ex)
	    {
	    	
	    }
    } 
    
    
    /**
     * Loads the animation resource fresh on every call and starts it on the view at once. An id
     * that names no animation resource makes loadAnimation throw, and this method does not catch
     * it.
     */
    public static void animateView(Context ctx, View view, int id)
    {
    	view.startAnimation(AnimationUtils.loadAnimation(ctx, id));
    }
    
    
    
    /**
     * Inflates custom_toast, writes the text into its lblMessage view and shows it as a long toast
     * centred on the screen. The font choice uses if/else-if on mediumCode, so at most one
     * typeface is set; any other code keeps the layout's own font.
     */
    public static void showToast(Context ctx, String text)
    {
    	LayoutInflater inflater =LayoutInflater.from(ctx);
		 View layout = inflater.inflate(R.layout.custom_toast,null);
		 TextView lblMessage = (TextView) layout.findViewById(R.id.lblMessage);
			
		 // This font code is not inside a try, unlike applyFonts. A null mediumCode or a missing
		 // font asset therefore throws to the caller, and the toast is never shown.
		 if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode))
			lblMessage.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "shruti.ttf"));
			else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode))
				lblMessage.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "mangal.ttf"));
			
		 lblMessage.setText(text);
		 Toast toast = new Toast(ctx);
		 // OR-ing the horizontal and vertical centre flags, with zero x and y offsets, places the
		 // toast in the middle of the screen.
		 toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
		 toast.setDuration(Toast.LENGTH_LONG);
		 toast.setView(layout);
		 toast.show();
    }
    
    
    
    
    /**
     * Shows an untitled dialog from alert_msg_dialog with the given title and message. btnYes is
     * the only button wired here; it gets a DismissAndOpenListener built from the dialog, the
     * context and the intent. setCancelable(false) stops the back key from closing the dialog.
     */
    public static void showDialogWithIntent(final Context ctx,String title, String msg,final Intent intent) { 
		final Dialog dialog = new Dialog(ctx);
		// Android requires requestWindowFeature to run before content is added. It therefore comes
		// before setContentView further down; swapping the order makes the platform throw.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 

		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.alert_msg_dialog, null); 
		 
		
		// Fonts change only when mediumCode differs from LanguageCodes.defaultValue. This equals
		// call sits outside applyFonts' catch, so a null mediumCode throws to the caller here.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			applyFonts(ctx, root);
		
		TextView lblMsg = (TextView)root.findViewById(R.id.lblMsg);
		lblMsg.setText(msg);
		
		TextView lblTitle = (TextView)root.findViewById(R.id.popUpTitle);
		lblTitle.setText(title);
		
		
		Button btnYes = (Button) root.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new DismissAndOpenListener(dialog,ctx,intent));
		dialog.setContentView(root); 
		// Stretches the dialog window to the full screen width, while the height follows the
		// content.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.show(); 
	}

    /**
     * Uses the same alert_msg_dialog setup as showDialogWithIntent, non-cancelable and untitled.
     * The withExit flag is only passed on to DismissAndFinishListener together with the dialog and
     * context; this method does nothing else with it.
     */
    public static void showConfirmDialog(final Context ctx,String title, String msg, boolean withExit) { 
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 

		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.alert_msg_dialog, null); 
		
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			applyFonts(ctx, root);
		
		TextView lblMsg = (TextView)root.findViewById(R.id.lblMsg);
		lblMsg.setText(msg);
		
		TextView lblTitle = (TextView)root.findViewById(R.id.popUpTitle);
		lblTitle.setText(title);
		
		
		Button btnYes = (Button) root.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new DismissAndFinishListener(dialog,withExit, ctx));
		dialog.setContentView(root); 
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.show(); 
	}
    
    public static boolean isValidEmail(String target) 
    {
    	
    	// The pattern is compiled again on each call. A null target makes pattern.matcher throw
    	// NullPointerException.
    	String regularExpression="^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    	Pattern pattern = Pattern.compile(regularExpression);
    	Matcher matcher = pattern.matcher(target);
    	return matcher.matches();
    }	
    
    /**
     * Builds a layout animation in which each child fades from transparent to opaque while sliding
     * down into place, both over 400 ms. The 0.5 delay is a fraction of that duration, so children
     * start 200 ms apart: the first at 0 ms, the second at 200 ms, the third at 400 ms.
     */
    public static LayoutAnimationController createLayoutAnimation()
	{
	    // Passing true makes the set's interpolator apply to both animations added to it.
	    AnimationSet set = new AnimationSet(true);

	    Animation animation = new AlphaAnimation(0.0f, 1.0f);
	    animation.setDuration(400);
	    set.addAnimation(animation);

	    // Y moves from -1.0 to 0.0 of the view's own height, so a 50 px row starts 50 px above its
	    // final place. X stays at 0 throughout.
	    animation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	        Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f
	    );
	    animation.setDuration(400);
	    set.addAnimation(animation);

	    LayoutAnimationController controller =
	        new LayoutAnimationController(set, 0.5f);
	    return controller;
	}

    
    
    
    /**
     * Sends UserID and MobileNumber under the operation literal SentMobileVerifyCode, with no
     * headers. The literal, not the method name, is what reaches the service. Returns the
     * response's string, or null on any exception.
     */
    public static String sendMobileVerifyCode(String userId, String mobileNumber) 
    { 	
    	String SOAP_ACTION = ActLogin.soapAction + "SentMobileVerifyCode";
		
		String OPERATION_NAME = "SentMobileVerifyCode"; 
	    String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
	
		    // Property which holds input parameters 
		    request.a("UserID", userId);
		    request.a("MobileNumber",mobileNumber);
	
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 
		    envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    envelope.b = request; 
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    return response.toString();
		    
		} catch (Exception e) { 
		    return null; 
		} 
		
    }
    
    
    
    
    /**
     * Sends the user id, the GCM registration id and the host address under ManageAndroidGCM, with
     * no headers. Returns the response's string, or null when anything in the try throws.
     */
    public static String manageGcmId(String userId,	String gcmId, String userHostAddress) 
    { 	
    	String SOAP_ACTION = ActLogin.soapAction + "ManageAndroidGCM";
		
		String OPERATION_NAME = "ManageAndroidGCM"; 
	    String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
	
		    // Property which holds input parameters 
		    request.a("UserID", userId);
		    request.a("GCMID",gcmId);
		    request.a("UserHostAddress",userHostAddress);
	
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 
		    envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    envelope.b = request; 
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    return response.toString();
		    
		} catch (Exception e) { 
		    return null; 
		} 
		
    }
    
    
    
    

	/**
	 * Sends user, language, standard and subject ids, using capitalized keys such as UserID and
	 * StandardID, under GetTopicsForUserBySubject with the un/pwd headers. Returns the cast
	 * response, or null.
	 */
	public static org.c.a.g getTopicsForUserBySubject(String userId, String languageId,
			String standardId, String subjectId)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetTopicsForUserBySubject";

		String OPERATION_NAME = "GetTopicsForUserBySubject";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("UserID", userId);
			request.a("LanguageID", languageId);
			request.a("StandardID", standardId);
			request.a("SubjectID", subjectId);
			
			
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4, AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}
	
	/**
	 * Sends the user id, transaction id, subscription name, state and host address under
	 * CreateSubscriptionByUserIDForMobile. No un/pwd headers are attached, so this call reads
	 * nothing from AppSettings.
	 */
	public static String createSubscription(String userID, String transactionID,
			String subscriptionName, String state, String userHostAddress)
	{
		String SOAP_ACTION = ActLogin.soapAction + "CreateSubscriptionByUserIDForMobile";

		String OPERATION_NAME = "CreateSubscriptionByUserIDForMobile";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("UserID", userID);
			request.a("TransactionID", transactionID);
			request.a("SubscriptionName", subscriptionName);
			request.a("State", state);
			
			request.a("UserHostAddress",userHostAddress);
			

			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}

	}
	
	
	/**
	 * Sends only the Master value, with no headers, under GetMastervalues. Returns the response
	 * cast to org.c.a.g, or null on failure or on a response of another type.
	 */
	public static org.c.a.g getMasterValues(String master)
	{
	
		String SOAP_ACTION = ActLogin.soapAction + "GetMastervalues";

		String OPERATION_NAME = "GetMastervalues";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("Master", master);
			

			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}
	
	/**
	 * Sends user, standard, subject and language ids plus FromDate and UptoDate under
	 * GetCompletedExamsForDropDown, with the un/pwd headers. The dates go out exactly as the
	 * caller formatted them.
	 */
	public static org.c.a.g getCompletedExams(String userId,
			String standardId,String subjectId,String languageId,String fromDate,
			String uptoDate)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetCompletedExamsForDropDown";

		String OPERATION_NAME = "GetCompletedExamsForDropDown";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("UserID", userId);
			request.a("StandardID",standardId);
			request.a("SubjectID", subjectId);
			request.a("LanguageID", languageId);
			request.a("FromDate",fromDate);
			request.a("UptoDate", uptoDate);



			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4, 	AppSettings.userId);
			header2.a(4,  AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}
	
	
    public static boolean isTabletScreen(Context context)
    {
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, dropping
        // the other layout flags packed into the same int.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants are ordered SMALL 1, NORMAL 2, LARGE 3 and XLARGE 4, so >= LARGE
        // covers both large and extra-large. Example: a device reporting LARGE (3) gives true, and
        // a phone reporting NORMAL (2) gives false.
        boolean isTablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        return isTablet;

    }
	
	 
	/**
	 * Sends user name, old password and new password, keyed Username, Oldpassword and Newpassword,
	 * under ChangePassword with the un/pwd headers. Returns the response's string, or null.
	 */
	public static String changePassword(String userName, String oldPassword,
			String newPassword)
	{
		String SOAP_ACTION = ActLogin.soapAction + "ChangePassword";

		String OPERATION_NAME = "ChangePassword";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{
			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);
			// Property which holds input parameters
			request.a("Username", userName);
			request.a("Oldpassword", oldPassword);
			request.a("Newpassword", newPassword);
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;
			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4,  AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;
			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	
	
	/**
	 * Takes no arguments. Beyond the operation name, the only input is the un/pwd header pair, so
	 * the result depends on whatever AppSettings.userId and sessionToken hold when it runs.
	 */
	public static org.c.a.g getSubjects()
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetSubject";

		String OPERATION_NAME = "GetSubject";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			
			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4, AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			// This is the only service method here that prints the stack trace before returning
			// null; the others return null silently.
			e.printStackTrace();
			return null;
		}

	}
	
	
	/**
	 * Sends TeacherID from the argument and InstituteID as null under GetTeachersSubject, with the
	 * un/pwd headers. Returns the cast response, or null.
	 */
	public static org.c.a.g getTeacherSubjects(String teacherId)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetTeachersSubject";

		String OPERATION_NAME = "GetTeachersSubject";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);
			request.a("TeacherID", teacherId);
			request.a("InstituteID", null);
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			// Set output SOAP object
			envelope.b = request;
			 
			
			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4, AppSettings.userId);
			header2.a(4,AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}
	
	
	
	
	
	/**
	 * Shows a two-button confirmation built from alert_exit_session. setCancelable is not called,
	 * so the dialog keeps the default and the back key can dismiss it without running either
	 * button listener.
	 */
	public static void showExitDialog(final Context ctx)
	{
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.alert_exit_session, null);

		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			applyFonts(ctx, root);

		TextView lblConfirmation = (TextView) root
				.findViewById(R.id.lblConfirmExit);
		// Both texts come from string resources rather than from arguments, so they follow the
		// app's resources for the device locale.
		lblConfirmation.setText(ctx.getString(R.string.confirm));

		TextView lblTitle = (TextView) root
				.findViewById(R.id.popUpTitle);
		lblTitle.setText(ctx.getString(R.string.exiting_session));
		
		

		Button btnYes = (Button) root.findViewById(R.id.btnYes);
		// btnYes gets a DismissAndCancelListener holding the dialog and the context; btnNo below
		// gets a CancelDialogListener holding only the dialog.
		btnYes.setOnClickListener(new DismissAndCancelListener(dialog, ctx));

		Button btnNo = (Button) root.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new CancelDialogListener(dialog));

		dialog.setContentView(root);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();
	}


	/**
	 * Sends an empty request under SignOut. The caller is identified only by the un/pwd headers,
	 * so this must run before AppSettings.userId or sessionToken are cleared, or it sends the
	 * cleared values.
	 */
	public static String signOut()
	{
		String SOAP_ACTION = ActLogin.soapAction + "SignOut";
		String OPERATION_NAME = "SignOut";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 
		    envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    // Set output SOAP object 
		    envelope.b = request; 
		    
		 // for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4,AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[]  headerArray = new org.d.b.a[]
			{header1,header2};
			envelope.d = headerArray;
		    
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    return response.toString();
		    
		} catch (Exception e) { 
		    return null; 
		} 
		
	}

	/**
	 * Sends the device's host name and host address as UserHostName and UserHostAddress. No headers
	 * are sent.
	 */
	public static String signInWithFacebook(String facebookID, String userHostName, String userHostAddress)
	{
		String SOAP_ACTION = ActLogin.soapAction + "SignInWithFacebook";
		String OPERATION_NAME = "SignInWithFacebook";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace; 
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try { 
			
		    // Create request 
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
		    // These three keys are the whole request body; no password is sent on this path.
		    request.a("FacebookID",facebookID);
		    request.a("UserHostName",userHostName);
		    request.a("UserHostAddress",userHostAddress);
		    // Create envelope
			org.c.a.i envelope = new org.c.a.i(); 
			envelope.p = true; 
		    envelope.b = request; 
		    envelope.e =  "http://schemas.xmlsoap.org/soap/encoding/";
		    // Set output SOAP object 
		    envelope.b = request; 
		    
	
		    // Create HTTP call object 
		    org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS); 
		    httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    httpTransport.b = true;  
		    // Invoke web service 
		    httpTransport.a(SOAP_ACTION, envelope); 
		    // Get the response 
			Object response = envelope.a(); 
		    return response.toString();
		    
		} catch (Exception e) { 
		    return null; 
		} 
		
	}

	/**
	 * Sends ExamID under GetExamDetailsByID with the un/pwd headers. Returns the response cast to
	 * org.c.a.g, or null on any exception or on a response of another type.
	 */
	public static org.c.a.g getExamDetails(String examID)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetExamDetailsByID";

		String OPERATION_NAME = "GetExamDetailsByID";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters
			request.a("ExamID", examID);
			


			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// for header building in request for following codes.
			org.d.b.a header1 = new org.d.b.a()
					.a("ns", "un");
			org.d.b.a header2 = new org.d.b.a().a("ns", "pwd");

			// 4: text node
			header1.a(4, AppSettings.userId);
			header2.a(4, AppSettings.sessionToken);

			org.d.b.a[] headerArray = new org.d.b.a[]
			{ header1, header2 };
			envelope.d = headerArray;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}

	}
	
	
	/**
	 * Returns true only when an active network exists and reports itself connected. With no active
	 * network, getActiveNetworkInfo returns null and the result is false. The check needs the
	 * network-state permission and says nothing about whether ActLogin.wcfUrl can be reached.
	 */
	public static boolean isNetworkAvailable(Context context) 
	{
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
	    return isConnected;
	}

	/**
	 * Sends a request with no parameters and no headers under GetMediumAndStandardForWizard.
	 * Because it needs no AppSettings values, it can run before sign-in. Returns the cast
	 * response, or null.
	 */
	public static org.c.a.g getMediumAndStandard() 
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetMediumAndStandardForWizard";

		String OPERATION_NAME = "GetMediumAndStandardForWizard";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;
			
			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}
		
	}

	/**
	 * Sends only UserID under GetSubscriptionsByUserIDForMobile, with no un/pwd headers. Returns
	 * the cast response, or null.
	 */
	public static org.c.a.g getSubscriptions(String userId)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetSubscriptionsByUserIDForMobile";

		String OPERATION_NAME = "GetSubscriptionsByUserIDForMobile";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			request.a("UserID", userId);
			
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			org.c.a.g response = (org.c.a.g) envelope.a();
			return response;

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * The address is sent under the name Email, with no headers. Returns null on any failure.
	 */
	public static String forgotPassword(String email) 
	{
		String SOAP_ACTION = ActLogin.soapAction + "ForgotPassword";

		String OPERATION_NAME = "ForgotPassword";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			request.a("Email", email);
			
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Sends the argument under the lower-case key id to GetEncryptID, with no headers, and returns
	 * the response's string. Any transformation of the id happens in the service, not in this
	 * method; null is returned on any exception.
	 */
	public static String getEncryptedId(String id)
	{
		String SOAP_ACTION = ActLogin.soapAction + "GetEncryptID";

		String OPERATION_NAME = "GetEncryptID";
		String WSDL_TARGET_NAMESPACE = ActLogin.namespace;
		String SOAP_ADDRESS = ActLogin.wcfUrl;
		try
		{

			// Create request
			org.c.a.g request = new org.c.a.g(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			request.a("id", id);
			
			// Create envelope
			org.c.a.i envelope = new org.c.a.i();
			envelope.p = true;
			envelope.b = request;
			envelope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.b = request;

			// Create HTTP call object
			org.c.b.a httpTransport = new org.c.b.a(SOAP_ADDRESS);
			httpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			httpTransport.b = true;
			// Invoke web service
			httpTransport.a(SOAP_ACTION, envelope);
			// Get the response
			Object response = envelope.a();
			return response.toString();

		}
		catch (Exception e)
		{
			return null;
		}
	
	}
	
}
