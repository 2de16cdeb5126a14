/*
 * Loads one exam in the background and builds the examination screen from it. loadExamDetails
 * fetches the exam and fills the subject name, remaining seconds, training flag, parsed questions
 * and resume point on the activity. It may also open a session. onPostExecute then sets the title,
 * adds the question and answer images with tap forwarding to the checkboxes, picks training or
 * exam controls, shows the current question and starts the countdown. The progress dialog is made
 * in the constructor, shown in onPreExecute and cancelled in onPostExecute.
 */
package garmelia.bestexams;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.reports.ServiceHelper;
import garmelia.bestexams.xml.questions;

final class ExamDetailsTask extends AsyncTask {

    ExamDetailsTask(ActExamination examination) {
        super();
        this.examination = examination;
        // The dialog is created here rather than in onPreExecute, so it exists for both later
        // callbacks.
        progressDialog = new LoadingDialog(examination);
    }

    /**
     * read examination detail and xml file and set in object
     */
    private Boolean loadExamDetails(String... params) {
        // Returns false when getExamDetails yields null or its Details cannot be read. Every later
        // step relies on the exam node being present.
        boolean isSuccess = false;
        examDocument = ServiceHelper.getExamDetails(params[0]);
        if (examDocument != null) {
            questionsNode = (org.c.a.g) examDocument.a(1);
            questionsNode = (org.c.a.g) questionsNode.a(0);
            examNode = (org.c.a.g) questionsNode.a(0);
            // The name is shortened to fit the title: names over 35 characters are cut on tablets,
            // and names over 15 on phones. Example: a 20-character name on a phone becomes its
            // first 15 characters plus an ellipsis and two spaces.
            examination.subjectName = examNode.a("Name").toString();
            if (ServiceHelper.isTabletScreen(examination)) {
                if (examination.subjectName.length() > 35)
                    examination.subjectName = examination.subjectName
                            .substring(0, 35) + "...  ";
            } else {
                if (examination.subjectName.length() > 15)
                    examination.subjectName = examination.subjectName
                            .substring(0, 15) + "...  ";
            }
            // Details holds the question XML, which is parsed below into questions with Simple
            // XML's Persister.
            String examXML = examNode.a("Details").toString();
            // allowedSeconds holds the remaining time in seconds. Example: 60 minutes with
            // TotalTimeTaken 900 gives 3600 - 900 = 2700, later 2,700,000 ms for the timer.
            examination.allowedSeconds = Integer.parseInt(
                    examNode.a("TotalDurationInMinutes").toString()) * 60;
            if (!ServiceHelper.getSoapProperty(examNode, "TotalTimeTaken")
                    .equals("")) {
                // timeTakenSeconds receives TotalTimeTaken here. An empty value keeps the full
                // duration.
                examination.timeTakenSeconds = Integer
                        .parseInt(ServiceHelper.getSoapProperty(examNode, "TotalTimeTaken"));
                examination.allowedSeconds -= examination.timeTakenSeconds;
            }
            // isTraining keeps IsTraining, and "true" in any case selects training mode in
            // onPostExecute.
            examination.isTraining = ServiceHelper.getSoapProperty(examNode, "IsTraining");
            Serializer serializer = new Persister();
            try {
                examination.exam = serializer.read(questions.class, examXML);
            } catch (Exception e) {
                // Unreadable details fail the load, as a missing reply does.
                return isSuccess;
            }
            // lastsaveindex resumes after the last saved question. Example: "4" gives
            // questionNumber 5, while null leaves questionNumber as it was.
            if (examination.exam.getlastsaveindex() != null)
                examination.questionNumber = Integer.parseInt(examination.exam
                        .getlastsaveindex()) + 1;
            try {
                // A session is opened only when the POST_EXAM_SCHEDULE preference is true (true if
                // unset) and the exam was not reopened from a saved session. A failure here is
                // printed and does not fail the load.
                if (examination.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE)
                        .getBoolean("POST_EXAM_SCHEDULE", true) && !examination.fromSavedSession)
                    examination.openSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // params must be a String[] whose first entry is the exam ID passed to getExamDetails.
        return loadExamDetails((String[]) params);
    }// End doInBackground()

    @Override
    protected final void onPostExecute(Object result) {
        Boolean isSuccess = (Boolean) result;
        try {
            // Errors while closing the dialog are ignored, so the screen is still built.
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
        }
        // The failure toast does not stop the build below, which depends only on examination.exam
        // being set.
        if (!isSuccess)
            ServiceHelper.showToast(examination,
                    examination.getString(R.string.error_1003));
        if (examination.exam != null) {
            // questionCount comes from the XML's total, not from the size of the question list.
            examination.questionCount = Integer.parseInt(examination.exam
                    .gettotal());
            examination.titleView.setText(examination.subjectName + " : "
                    + examination.getString(R.string.que) + " "
                    + examination.questionNumber + "/"
                    + examination.questionCount);

            // Only the first entry of getque is used for the images and options here; showQuestion
            // then shows questionNumber.
            examination.currentQuestion = examination.exam.getque().get(0);

            /** set question images **/
            examination.questionImage = new AsyncImageView(examination,
                    examination.getString(R.string.queurl)
                            + examination.currentQuestion.getqimage() + ".png");
            examination.questionImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            examination.questionLayout.addView(examination.questionImage);

            /** set answer images for options **/
            examination.firstOption = examination.currentQuestion.getoptions().get(0);
            examination.secondOption = examination.currentQuestion.getoptions().get(1);
            examination.thirdOption = examination.currentQuestion.getoptions().get(2);
            examination.fourthOption = examination.currentQuestion.getoptions().get(3);

            examination.answerImageA = new AsyncImageView(examination,
                    examination.getString(R.string.ansurl)
                            + examination.firstOption.getaimage() + ".png");
            examination.answerImageA.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            // Tapping image A, B or C toggles the matching checkbox; for D, the listener is on the
            // whole optionDLayout instead of the image.
            examination.answerImageA
                    .setOnClickListener(new CheckboxOneClickListener(this));
            examination.optionALayout.addView(examination.answerImageA);

            examination.answerImageB = new AsyncImageView(examination,
                    examination.getString(R.string.ansurl)
                            + examination.secondOption.getaimage() + ".png");
            examination.answerImageB.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            examination.answerImageB
                    .setOnClickListener(new CheckboxTwoClickListener(this));
            examination.optionBLayout.addView(examination.answerImageB);

            examination.answerImageC = new AsyncImageView(examination,
                    examination.getString(R.string.ansurl)
                            + examination.thirdOption.getaimage() + ".png");
            examination.answerImageC.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            examination.answerImageC
                    .setOnClickListener(new CheckboxThreeClickListener(this));
            examination.optionCLayout.addView(examination.answerImageC);

            examination.answerImageD = new AsyncImageView(examination,
                    examination.getString(R.string.ansurl)
                            + examination.fourthOption.getaimage() + ".png");
            examination.answerImageD.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            examination.optionDLayout
                    .setOnClickListener(new CheckboxFourClickListener(this));
            examination.optionDLayout.addView(examination.answerImageD);

            // Any IsTraining value other than true in any case, including empty, shows the filter
            // button and the mark comment and mark review layouts.
            if (!examination.isTraining.toLowerCase().equals("true")) {
                examination.filterButton.setVisibility(View.VISIBLE);
                ((LinearLayout) examination.findViewById(R.id.loMarkCommnet)).setVisibility(View.VISIBLE);
                ((LinearLayout) examination.findViewById(R.id.loMarkReview)).setVisibility(View.VISIBLE);
            } else
                // training mode enable button to view all answer of question
                examination.viewAnswerButton.setVisibility(View.VISIBLE);
            // showQuestion runs before the timer starts, and the timer counts only the remaining
            // seconds, so a resumed exam keeps the time already used.
            examination.showQuestion(examination.questionNumber);
            examination.countDownTimer = new ExamCountDownTimer(examination,
                    examination.allowedSeconds * 1000);
            examination.countDownTimer.start();
        }
        super.onPostExecute(isSuccess);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(examination.getString(R.string.pleasewait) + "\n"
                + examination.getString(R.string.getting_exam_details));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    /**
     * These nodes are kept between the steps of loadExamDetails; examNode supplies every exam
     * field read there.
     */
    private org.c.a.g examDocument, questionsNode, examNode;
    private LoadingDialog progressDialog;
    final ActExamination examination;
}
