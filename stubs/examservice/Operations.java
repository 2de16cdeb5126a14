// Service stand-in: the SOAP operations of examservice.ExamService (accounts, catalogue, courses and
// exams; the seven report operations are in Reports). Each reply is computed from the store and the
// request: a pipe-separated string, or a DataSet for table operations.
package examservice;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import examservice.SoapCall.Fault;
import examservice.Store.Course;
import examservice.Store.Exam;
import examservice.Store.ExamQuestion;
import examservice.Store.Option;
import examservice.Store.Question;
import examservice.Store.Topic;
import examservice.Store.User;

/**
 * Each SoapCall is handled against the shared store and its reply is built here. Operations that
 * change state (sign-up, sessions, subscriptions, exams) write straight into the store's maps and
 * counters, so they rely on the caller's lock from dispatch. Failures come back in one of two
 * ways: user-level refusals are returned as "false|message" strings, while calls that are
 * malformed or not allowed throw Fault.
 */
final class Operations {
	/**
	 * Sent as the last field of every successful sign-in reply and as the Rolename column of
	 * scheduled exams.
	 */
	static final String ROLE = "RegisterUser";
	/** Exam status codes: CreateExam stores "2"; UpdateExamDetails takes "3" (save) and "4" (submit). */
	static final String STATUS_CREATED = "2";
	/**
	 * Only exams left in this status appear in GetScheduledExamsList.
	 */
	static final String STATUS_SAVED = "3";
	static final String STATUS_SUBMITTED = "4";

