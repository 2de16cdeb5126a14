package garmelia.bestexams;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import garmelia.bestexams.reports.ServiceHelper;

public final class SignupTask extends AsyncTask {

    final ActExamination examination;
    private ProgressDialog progressDialog;
    protected SignupTask(ActExamination examination) {
        super();
        this.examination = examination;
    }

    /**
     * Works only when the activity's intent carries extras. Always returns null, and the outcome
     * is left in examination.shareId.
     */
    private Void loadSignupId(String... signupID) {
        String resultText = "";
        try {
            if (examination.getIntent().getExtras() != null) {
                String encID = ("Best" + signupID[0] + "Exams").trim();
                resultText = ServiceHelper
                        .getEncryptedId(encID);
                if (resultText != null && !resultText.equals("")) {
                    // split takes a regex, so the pipe is escaped. Example: "true|abc" (first
                    // field in any case) sets shareId to "abc". A null, empty or non-true reply
                    // leaves it unchanged.
                    String[] splitResult = resultText.split("\\|");
                    if (splitResult[0].toLowerCase().equals("true"))
                        examination.shareId = splitResult[1];
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and onPostExecute still runs with a null result.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] signupID) {
        return loadSignupId((String[]) signupID);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The feed story is published only when shareId is non-empty. The link passed along
            // carries shareId as its fid query value.
            if (examination.shareId != null && !examination.shareId.equals("")) {
                String urlString = "http://portal.studyhub.example/signupwizard.aspx";
                String fidStr = examination.shareId.equals("") ? ""
                        : ("?fid=" + examination.shareId).trim();
                urlString = (urlString + fidStr).trim();
                String msgString = "I am appearing for the "
                        + examination.selectedSubject
                        + " Exams using  StudyHub.example. Wish me luck.";
                String descString = "StudyHub.example is an online portal which allows the users to prepare for various scholastic as well as competitive exams containing MCQ [Multiple Choice Questions] by various means, anytime and...";
                String titleString = "B.E.S.T. EXAMS";
                String captionString = "www.studyhub.example";
                String imgURL = "https://img.studyhub.example/logo.png";
                examination.publishFeedStory(msgString,
                        titleString, captionString, descString, urlString,
                        imgURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(examination);
        progressDialog.setMessage(examination.getString(R.string.pleasewait));
        progressDialog.show();
    }
}
