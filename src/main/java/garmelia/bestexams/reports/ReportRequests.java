/*
 * Builds and sends one remote report request per static method and returns the reply, or null.
 * Every method takes the same steps. The action string is ActLogin.soapAction plus the operation
 * name. An org.c.a.g is made from ActLogin.namespace and that name and is given the method's
 * arguments. It is placed in an org.c.a.i along with the SOAP 1.1 encoding namespace URI and two
 * org.d.b.a entries named "un" and "pwd". An org.c.b.a built for ActLogin.wcfUrl is called with
 * the action and that object, and envlope.a() is cast to org.c.a.g. Only static settings are
 * shared between calls.
 */
package garmelia.bestexams.reports;

import garmelia.bestexams.ActLogin;
import garmelia.bestexams.model.AppSettings;

public final class ReportRequests {

	/**
	 * Sends GetComparisonOverallScoreAnalysisReport with only the exam id. It returns the reply as
	 * org.c.a.g, or null if any step throws, including a reply that is not an org.c.a.g.
	 */
	public static org.c.a.g fetchComparisonOverallScore(final String examId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		soapaction = ActLogin.soapAction + "GetComparisonOverallScoreAnalysisReport";

		// Starts as null, so every exception path, from building the request to the final cast,
		// ends in a null return rather than a throw.
		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetComparisonOverallScoreAnalysisReport");
			request.a("ExamId", examId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			// Fresh "un" and "pwd" entries are built on each call, so no entry objects are shared
			// between requests.
			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			// The "un" and "pwd" entries carry AppSettings.userId and
			// AppSettings.sessionToken, read at call time, so a settings change takes effect on
			// the next call.
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			// The transport object is created per call from ActLogin.wcfUrl, so a changed address
			// is picked up on the next request.
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			// The cast is the only check on the reply's type; any other type lands in the catch
			// and yields null.
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}

	/**
	 * Same steps as fetchComparisonOverallScore; only the operation name differs, here
	 * GetQuestionWiseTimeManagementReport keyed by ExamId.
	 */
	public static org.c.a.g fetchQuestionWiseTimeManagement(final String examId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		// Plain concatenation with no separator added: if ActLogin.soapAction were "ns/", the
		// action would be "ns/GetQuestionWiseTimeManagementReport".
		soapaction = ActLogin.soapAction + "GetQuestionWiseTimeManagementReport";

		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetQuestionWiseTimeManagementReport");
			request.a("ExamId", examId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}

	/**
	 * Same flow for GetComparisonTimeSpentPerQuestionReport keyed by ExamId. A null return means
	 * the call or the cast failed, and no detail of the failure is kept.
	 */
	public static org.c.a.g fetchComparisonTimeSpentPerQuestion(final String examId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		soapaction = ActLogin.soapAction + "GetComparisonTimeSpentPerQuestionReport";

		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetComparisonTimeSpentPerQuestionReport");
			request.a("ExamId", examId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}

	/**
	 * Takes seven caller-supplied strings. userId goes into the request as UserID, while the "un"
	 * entry still uses AppSettings.userId, so the two values can differ.
	 */
	public static org.c.a.g fetchUserSubjectExamsPerformance(final String userId, final String fromDate,
			final String toDate, final String languageId, final String stdId, final String subjId,
			final String topicId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		soapaction = ActLogin.soapAction + "GetUserSubjectExamsPerformanceReport";

		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetUserSubjectExamsPerformanceReport");
			// Names are passed exactly as written, with the casing of "Uptodate" and "TopicId";
			// renaming any of them changes what the request carries.
			request.a("UserID", userId);
			request.a("LanguageID", languageId);
			request.a("StandardID", stdId);
			request.a("SubjectID", subjId);
			request.a("FromDate", fromDate);
			request.a("Uptodate", toDate);
			// TopicId is the one field this request has beyond the six of
			// fetchTestWisePerformance.
			request.a("TopicId", topicId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}

	/**
	 * Six string filters: the same fields as fetchUserSubjectExamsPerformance without TopicId,
	 * added in a different order.
	 */
	public static org.c.a.g fetchTestWisePerformance(final String userId, final String fromDate,
			final String toDate, final String languageId, final String stdId, final String subjId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		soapaction = ActLogin.soapAction + "GetTestWisePerformanceComparisonReport";

		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetTestWisePerformanceComparisonReport");
			request.a("UserID", userId);
			request.a("FromDate", fromDate);
			request.a("Uptodate", toDate);
			request.a("LanguageID", languageId);
			request.a("StandardID", stdId);
			request.a("SubjectID", subjId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}

	/**
	 * Exam-id request for GetExamTopicsAnalysisReport, built and sent exactly as the other
	 * single-id methods.
	 */
	public static org.c.a.g fetchExamTopicsAnalysis(final String examId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		soapaction = ActLogin.soapAction + "GetExamTopicsAnalysisReport";

		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetExamTopicsAnalysisReport");
			request.a("ExamId", examId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}

	/**
	 * Exam-id request for GetExamSectionalAnalysisReport. Like every method here, it returns null
	 * rather than throwing, so callers must check for null before reading the reply.
	 */
	public static org.c.a.g fetchExamSectionalAnalysis(final String examId) {
		final String url;
		final String soapaction;
		org.c.a.g response;

		url = ActLogin.wcfUrl;
		soapaction = ActLogin.soapAction + "GetExamSectionalAnalysisReport";

		response = null;
		try {

			final org.c.a.g request;
			final org.c.a.i envlope;

			request = new org.c.a.g(ActLogin.namespace, "GetExamSectionalAnalysisReport");
			request.a("ExamId", examId);

			envlope = new org.c.a.i();
			envlope.p = true;
			envlope.b = request;
			envlope.e = "http://schemas.xmlsoap.org/soap/encoding/";
			envlope.b = request;

			final org.d.b.a uNProperty, pwdProperty;

			uNProperty = new org.d.b.a().a("ns", "un");
			pwdProperty = new org.d.b.a().a("ns", "pwd");
			uNProperty.a(4, AppSettings.userId);
			pwdProperty.a(4, AppSettings.sessionToken);

			envlope.d = new org.d.b.a[] { uNProperty, pwdProperty };

			final org.c.b.a androidHttpTransport;

			// Create HTTP call object
			androidHttpTransport = new org.c.b.a(url);
			androidHttpTransport.a("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			androidHttpTransport.b = true;
			androidHttpTransport.a(soapaction, envlope);
			response = (org.c.a.g) envlope.a();
		} catch (final Exception exception) {
		}
		return response;
	}
}