	/**
	 * HMAC key for GetEncryptID, so the same id always maps to the same token while this key is
	 * unchanged.
	 */
	private static final byte[] SHARE_KEY = "examservice share-link key".getBytes(StandardCharsets.UTF_8);
	private static final Pattern EMAIL = Pattern.compile("[^@\\s|]+@[^@\\s|]+\\.[^@\\s|]+");
	/**
	 * An optional +, then a digit, then 5 to 19 digits or spaces. "+91 98765 43210" passes (a 9
	 * followed by 13 more characters); "12345" fails because it has only four characters after its
	 * first digit.
	 */
	private static final Pattern MOBILE = Pattern.compile("\\+?[0-9][0-9 ]{5,19}");
	/**
	 * Used for the SubmittedDateTime and Createddatetime columns. It is package-visible rather
	 * than private.
	 */
	static final DateTimeFormatter US_DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm:ss a", Locale.US);
	/**
	 * Day, short month name, year and 12-hour time; used for default exam names and for the
	 * display times of scheduled exams.
	 */
	private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);
	/**
	 * Root-level elements of ExamXML that updateExam keeps on the exam and details() writes back,
	 * so a resumed session gets them again.
	 */
	private static final String[] DETAILS_EXTRAS = { "lastsaveindex", "starts", "ends", "lastfilterindex", "lastsavefilter" };

	private final Store store;
	private final Reports reports;
	/**
	 * Used for session tokens and verification codes.
	 */
	private final SecureRandom random = new SecureRandom();
	/**
	 * Used only to shuffle questions and options.
	 */
	private final Random shuffler = new Random();

	Operations(Store store) {
		this.store = store;
		// Reports works on the same store, so it sees every change made here.
		this.reports = new Reports(store);
	}

	/** Runs the named operation; the caller holds the store's lock. */
	Object dispatch(SoapCall call) throws Fault {
		// Each operation name maps to exactly one handler, and any other name throws Fault. The
		// five single-exam report cases go through submittedExam first, so they fault unless the
		// caller is signed in and owns a submitted exam.
		switch (call.operation) {
		case "SignIn":
			return signIn(call);
		case "SignInWithFacebook":
			return signInWithFacebook(call);
		case "CreateUserNew":
			return createUser(call, false);
		case "CreateUserNewWithFB1":
			return createUser(call, true);
		case "SentMobileVerifyCode":
			return sendVerifyCode(call);
		case "AfterMobileVerifyActivateUser":
			return activateUser(call);
		case "ForgotPassword":
			return forgotPassword(call);
		case "ChangePassword":
			return changePassword(call);
		case "SignOut":
			return signOut(call);
		case "ManageAndroidGCM":
			return manageGcm(call);
		case "GetEncryptID":
			return encryptId(call);
		case "GetMastervalues":
			return masterValues(call);
		case "GetMediumAndStandardForWizard":
			return mediums();
		case "GetSubject":
			return subjects(call);
		case "GetTeachersSubject":
			return teacherSubjects(call);
		case "GetAllTopicsByStandardSubjectLanguage":
			return allTopics(call);
		case "GetTopicsForUserBySubject":
			return topicsForUser(call);
		case "GetSubscriptionsByUserIDForMobile":
			return subscriptions(call);
		case "CreateSubscriptionByUserIDForMobile":
			return subscribe(call);
		case "CreateExam":
			return createExam(call);
		case "GetExamDetailsByID":
			return examDetails(call);
		case "UpdateExamDetails":
			return updateExam(call);
		case "GetScheduledExamsList":
			return scheduledExams(call);
		case "GetCompletedExamsForDropDown":
			return completedExams(call);
		case "GetComparisonOverallScoreAnalysisReport":
			return reports.overallScore(submittedExam(call));
		case "GetQuestionWiseTimeManagementReport":
			return reports.questionTimes(submittedExam(call));
		case "GetComparisonTimeSpentPerQuestionReport":
			return reports.timeSpentComparison(submittedExam(call));
		case "GetExamTopicsAnalysisReport":
			return reports.topicsAnalysis(submittedExam(call));
		case "GetExamSectionalAnalysisReport":
			return reports.sectionalAnalysis(submittedExam(call));
		case "GetTestWisePerformanceComparisonReport": {
			// authenticate runs before self, so a missing session faults before the UserID is
			// looked at.
			User user = self(call, "UserID", authenticate(call));
			return reports.testWise(user, call.raw("FromDate"), call.raw("Uptodate"), filter(call));
		}
		case "GetUserSubjectExamsPerformanceReport": {
			User user = self(call, "UserID", authenticate(call));
			return reports.subjectPerformance(user, call.raw("FromDate"), call.raw("Uptodate"), filter(call),
					call.text("TopicId"));
		}
		default:
			throw new Fault("Unknown operation " + call.operation);
		}
	}

	// Sessions and identity

	/** The signed-in caller named by the un/pwd header entries. */
	private User authenticate(SoapCall call) throws Fault {
		// un carries the user id and pwd carries the session token handed out at sign-in, not the
		// password.
		String userId = call.header("un");
		String token = call.header("pwd");
		// sessions maps token to user id, and the token has to map to exactly the id sent in un.
		// Either entry being empty fails straight away.
		if (userId.isEmpty() || token.isEmpty() || !userId.equals(store.sessions.get(token))) {
			throw new Fault("Not signed in: the un/pwd header entries name no live session");
		}
		// If a session outlives its user, the call still faults.
		User user = store.users.get(userId);
		if (user == null) {
			throw new Fault("Unknown user " + userId);
		}
		return user;
	}

	/** Checks that a user-id parameter names the caller (empty means the caller). */
	private static User self(SoapCall call, String parameter, User caller) throws Fault {
		// An empty parameter is accepted and resolves to the caller; any other value has to equal
		// the caller's id.
		String userId = call.text(parameter);
		if (!userId.isEmpty() && !userId.equals(caller.id)) {
			throw new Fault("User " + userId + " is not the signed-in user");
		}
		return caller;
	}

	private User knownUser(String userId) throws Fault {
		User user = store.users.get(userId);
		if (user == null) {
			throw new Fault("Unknown user " + userId);
		}
		return user;
	}

	private String newSession(User user) {
		// 16 random bytes give a 32-character hex token. Every sign-in adds a new session, and the
		// user's earlier tokens stay live until SignOut removes them.
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			// With %02x, a negative byte is formatted as its unsigned value, so -1 becomes "ff";
			// every byte gives exactly two characters.
			token.append(String.format("%02x", b));
		}
		store.sessions.put(token.toString(), user.id);
		return token.toString();
	}

	private String signedIn(User user) {
		// If the user's medium id is not a known medium, for example "0" when none was chosen at
		// activation, the reply sends "1" in its place.
		String medium = store.mediums.containsKey(user.mediumId) ? user.mediumId : "1";
		// Reply fields are: true, user id, session token, medium id, role.
		return "true|" + user.id + "|" + newSession(user) + "|" + medium + "|" + ROLE;
	}

	private Object signIn(SoapCall call) {
		User user = store.userByEmail(call.text("UserName"));
		// The hash is salted with the user id, so the password is checked by re-hashing it with
		// that id. An unknown email and a wrong password get the same reply.
		if (user == null || !user.passwordHash.equals(Store.hash(user.id, call.text("Password")))) {
			return "false|Invalid email address or password";
		}
		// This check comes after the password check, so the "not activated" message is only shown
		// to a caller who knows the password.
		if (!user.active) {
			return "false|Your account is not activated yet. Please verify your mobile number";
		}
		return signedIn(user);
	}

	private Object signInWithFacebook(SoapCall call) {
		String facebookId = call.text("FacebookID");
		// An empty FacebookID is never looked up, so it cannot match a stored account.
		User user = facebookId.isEmpty() ? null : store.userByFacebookId(facebookId);
		if (user == null) {
			return "false|Facebookid not exists";
		}
		if (!user.active) {
			return "false|Your account is not activated yet. Please verify your mobile number";
		}
		return signedIn(user);
	}

	// Sign-up

	private Object createUser(SoapCall call, boolean withFacebook) {
		String email = call.text("EmailAddress");
		String password = call.text("Password");
		String firstName = call.text("Firstname");
		String mobile = call.text("MobileNumber");
		String facebookId = call.text("FacebookID");
		if (withFacebook) {
			// The Facebook checks come first. After them the order is email, password, first name,
			// mobile, then a duplicate email; the reply carries the message of the first check
			// that fails.
			if (facebookId.isEmpty() || facebookId.contains("|")) {
				return "false|Your facebook id is missing";
			}
			if (store.userByFacebookId(facebookId) != null) {
				return "false|Your facebook account is already connected with another account";
			}
		}
		if (!EMAIL.matcher(email).matches()) {
			return "false|Please enter a valid email address";
		}
		if (password.isEmpty()) {
			return "false|Please enter a password";
		}
		if (firstName.isEmpty()) {
			return "false|Please enter your first name";
		}
		// The older sign-up screen (ActSignUp) has no mobile field and sends an empty one.
		if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
			return "false|Please enter a valid mobile number";
		}
		if (store.userByEmail(email) != null) {
			return "false|Email address is already registered";
		}
		// User ids come from a counter that is bumped after each use, so ids are never reused.
		User user = new User(String.valueOf(store.nextUserId++));
		user.email = email;
		user.passwordHash = Store.hash(user.id, password);
		user.firstName = firstName;
		user.middleName = call.text("Middlename");
		user.lastName = call.text("Lastname");
		user.mobile = mobile;
		String language = call.text("Language");
		// A UILanguage id that is not known falls back to "1".
		user.uiLanguageId = store.master("UILanguage", language) != null ? language : "1";
		// Board, standard and medium stay "0" until AfterMobileVerifyActivateUser fills them in.
		user.boardId = "0";
		user.standardId = "0";
		user.mediumId = "0";
		user.registeredFrom = call.header("RegisteredFrom");
		user.createdIp = call.text("UserHostAddress");
		user.created = LocalDateTime.now();
		if (withFacebook) {
			user.facebookId = facebookId;
			String facebookName = call.text("FacebookName");
			// When no FacebookName is sent, the user's full name is used.
			user.facebookName = facebookName.isEmpty() ? user.fullName() : facebookName;
		}
		store.users.put(user.id, user);
		// sendCode has to run first, because both replies below include the new verifyCode.
		sendCode(user);
		ExamService.log("signed up user " + user.id + " (" + email + ")" + (withFacebook ? " with facebook id " + facebookId : ""));
		if (withFacebook) {
			// The Facebook reply has three fields. The plain reply has five, and its last two are
			// "CodeSent" and a message naming the mobile.
			return "true|" + user.id + "|" + user.verifyCode;
		}
		return "true|" + user.id + "|" + user.verifyCode + "|CodeSent|A verification code has been sent to " + mobile;
	}

	/** Makes a new verification code and "sends" it: there is no SMS here, so it is logged. */
	private void sendCode(User user) {
		// 100000 plus a value from 0 to 899999 always gives a six-digit code, 100000 to 999999.
		// Each call replaces the previous code and its issue time.
		user.verifyCode = String.valueOf(100000 + random.nextInt(900000));
		user.codeIssuedAt = LocalDateTime.now();
		ExamService.log((user.mobile.isEmpty() ? "no mobile yet, code for " + user.email : "SMS to " + user.mobile) + ": your verification code is " + user.verifyCode + " (user " + user.id + ")");
	}

	/**
	 * The signed-up user waiting for verification: the one named, or (the app sends an empty
	 * UserID) the latest inactive user with this mobile number, else the latest inactive user.
	 */
	private User pendingUser(String userId, String mobile) throws Fault {
		// A user named by id must exist, or this faults. Whether that user is still inactive is
		// checked by the callers.
		if (!userId.isEmpty()) {
			return knownUser(userId);
		}
		User latest = null;
		User latestWithMobile = null;
		// "Latest" means the last inactive user the users map yields. Example: inactive users 5
		// (mobile X) and 7 (no mobile). Mobile X picks 5; any other mobile picks 7.
		for (User user : store.users.values()) {
			if (!user.active) {
				latest = user;
				if (mobile.equals(user.mobile)) {
					latestWithMobile = user;
				}
			}
		}
		// null comes back only when no user is inactive.
		return latestWithMobile != null ? latestWithMobile : latest;
	}

	private Object sendVerifyCode(SoapCall call) throws Fault {
		String mobile = call.text("MobileNumber");
		// An empty mobile is allowed and keeps the stored number.
		if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
			return "false|Please enter a valid mobile number";
		}
		User user = pendingUser(call.text("UserID"), mobile);
		if (user == null) {
			return "false|No sign-up is waiting for a verification code";
		}
		if (user.active) {
			return "false|This account is already verified";
		}
		// The new number is stored before the code is made, so the logged message goes to it.
		if (!mobile.isEmpty()) {
			user.mobile = mobile;
		}
		sendCode(user);
		// Reply fields: true, the code, then the mobile, or "sent" when the user has no mobile.
		return "true|" + user.verifyCode + "|" + (user.mobile.isEmpty() ? "sent" : user.mobile);
	}

	private Object activateUser(SoapCall call) throws Fault {
		// An empty mobile here means that, without a UserID, the pick is simply the latest
		// inactive user.
		User user = pendingUser(call.text("UserID"), "");
		if (user == null) {
			return "false|No sign-up is waiting to be activated";
		}
		if (user.active) {
			return "false|Your account is already activated";
		}
		// Empty choices become "0", meaning none, and skip the lookup. Board "" passes as "0";
		// Board "9" is refused unless BoardExams lists it.
		String board = orOther(call.text("Board"));
		String standard = orOther(call.text("Standard"));
		String medium = orOther(call.text("Medium"));
		if ((!board.equals("0") && store.master("BoardExams", board) == null)
				|| (!standard.equals("0") && store.master("BoardStandards", standard) == null)
				|| (!medium.equals("0") && !store.mediums.containsKey(medium))) {
			return "false|Please choose a known board, standard and medium";
		}
		user.boardId = board;
		user.standardId = standard;
		user.mediumId = medium;
		user.active = true;
		// Clearing the code means a later SendMobileVerifyCode sees the account as active and
		// refuses.
		user.verifyCode = null;
		ExamService.log("activated user " + user.id);
		return "true|Your account has been activated";
	}

	private static String orOther(String id) {
		return id.isEmpty() ? "0" : id;
	}

	private Object forgotPassword(SoapCall call) {
		String email = call.text("Email");
		User user = store.userByEmail(email);
		if (user == null) {
			return "false|This email address is not registered";
		}
		// No mail is sent; the message is only logged. The reply still says it was sent.
		ExamService.log("mail to " + user.email + ": how to sign in and reset the password of user " + user.id);
		return "true|Your login details have been sent to " + user.email;
	}

	private Object changePassword(SoapCall call) throws Fault {
		User user = authenticate(call);
		String userName = call.text("Username");
		// Username may be left empty, or be the caller's email in any case, or the caller's id.
		// Anything else faults.
		if (!userName.isEmpty() && !userName.equalsIgnoreCase(user.email) && !userName.equals(user.id)) {
			throw new Fault("User " + userName + " is not the signed-in user");
		}
		// The old password is checked before the new one is looked at, so a wrong old password
		// together with an empty new one gets the old-password message.
		if (!user.passwordHash.equals(Store.hash(user.id, call.text("Oldpassword")))) {
			return "false|Your old password is not correct";
		}
		String newPassword = call.text("Newpassword");
		if (newPassword.isEmpty()) {
			return "false|Please enter a new password";
		}
		// The caller's existing sessions stay valid after the change.
		user.passwordHash = Store.hash(user.id, newPassword);
		return "true|Your password has been changed";
	}

	private Object signOut(SoapCall call) throws Fault {
		// Authenticating first means only a token that names a live session gets removed.
		authenticate(call);
		store.sessions.remove(call.header("pwd"));
		return "true|You have been signed out";
	}

	private Object manageGcm(SoapCall call) throws Fault {
		// No session is needed here. An unknown UserID faults through knownUser before anything is
		// changed.
		String gcmId = call.text("GCMID");
		if (gcmId.isEmpty()) {
			return "false|GCM id is missing";
		}
		String userId = call.text("UserID");
		User user = userId.isEmpty() ? null : knownUser(userId);
		// The id is first removed from every user and from the anonymous set, so each GCM id ends
		// up in exactly one place.
		for (User other : store.users.values()) {
			other.gcmIds.remove(gcmId);
		}
		store.anonymousGcmIds.remove(gcmId);
		if (user != null) {
			user.gcmIds.add(gcmId);
		} else {
			store.anonymousGcmIds.add(gcmId);
		}
		return "true|GCM id registered";
	}

	private Object encryptId(SoapCall call) {
		// HMAC-SHA256 over the UTF-8 bytes of id. The first 16 of the 32 digest bytes are written
		// as 32 hex characters.
		String id = call.text("id");
		if (id.isEmpty()) {
			return "false|id is missing";
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SHARE_KEY, "HmacSHA256"));
			byte[] digest = mac.doFinal(id.getBytes(StandardCharsets.UTF_8));
			StringBuilder token = new StringBuilder();
			for (int k = 0; k < 16; k++) {
				token.append(String.format("%02x", digest[k]));
			}
			return "true|" + token;
		} catch (NoSuchAlgorithmException | InvalidKeyException ex) {
			// Every Java platform has to provide HmacSHA256, and the key is not empty, so this is
			// not expected to happen.
			throw new IllegalStateException(ex);
		}
	}

	// Catalogue

	private Object masterValues(SoapCall call) throws Fault {
		String master = call.text("Master");
		// An unknown master name faults instead of returning an empty table.
		List<Store.Master> values = store.masters.get(master);
		if (values == null) {
			throw new Fault("Unknown master " + master);
		}
		DataSet table = new DataSet("ID", "Value");
		for (Store.Master value : values) {
			Map<String, String> row = table.row();
			row.put("ID", value.id);
			row.put("Value", value.value);
		}
		return table;
	}

	/**
	 * Needs no session. Each row pairs a medium's name with its map key, which the app reads as
	 * LanguageID.
	 */
	private Object mediums() {
		DataSet table = new DataSet("Medium", "LanguageID");
		for (Map.Entry<String, String> medium : store.mediums.entrySet()) {
			Map<String, String> row = table.row();
			row.put("Medium", medium.getValue());
			row.put("LanguageID", medium.getKey());
		}
		return table;
	}

	private Object subjects(SoapCall call) throws Fault {
		authenticate(call);
		DataSet table = new DataSet("ID", "Name");
		for (Store.Subject subject : store.subjects.values()) {
			Map<String, String> row = table.row();
			row.put("ID", subject.id);
			row.put("Name", subject.name);
		}
		return table;
	}

	/** "Mathematics (Std 10)", with the medium added when it is not the first one. */
	private String label(String triple) {
		// The triple is "StandardID-SubjectID-LanguageID", for example "10-3-2".
		String[] parts = triple.split("-");
		String label = store.subjects.get(parts[1]).name + " (" + store.master("BoardStandards", parts[0]).value;
		// The "first" medium is the first key the mediums map yields. For "10-3-2", where 2 is not
		// that key, ", " and medium 2's name are added before the closing bracket.
		if (!parts[2].equals(store.mediums.keySet().iterator().next())) {
			label += ", " + store.mediums.get(parts[2]);
		}
		return label + ")";
	}

	private Object teacherSubjects(SoapCall call) throws Fault {
		User user = self(call, "TeacherID", authenticate(call));
		// grants() lists the triples of the user's courses.
		List<String> grants = user.grants();
		if (grants.isEmpty()) {
			// A user with no grants gets DataSet.bareEmpty() instead of a table that has only
			// columns.
			return DataSet.bareEmpty();
		}
		DataSet table = new DataSet("DisplaySubjects", "StandardID", "SubjectID", "LanguageID", "StandardSubject");
		for (String grant : grants) {
			String[] parts = grant.split("-");
			Map<String, String> row = table.row();
			row.put("DisplaySubjects", label(grant));
			row.put("StandardID", parts[0]);
			row.put("SubjectID", parts[1]);
			row.put("LanguageID", parts[2]);
			row.put("StandardSubject", grant);
		}
		return table;
	}

	/** Checks that the three ids are known; returns "StandardID-SubjectID-LanguageID". */
	private String triple(String standardId, String subjectId, String languageId) throws Fault {
		// Checks run in the order standard, subject, language, and the first unknown id faults.
		if (store.master("BoardStandards", standardId) == null) {
			throw new Fault("Unknown standard " + standardId);
		}
		if (!store.subjects.containsKey(subjectId)) {
			throw new Fault("Unknown subject " + subjectId);
		}
		if (!store.mediums.containsKey(languageId)) {
			throw new Fault("Unknown language " + languageId);
		}
		return standardId + "-" + subjectId + "-" + languageId;
	}

	/** The standard, subject and language filter of a report or list ("0" or empty = any). */
	private String[] filter(SoapCall call) throws Fault {
		// Values in order: standard, subject, language. Each one may be "any" or has to name a
		// known id.
		String[] filter = { call.text("StandardID"), call.text("SubjectID"), call.text("LanguageID") };
		if (!any(filter[0]) && store.master("BoardStandards", filter[0]) == null) {
			throw new Fault("Unknown standard " + filter[0]);
		}
		if (!any(filter[1]) && !store.subjects.containsKey(filter[1])) {
			throw new Fault("Unknown subject " + filter[1]);
		}
		if (!any(filter[2]) && !store.mediums.containsKey(filter[2])) {
			throw new Fault("Unknown language " + filter[2]);
		}
		return filter;
	}

	static boolean any(String filterValue) {
		// null, empty and "0" all mean the filter is not applied.
		return filterValue == null || filterValue.isEmpty() || filterValue.equals("0");
	}

	static boolean matches(String[] filter, Exam exam) {
		// An exam matches when each of the three filter parts is "any" or equals the exam's own
		// id.
		return (any(filter[0]) || filter[0].equals(exam.standardId)) && (any(filter[1]) || filter[1].equals(exam.subjectId))
				&& (any(filter[2]) || filter[2].equals(exam.languageId));
	}

	private Object allTopics(SoapCall call) throws Fault {
		User user = authenticate(call);
		String triple = triple(call.text("standardId"), call.text("subjectId"), call.text("languageId"));
		// The caller has to hold a course that grants exactly this triple.
		if (!user.grants().contains(triple)) {
			throw new Fault("None of your courses grants " + triple);
		}
		DataSet table = new DataSet("ID", "Name", "Tag", "StandardID", "SubjectID", "LanguageID", "TotalQuestions", "ParentID");
		for (Topic topic : store.topics.values()) {
			// Only top-level topics are matched on the triple. Each one is followed straight away
			// by its units, which are not matched on their own.
			if (topic.parent == null && topic.triple().equals(triple)) {
				topicRow(table, topic);
				for (Topic unit : topic.units) {
					topicRow(table, unit);
				}
			}
		}
		return table;
	}

	private static void topicRow(DataSet table, Topic topic) {
		Map<String, String> row = table.row();
		row.put("ID", topic.id);
		row.put("Name", topic.name);
		row.put("Tag", topic.tag);
		row.put("StandardID", topic.standardId);
		row.put("SubjectID", topic.subjectId);
		row.put("LanguageID", topic.languageId);
		// The question count is the size of the topic's pool.
		row.put("TotalQuestions", String.valueOf(topic.pool().size()));
		row.put("ParentID", topic.parentId);
	}

	private Object topicsForUser(SoapCall call) throws Fault {
		// Lists only top-level topics of the triple that are the section() of a question in one of
		// the caller's submitted exams.
		User user = self(call, "UserID", authenticate(call));
		String triple = triple(call.text("StandardID"), call.text("SubjectID"), call.text("LanguageID"));
		Set<Topic> used = new HashSet<Topic>();
		for (Exam exam : store.exams.values()) {
			if (exam.user == user && exam.submitted()) {
				for (ExamQuestion examQuestion : exam.questions) {
					used.add(examQuestion.question.section());
				}
			}
		}
		DataSet table = new DataSet("id", "Name");
		for (Topic topic : store.topics.values()) {
			if (topic.parent == null && topic.triple().equals(triple) && used.contains(topic)) {
				Map<String, String> row = table.row();
				row.put("id", topic.id);
				row.put("Name", topic.name);
			}
		}
		return table;
	}

	// Courses

	private Object subscriptions(SoapCall call) throws Fault {
		// Needs no session, only a known UserID. The list holds the courses the user does not hold
		// yet.
		User user = knownUser(call.text("UserID"));
		DataSet table = new DataSet("ID", "Name", "Price", "Description");
		for (Course course : store.courses.values()) {
			if (!user.holds(course)) {
				List<String> labels = new ArrayList<String>();
				for (String grant : course.grants) {
					labels.add(label(grant));
				}
				Map<String, String> row = table.row();
				row.put("ID", course.id);
				row.put("Name", course.name);
				// A free course shows price "0" whatever its stored price.
				row.put("Price", course.isFree() ? "0" : course.price);
				row.put("Description", String.join(", ", labels));
			}
		}
		return table;
	}

	private Object subscribe(SoapCall call) throws Fault {
		User user = knownUser(call.text("UserID"));
		String name = call.text("SubscriptionName");
		Course course = store.courseByName(name);
		if (course == null) {
			throw new Fault("Unknown course " + name);
		}
		if (user.holds(course)) {
			return "false|You have already subscribed to " + course.name;
		}
		String state = call.text("State");
		String transactionId = call.text("TransactionID");
		// "purchased" is matched case-insensitively.
		boolean purchased = state.equalsIgnoreCase("purchased");
		// A free course takes an empty state or "purchased". A paid one needs "purchased" and a
		// TransactionID not already used by any user's subscription. Example: a paid course with
		// state "Canceled" gives "false|The payment for <name> was not completed (Canceled)".
		if (course.isFree()) {
			if (!state.isEmpty() && !purchased) {
				return "false|The subscription to " + course.name + " was not completed (" + clean(state) + ")";
			}
		} else {
			if (!purchased || transactionId.isEmpty()) {
				return "false|The payment for " + course.name + " was not completed" + (state.isEmpty() ? "" : " (" + clean(state) + ")");
			}
			for (User other : store.users.values()) {
				for (Store.Subscription subscription : other.subscriptions) {
					if (transactionId.equals(subscription.transactionId)) {
						return "false|This purchase has already been used";
					}
				}
			}
		}
		// Empty transaction id and state are stored as null.
		user.subscriptions.add(new Store.Subscription(course, transactionId.isEmpty() ? null : transactionId,
				state.isEmpty() ? null : state, call.text("UserHostAddress"), LocalDateTime.now()));
		ExamService.log("user " + user.id + " subscribed to " + course.name);
		return "true|You have subscribed to " + course.name;
	}

	// Exams

	private Exam ownExam(User user, String examKey) throws Fault {
		Exam exam = store.exams.get(examKey);
		if (exam == null) {
			throw new Fault("Unknown exam " + examKey);
		}
		// The exam's user is compared by object identity with the authenticated user.
		if (exam.user != user) {
			throw new Fault("Exam " + examKey + " is not yours");
		}
		return exam;
	}

	private Exam submittedExam(SoapCall call) throws Fault {
		// The report operations read ExamId, while GetExamDetailsByID and UpdateExamDetails read
		// ExamID.
		Exam exam = ownExam(authenticate(call), call.text("ExamId"));
		if (!exam.submitted()) {
			throw new Fault("Exam " + exam.key + " has not been submitted");
		}
		return exam;
	}

	private Object createExam(SoapCall call) throws Fault {
		User user = authenticate(call);
		String topicXml = call.raw("TopicXML");
		// raw may be null when TopicXML is missing.
		if (topicXml == null || topicXml.trim().isEmpty()) {
			return "false|Please add at least one topic";
		}
		Element root;
		try {
			// An XML that cannot be read gets a false reply, not a Fault.
			root = SoapCall.parseXml(topicXml.trim().getBytes(StandardCharsets.UTF_8)).getDocumentElement();
		} catch (Exception ex) {
			return "false|The topic list could not be read";
		}
		List<Topic> chosen = new ArrayList<Topic>();
		List<Integer> counts = new ArrayList<Integer>();
		// Only direct <topic> children are read; any other node is skipped.
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE || !SoapCall.localName(node).equals("topic")) {
				continue;
			}
			// orgtag holds the topic id. An unknown id faults the whole call, while a bad count
			// only gets a false reply.
			String topicId = text(SoapCall.childText((Element) node, "orgtag"));
			Topic topic = store.topics.get(topicId);
			if (topic == null) {
				throw new Fault("Unknown topic " + topicId);
			}
			int count;
			try {
				count = Integer.parseInt(text(SoapCall.childText((Element) node, "noq")));
			} catch (NumberFormatException ex) {
				return "false|The number of questions for " + topic.name + " is not a number";
			}
			if (count <= 0) {
				return "false|Please choose at least one question for " + topic.name;
			}
			chosen.add(topic);
			counts.add(count);
		}
		// The root name is checked after the loop, so an unknown topic under a wrong root still
		// faults first.
		if (!SoapCall.localName(root).equals("topics") || chosen.isEmpty()) {
			return "false|Please add at least one topic";
		}
		// Every chosen topic has to share the first topic's triple.
		String triple = chosen.get(0).triple();
		for (Topic topic : chosen) {
			if (!topic.triple().equals(triple)) {
				return "false|All topics of an exam must belong to one subject";
			}
		}
		if (!user.grants().contains(triple)) {
			throw new Fault("None of your courses grants " + triple);
		}
		boolean randomQuestions = call.text("RandomQuestion").equalsIgnoreCase("true");
		boolean randomOptions = call.text("RandomAnswer").equalsIgnoreCase("true");
		// The smaller pools (units) draw first, so that a topic asked for beside one of its own
		// units takes what the unit leaves; the exam keeps the order the topics were asked in.
		List<Integer> order = new ArrayList<Integer>();
		for (int k = 0; k < chosen.size(); k++) {
			order.add(k);
		}
		// Ascending by pool size. List.sort is stable, so pools of equal size keep the order they
		// were requested in.
		order.sort((first, second) -> chosen.get(first).pool().size() - chosen.get(second).pool().size());
		Set<Question> drawn = new HashSet<Question>();
		// Indexed by request position and filled as each draw is made, so the final order follows
		// the request and not the draw order.
		List<List<Question>> draws = new ArrayList<List<Question>>(Collections.nCopies(chosen.size(), (List<Question>) null));
		for (int k : order) {
			List<Question> pool = chosen.get(k).pool();
			// Removing questions already drawn keeps any question from appearing twice. Example:
			// unit U has 5 questions and its topic T has 20 including those 5. Asking U for 3 and
			// T for 10, U draws 3 first, so T draws its 10 from the remaining 17.
			pool.removeAll(drawn);
			// The shortfall is measured after removal, so the "available" number already excludes
			// the other topics' draws.
			if (pool.size() < counts.get(k)) {
				return "false|Only " + pool.size() + " questions are available in " + chosen.get(k).name;
			}
			if (randomQuestions) {
				Collections.shuffle(pool, shuffler);
			}
			// Without shuffling, the first count questions of the pool are taken in pool order.
			// The sublist is copied.
			draws.set(k, new ArrayList<Question>(pool.subList(0, counts.get(k))));
			drawn.addAll(draws.get(k));
		}
		List<Question> picked = new ArrayList<Question>();
		for (List<Question> draw : draws) {
			picked.addAll(draw);
		}
		// This final shuffle mixes questions across topics; without it they stay grouped by topic
		// in request order.
		if (randomQuestions) {
			Collections.shuffle(picked, shuffler);
		}

		String[] parts = triple.split("-");
		// Exam keys come from a counter bumped after each use.
		Exam exam = new Exam(String.valueOf(store.nextExamId++), user);
		exam.standardId = parts[0];
		exam.subjectId = parts[1];
		exam.languageId = parts[2];
		// Pipes are removed because the client id is echoed in the pipe-separated reply.
		exam.clientExamId = call.text("ExamID").replace("|", "");
		exam.createdAt = LocalDateTime.now();
		String name = call.text("ExamName");
		// The default name is the subject name followed by the creation time in DISPLAY form.
		exam.name = name.isEmpty() ? store.subjects.get(exam.subjectId).name + " " + exam.createdAt.format(DISPLAY) : name;
		String examType = call.text("ExamType").toLowerCase(Locale.ROOT);
		exam.examType = examType.isEmpty() ? "exam" : examType;
		exam.isTraining = call.text("IsTraining").equalsIgnoreCase("true") ? "true" : "false";
		exam.randomQuestion = randomQuestions ? "true" : "false";
		exam.randomAnswer = randomOptions ? "true" : "false";
		// Per correct answer the default is 1 and per wrong answer 0; a value outside 0 to 100
		// also gets the default.
		exam.marksPerCorrect = marks(call.text("MarksAdded"), 1);
		exam.marksPerWrong = marks(call.text("MarksDeducted"), 0);
		// The default is two minutes per question, so 15 questions give 30 when the value is
		// missing or outside 1 to 1440.
		exam.durationMinutes = duration(call.text("TotalDurationInMinutes"), 2 * picked.size());
		exam.examinationDateTime = call.text("ExaminationDateTime");
		exam.createdIp = call.text("IP");
		exam.status = STATUS_CREATED;
		exam.topicXml = topicXml;
		// Stored as sent and copied into every exam row by examColumns.
		for (String passthrough : new String[] { "IsTimingFlexible", "CanSaveSession", "GroupID", "ExamStartsParam", "ExamEndsParam", "ShowResult" }) {
			exam.passthrough.put(passthrough, call.text(passthrough));
		}
		for (Question question : picked) {
			// A per-exam copy, so shuffling does not reorder the question's own options.
			List<Option> options = new ArrayList<Option>(question.options);
			if (randomOptions) {
				Collections.shuffle(options, shuffler);
			}
			exam.questions.add(new ExamQuestion(question, options));
		}
		store.exams.put(exam.key, exam);
		// Reply fields: true, the client's exam id (or "created"), then the server's exam key.
		return "true|" + (exam.clientExamId.isEmpty() ? "created" : exam.clientExamId) + "|" + exam.key;
	}

	/** A value echoed in a reply, without the field separator. */
	private static String clean(String value) {
		return value.replace("|", "");
	}

	private static String text(String value) {
		// Turns a missing element into "" so the equals and parse checks need no null test.
		return value == null ? "" : value.trim();
	}

	private static double marks(String value, double fallback) {
		try {
			// "NaN" parses, fails both comparisons and so falls back.
			double marks = Double.parseDouble(value);
			return marks >= 0 && marks <= 100 ? marks : fallback;
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}

	private static int duration(String value, int fallback) {
		try {
			int minutes = Integer.parseInt(value);
			return minutes > 0 && minutes <= 24 * 60 ? minutes : fallback;
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}

	/** The exam's questions and the taker's answers, in the form the app's xml classes read. */
	static String details(Exam exam) {
		// The total comes first, then the saved extras, then one <q> per question in exam order.
		StringBuilder xml = new StringBuilder("<questions><total>").append(exam.questions.size()).append("</total>");
		for (Map.Entry<String, String> extra : exam.detailsExtras.entrySet()) {
			xml.append('<').append(extra.getKey()).append('>').append(SoapCall.escape(extra.getValue()))
					.append("</").append(extra.getKey()).append('>');
		}
		for (ExamQuestion examQuestion : exam.questions) {
			String id = SoapCall.escape(examQuestion.question.id);
			// The question id serves as both <i> and <qimage>, so the image the app loads is named
			// after the question id.
			xml.append("<q><i>").append(id).append("</i><qimage>").append(id).append("</qimage>");
			xml.append("<isattempt>").append(flag(examQuestion.attempted)).append("</isattempt>");
			xml.append("<ma>").append(flag(examQuestion.markedReview)).append("</ma>");
			xml.append("<mac>").append(flag(examQuestion.markedComment)).append("</mac>");
			if (!examQuestion.comment.isEmpty()) {
				xml.append("<cm>").append(SoapCall.escape(examQuestion.comment)).append("</cm>");
			}
			xml.append("<isaddfeedback>").append(flag(examQuestion.feedback)).append("</isaddfeedback>");
			// An empty <duration/> is written when no times were saved.
			if (examQuestion.durations.isEmpty()) {
				xml.append("<duration/>");
			} else {
				xml.append("<duration>");
				for (long seconds : examQuestion.durations) {
					xml.append("<du>").append(seconds).append("</du>");
				}
				xml.append("</duration>");
			}
			xml.append("<options>");
			for (Option option : examQuestion.options) {
				String optionId = SoapCall.escape(option.id);
				// The option id likewise serves as both <i> and <aimage>.
				xml.append("<op><i>").append(optionId).append("</i><aimage>").append(optionId).append("</aimage>");
				xml.append("<is>").append(flag(option.correct)).append("</is>");
				// A selection is marked by option id, so it follows the option in whatever order
				// this exam shows the options.
				xml.append("<isselect>").append(flag(examQuestion.selected.contains(option.id))).append("</isselect></op>");
			}
			xml.append("</options></q>");
		}
		return xml.append("</questions>").toString();
	}

	private static String flag(boolean value) {
		return value ? "1" : "0";
	}

	private static void examColumns(Map<String, String> row, Exam exam) {
		row.put("ID", exam.key);
		row.put("ExamID", exam.clientExamId);
		row.put("Name", exam.name);
		row.put("UserID", exam.user.id);
		row.put("StandardID", exam.standardId);
		row.put("SubjectID", exam.subjectId);
		row.put("LanguageID", exam.languageId);
		row.put("ExamType", exam.examType);
		row.put("Status", exam.status);
		row.put("IsTraining", exam.isTraining);
		row.put("RandomQuestion", exam.randomQuestion);
		row.put("RandomAnswer", exam.randomAnswer);
		row.put("TotalQuestions", String.valueOf(exam.questions.size()));
		row.put("MaximumMarks", Reports.num(exam.maximumMarks()));
		row.put("TotalDurationInMinutes", String.valueOf(exam.durationMinutes));
		row.put("TotalTimeTaken", String.valueOf(exam.totalTimeTaken));
		row.put("ExaminationDateTime", exam.examinationDateTime);
		row.putAll(exam.passthrough);
		// Score columns are only filled once the exam is submitted.
		if (exam.submitted()) {
			row.put("QuestionsAttempted", String.valueOf(exam.attempted));
			row.put("TotalCorrect", String.valueOf(exam.correct));
			row.put("TotalIncorrect", String.valueOf(exam.incorrect()));
			row.put("MarksAdded", Reports.num(exam.marksAdded()));
			row.put("MarksDeducted", Reports.num(exam.marksDeducted()));
			row.put("Score", Reports.num(exam.score()));
			row.put("Percentage", Reports.num(exam.percentage()));
			row.put("SubmittedDateTime", exam.submittedAt.format(US_DATE_TIME));
		} else {
			// Before submission these carry the marks per correct and per wrong answer.
			row.put("MarksAdded", Reports.num(exam.marksPerCorrect));
			row.put("MarksDeducted", Reports.num(exam.marksPerWrong));
		}
	}

	private Object examDetails(SoapCall call) throws Fault {
		// Reads ExamID; only the caller's own exam is returned, whatever its status.
		Exam exam = ownExam(authenticate(call), call.text("ExamID"));
		DataSet table = new DataSet("ID", "ExamID", "Name", "UserID", "StandardID", "SubjectID", "LanguageID", "ExamType",
				"Status", "IsTraining", "RandomQuestion", "RandomAnswer", "TotalQuestions", "MaximumMarks",
				"TotalDurationInMinutes", "TotalTimeTaken", "ExaminationDateTime", "QuestionsAttempted", "TotalCorrect",
				"TotalIncorrect", "MarksAdded", "MarksDeducted", "Score", "Percentage", "SubmittedDateTime", "Details");
		Map<String, String> row = table.row();
		examColumns(row, exam);
		// The Details column holds the whole questions XML as one string.
		row.put("Details", details(exam));
		return table;
	}

	/** One question's answers as the client sent them, applied only when the whole XML is valid. */
	private static final class Answer {
		/**
		 * The exam question this answer is meant for.
		 */
		ExamQuestion target;
		boolean markedReview;
		boolean markedComment;
		boolean feedback;
		String comment = "";
		final List<Long> durations = new ArrayList<Long>();
		/**
		 * Option ids the client marked with isselect 1; all of them are checked against the
		 * question before use.
		 */
		final Set<String> selected = new HashSet<String>();
	}

	private Object updateExam(SoapCall call) throws Fault {
		// The user parameter here is UserId, spelled with a lower-case d.
		User user = self(call, "UserId", authenticate(call));
		Exam exam = ownExam(user, call.text("ExamID"));
		// A submitted exam can no longer be changed.
		if (exam.submitted()) {
			return "false|This exam has already been submitted";
		}
		String status = call.text("Status");
		// Only "3" (save) and "4" (submit) are accepted.
		if (!status.equals(STATUS_SAVED) && !status.equals(STATUS_SUBMITTED)) {
			return "false|Unknown exam status " + clean(status);
		}
		Document document;
		try {
			// A missing ExamXML becomes an empty string before it is parsed.
			document = SoapCall.parseXml(text(call.raw("ExamXML")).getBytes(StandardCharsets.UTF_8));
		} catch (Exception ex) {
			return "false|The exam answers could not be read";
		}
		Element root = document.getDocumentElement();
		if (!SoapCall.localName(root).equals("questions")) {
			return "false|The exam answers could not be read";
		}
		// Every answer is checked in this first pass and only applied in the second, so one bad
		// question or option leaves the whole exam unchanged.
		List<Answer> answers = new ArrayList<Answer>();
		Set<ExamQuestion> seen = new HashSet<ExamQuestion>();
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE || !SoapCall.localName(node).equals("q")) {
				continue;
			}
			Element q = (Element) node;
			String questionId = text(SoapCall.childText(q, "i"));
			Answer answer = new Answer();
			for (ExamQuestion examQuestion : exam.questions) {
				if (examQuestion.question.id.equals(questionId)) {
					answer.target = examQuestion;
				}
			}
			// An id that is not in the exam, or one sent twice, rejects the whole request.
			// Example: two <q> elements with <i>17</i>; the second fails seen.add.
			if (answer.target == null || !seen.add(answer.target)) {
				return "false|Question " + clean(questionId) + " is not part of this exam";
			}
			// Only "1" sets a flag; any other value clears it.
			answer.markedReview = "1".equals(text(SoapCall.childText(q, "ma")));
			answer.markedComment = "1".equals(text(SoapCall.childText(q, "mac")));
			answer.feedback = "1".equals(text(SoapCall.childText(q, "isaddfeedback")));
			answer.comment = text(SoapCall.childText(q, "cm"));
			Element duration = SoapCall.child(q, "duration");
			// A missing <duration> gives no times. Negative or non-numeric <du> values are skipped
			// without complaint.
			for (Node du = duration == null ? null : duration.getFirstChild(); du != null; du = du.getNextSibling()) {
				if (du.getNodeType() == Node.ELEMENT_NODE && SoapCall.localName(du).equals("du")) {
					try {
						long seconds = Long.parseLong(text(du.getTextContent()));
						if (seconds >= 0) {
							answer.durations.add(seconds);
						}
					} catch (NumberFormatException ignored) {
					}
				}
			}
			Element options = SoapCall.child(q, "options");
			for (Node op = options == null ? null : options.getFirstChild(); op != null; op = op.getNextSibling()) {
				if (op.getNodeType() != Node.ELEMENT_NODE || !SoapCall.localName(op).equals("op")) {
					continue;
				}
				String optionId = text(SoapCall.childText((Element) op, "i"));
				// An option belonging to another question rejects the whole request, whether or
				// not it is selected.
				if (answer.target.question.option(optionId) == null) {
					return "false|Option " + clean(optionId) + " is not part of question " + clean(questionId);
				}
				if ("1".equals(text(SoapCall.childText((Element) op, "isselect")))) {
					answer.selected.add(optionId);
				}
			}
			answers.add(answer);
		}

		// Questions that are not in the XML keep their earlier answers.
		for (Answer answer : answers) {
			ExamQuestion target = answer.target;
			target.markedReview = answer.markedReview;
			target.markedComment = answer.markedComment;
			target.feedback = answer.feedback;
			target.comment = answer.comment;
			// Times and selections are replaced, not merged.
			target.durations.clear();
			target.durations.addAll(answer.durations);
			target.selected.clear();
			// Walking the exam's options keeps the selection in display order.
			for (Option option : target.options) {
				if (answer.selected.contains(option.id)) {
					target.selected.add(option.id);
				}
			}
			// A question counts as attempted when at least one option is selected.
			target.attempted = !target.selected.isEmpty();
		}
		// Extras are replaced on every update. Absent or blank ones are dropped, and so are values
		// longer than 200 characters; the length is measured before trimming.
		exam.detailsExtras.clear();
		for (String extra : DETAILS_EXTRAS) {
			String value = SoapCall.childText(root, extra);
			if (value != null && value.trim().length() > 0 && value.length() <= 200) {
				exam.detailsExtras.put(extra, value.trim());
			}
		}
		String lastSaveIndex = exam.detailsExtras.get("lastsaveindex");
		if (lastSaveIndex != null) {
			// The limit of 1 to 6 digits keeps parseInt from overflowing. With 10 questions, "9"
			// is kept and "10" is dropped.
			boolean inRange = lastSaveIndex.matches("\\d{1,6}") && Integer.parseInt(lastSaveIndex) < exam.questions.size();
			if (!inRange) {
				exam.detailsExtras.remove("lastsaveindex");
			}
		}
		try {
			// Negative values become 0; a non-number keeps the previous total.
			exam.totalTimeTaken = Math.max(0, Integer.parseInt(call.text("TotalTimeTaken")));
		} catch (NumberFormatException ignored) {
		}
		exam.savedAt = LocalDateTime.now();

		// Saving stops here, so scoring only happens on submit.
		if (status.equals(STATUS_SAVED)) {
			exam.status = STATUS_SAVED;
			return "true|Your session has been saved";
		}
		// The counts are rebuilt from scratch from every question.
		exam.attempted = 0;
		exam.correct = 0;
		for (ExamQuestion examQuestion : exam.questions) {
			Set<String> correct = new HashSet<String>();
			for (Option option : examQuestion.options) {
				if (option.correct) {
					correct.add(option.id);
				}
			}
			// Correct only when the selected set equals the set of correct options exactly. If the
			// correct ones are {a, c}, selecting {a} is wrong. Selecting nothing is neither
			// attempted nor correct.
			examQuestion.correct = examQuestion.attempted && correct.equals(new HashSet<String>(examQuestion.selected));
			if (examQuestion.attempted) {
				exam.attempted++;
			}
			if (examQuestion.correct) {
				exam.correct++;
			}
		}
		exam.status = STATUS_SUBMITTED;
		// The submission time is this call's save time.
		exam.submittedAt = exam.savedAt;
		ExamService.log("user " + user.id + " submitted exam " + exam.key + ": " + exam.correct + " of " + exam.questions.size() + " correct");
		return "true|Your exam has been submitted";
	}

	private Object scheduledExams(SoapCall call) throws Fault {
		User user = self(call, "UserID", authenticate(call));
		int top;
		try {
			// A negative TotalTopRecords gives no rows; a non-number means 10.
			top = Math.max(0, Integer.parseInt(call.text("TotalTopRecords")));
		} catch (NumberFormatException ex) {
			top = 10;
		}
		List<Exam> open = new ArrayList<Exam>();
		for (Exam exam : store.exams.values()) {
			// Only sessions saved to be resumed, newest first; submitting one takes it off the list.
			if (exam.user == user && exam.status.equals(STATUS_SAVED) && !exam.examType.equals("flashcard")) {
				// Adding at index 0 reverses the order in which the store yields exams.
				open.add(0, exam);
			}
		}
		DataSet table = new DataSet("ID", "Name", "UserID", "SubjectID", "StandardID", "LanguageID", "Status",
				"TotalQuestions", "MarksAdded", "MarksDeducted", "ExaminationDateTime", "ExaminationUptoTime",
				"TotalDurationInMinutes", "TotalTimeTaken", "IsTimingFlexible", "CanSaveSession", "ExamID", "Createdby",
				"Createddatetime", "CreatedIp", "UserName", "ExamStartsParam", "ExamEndsParam",
				"DisplayExaminationDateTime", "DisplayExaminationUptoTime", "FirstName", "MiddleName", "LastName",
				"ExamTimingValid", "Rolename");
		// At most top exams are kept.
		for (Exam exam : open.subList(0, Math.min(top, open.size()))) {
			Map<String, String> row = table.row();
			examColumns(row, exam);
			// These columns from examColumns are not part of this table.
			row.remove("ExamType");
			row.remove("RandomQuestion");
			row.remove("RandomAnswer");
			row.remove("MaximumMarks");
			row.remove("IsTraining");
			row.put("Createdby", user.id);
			row.put("Createddatetime", exam.createdAt.format(US_DATE_TIME));
			row.put("CreatedIp", exam.createdIp);
			row.put("UserName", user.email);
			// Both display times are based on creation, not on ExaminationDateTime. The "upto"
			// time is creation plus the duration, so a 30-minute exam ends 30 minutes after it was
			// created.
			row.put("DisplayExaminationDateTime", exam.createdAt.format(DISPLAY));
			row.put("DisplayExaminationUptoTime", exam.createdAt.plusMinutes(exam.durationMinutes).format(DISPLAY));
			row.put("FirstName", user.firstName);
			row.put("MiddleName", user.middleName);
			row.put("LastName", user.lastName);
			row.put("ExamTimingValid", "true");
			row.put("Rolename", ROLE);
		}
		return table;
	}

	private Object completedExams(SoapCall call) throws Fault {
		User user = self(call, "UserID", authenticate(call));
		String[] filter = filter(call);
		// The end date is read from UptoDate. The result is reversed before the rows are written.
		List<Exam> done = Reports.submitted(store, user, filter, call.raw("FromDate"), call.raw("UptoDate"));
		Collections.reverse(done);
		DataSet table = new DataSet("ID", "Name", "SubmittedDateTime");
		for (Exam exam : done) {
			Map<String, String> row = table.row();
			row.put("ID", exam.key);
			row.put("Name", exam.name);
			row.put("SubmittedDateTime", exam.submittedAt.format(US_DATE_TIME));
		}
		return table;
	}
}
