/*
 * Fetches one exam's details in the background, parses its question set into the ActFlashCard, and
 * then shows the first question and its correct answer image. onPreExecute shows the wait dialog
 * created in the constructor. doInBackground runs loadExam on the first string argument and
 * returns whether it succeeded. onPostExecute closes the dialog, shows an error toast on failure,
 * and then fills the title, question image and answer image from activity.exam whenever that is
 * set.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.reports.ServiceHelper;
import garmelia.bestexams.xml.questions;

final class LoadExamDetailsTask extends AsyncTask {

	final ActFlashCard activity;
	private LoadingDialog progressDialog;
	/**
	 * These are used only while stepping through the reply inside loadExam.
	 */
	private org.c.a.g response, examArray, examObject;

	LoadExamDetailsTask(ActFlashCard activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(this.activity);
	}

	/**
	 * Exceptions are swallowed. The result is false when the reply is null or when any step,
	 * parsing included, fails. activity.exam is assigned only if parsing succeeds.
	 */
	private Boolean loadExam(String... params) {
		Boolean res = false;

		try {
			response = ServiceHelper.getExamDetails(params[0]);

			if (response != null) {
				// The exam entry is reached through a(1), a(0) and a(0) on the reply; its
				// SubjectID and Details properties are read below.
				examArray = (org.c.a.g) (response.a(1));
				examArray = (org.c.a.g) (examArray.a(0));
				examObject = (org.c.a.g) (examArray.a(0));

				// The subject name is looked up in ActLogin.subjectNames by the SubjectID text.
				activity.subjectName = ActLogin.subjectNames.get(examObject.a("SubjectID").toString());

				// Subject names are cut to 35 characters on tablets and to 15 on other screens,
				// with an ellipsis appended. A 20-character name on a phone becomes its first 15
				// characters followed by "...  ".
				if (ServiceHelper.isTabletScreen(activity)) {
					if (activity.subjectName.length() > 35)
						activity.subjectName = activity.subjectName.substring(0, 35) + "...  ";
				} else {
					if (activity.subjectName.length() > 15)
						activity.subjectName = activity.subjectName.substring(0, 15) + "...  ";
				}

				String xmlDoc = examObject.a("Details").toString();

				// Details holds an XML document that the Simple XML Persister reads into a
				// questions object.
				Serializer serializer = new Persister();
				activity.exam = serializer.read(questions.class, xmlDoc);

				res = true;
			} else
				res = false;
		} catch (Exception ex) {
			res = false;
		}

		return res;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return loadExam((String[]) args);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean res = (Boolean) result;

		try {
			if (progressDialog.isShowing())
				progressDialog.cancel();
		} catch (Exception ex) {
			// NOTE - No Code Required
		}

		// A failed load only shows a toast; the UI step below is still attempted whenever
		// activity.exam is non-null.
		if (!res)
			ServiceHelper.showToast(activity, activity.getResources().getString(R.string.error_1003));

		try {
			if (activity.exam != null) {
				// The count comes from the exam's total text; a non-numeric value throws and is
				// reported by the same error toast.
				activity.questionCount = Integer.parseInt(activity.exam.gettotal());
				// If the subject is Maths, questionNumber is 1 and the total is 20, the title
				// reads "Maths : ", then the que string, then " 1/20".
				activity.titleView.setText(activity.subjectName + " : " + activity.getString(R.string.que) + " "
						+ activity.questionNumber + "/" + activity.questionCount);

				// START - Update UI for first question
				activity.currentQuestion = activity.exam.getque().get(0);

				activity.questionImage = new AsyncImageView(activity, activity.getString(R.string.queurl)
						+ activity.currentQuestion.getqimage() + ".png");
				activity.questionImage.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				activity.questionLayout.addView(activity.questionImage);

				// Only the first four options are checked. The first one whose is flag maps to
				// true gets its answer image added, and the loop stops there.
				for (int i = 0; i < 4; i++) {
					if (activity.stringToBool.get(activity.currentQuestion.getoptions().get(i).getis())) {
						activity.answerImage = new AsyncImageView(activity, activity.getString(R.string.ansurl)
								+ activity.currentQuestion.getoptions().get(i).getaimage() + ".png");
						activity.answerImage.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
						activity.answerLayout.addView(activity.answerImage);

						break;
					}
				}

				// END - Update UI for first question
			}
		} catch (Exception ex) {
			ServiceHelper.showToast(activity, activity.getResources().getString(R.string.error_1003));
		}

		super.onPostExecute(res);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.getString(R.string.pleasewait) + "\n"
				+ activity.getString(R.string.getting_exam_details));
		progressDialog.setCancelable(false);
		progressDialog.show();

		super.onPreExecute();
	}

}
