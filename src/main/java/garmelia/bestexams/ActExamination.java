package garmelia.bestexams;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.reports.ServiceHelper;
import garmelia.bestexams.xml.du;
import garmelia.bestexams.xml.op;
import garmelia.bestexams.xml.questions;

/**
 * Main examination activity.
 *
 * <p>Presents exam questions with four answer options, lets the user navigate
 * between questions (next/previous), filter questions, mark questions for review
 * or comment, enter comments in comment mode and submit the session.</p>
 */
public class ActExamination extends Activity {

    /**
     * 1-based number of the question on screen. Lists are indexed with questionNumber - 1, and
     * saveAnswers and saveComment write back to that slot, so it must match currentQuestion.
     */
    int questionNumber = 1;
    garmelia.bestexams.xml.q currentQuestion;
    questions exam;
    op firstOption, secondOption, thirdOption, fourthOption;
    /**
     * Start time of the current question's visit, in milliseconds since epoch.
     * Set when a new question is displayed (in {@link #showQuestion}) and on
     * timer reset (in {@link #resetTimer}). Read in {@link #saveAnswers} to
     * compute how long the user spent on the current question.
     */
    private static long startTimeMillis;
    /**
     * End time of the current question's visit, in milliseconds since epoch.
     * Set to {@code System.currentTimeMillis()} when answers are saved (start
     * of {@link #saveAnswers}). The duration is elapsedSeconds = {@code
     * (endTimeMillis - startTimeMillis) / 1000}.
     */
    private long endTimeMillis;
    long remainingMillis;
    int timeTakenSeconds = 0;
    private Button nextButton, prevButton, exitButton, submitButton;
    Button filterButton, viewAnswerButton;
    LinearLayout screenLayout, questionLayout;
    LinearLayout optionALayout, optionBLayout, optionCLayout, optionDLayout;
    private CheckBox commentCheck, reviewCheck;
    CheckBox answerCheckA, answerCheckB, answerCheckC, answerCheckD;
    EditText commentEdit;
    Animation slideOutLeft;
    Animation slideOutRight;
    TextView timeView;
    TextView titleView;
    TextView resultView;
    private long elapsedSeconds;
    /** Last XML serialization of the exam, written by {@link #serializeExam()}. */
    private String xmlCache;
    AsyncImageView questionImage;
    AsyncImageView answerImageA;
    AsyncImageView answerImageB;
    AsyncImageView answerImageC;
    AsyncImageView answerImageD;
    String subjectName;
    String selectedSubject;
    int questionCount;
    int allowedSeconds;
    String examId;
    String shareId;
    public ExamCountDownTimer countDownTimer;
    String isTraining = "";
    /** Set when publish permissions had to be requested before posting to the feed. */
    boolean pendingPublish = false;
    /** Maps Java booleans to DB flag strings ("1"/"0": true→"1", false→"0"). */
    private Hashtable<Boolean, String> boolLabels;
    /**
     * Maps DB flag strings back to Java booleans ("1"/"0").
     * Inverse of {@link #boolLabels}. Used by showQuestion() when
     * restoring UI state from saved question data.
     */
    Hashtable<String, Boolean> stringToBool;

    /**
     * Only moves the start mark. Time before this call is left out of the duration that the next
     * saveAnswers records.
     */
    public static void resetTimer() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Serializes the exam (questions with current state) to XML.
     *
     * @return the exam as an XML string, or "error" if serialization failed
     */
    public final String serializeExam() {
        try {
            // The whole exam, including answer flags, comments and durations, goes into the
            // string.
            Serializer serializer = new Persister();
            StringWriter stringWriter = new StringWriter();
            serializer.write(exam, stringWriter);
            xmlCache = stringWriter.toString();
            // Removes the class attribute written for ArrayList fields, so the XML carries no Java
            // type name.
            xmlCache = xmlCache.replace(" class=\"java.util.ArrayList\"", "");
        } catch (Exception ignored) {
        }
        // After a failed write, xmlCache still holds the previous successful output. "error" comes
        // back only if no write has ever succeeded.
        return xmlCache != null ? xmlCache : "error";
    }

    /**
     * The permissions needed to post to the feed. A session missing any one of them must request
     * them first.
     */
    static final List<String> publishPermissions = Arrays
            .asList("publish_actions");

    protected final void openSession() {
        try {
            Session.openActiveSession(this, true, new SessionStatusCallback(
                    this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a story to the user's feed, requesting publish permissions first
     * if the active session does not have them yet.
     */
    void publishFeedStory(String message, String name, String caption,
            String description, String link, String picture) {
        try {
            Session session = Session.getActiveSession();
            if (session != null) {
                List<String> permissions = session.getPermissions();
                boolean hasPermissions = true;
                // One missing permission is enough to stop the post and request publish
                // permissions instead.
                for (String permission : publishPermissions) {
                    if (!permissions.contains(permission)) {
                        hasPermissions = false;
                        break;
                    }
                }
                if (!hasPermissions) {
                    // The flag records the pending request and the method returns without posting.
                    // Nothing in this method retries the post once permission is granted.
                    pendingPublish = true;
                    session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, publishPermissions));
                    return;
                }
                Bundle postParams = new Bundle();
                postParams.putString("message", message);
                postParams.putString("name", name);
                postParams.putString("caption", caption);
                postParams.putString("link", link);
                postParams.putString("picture", picture);
                postParams.putString("description", description);
                try {
                    EmptyRequestCallback callback = new EmptyRequestCallback(this);
                    // A POST to the user's feed, run off the UI thread. The outcome is reported to
                    // EmptyRequestCallback.
                    Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
                    new RequestAsyncTask(request).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Passes the result to the active session so login and permission requests can finish.
            // If no session is active, the exception is caught and only logged.
            Session.getActiveSession().onActivityResult(this, requestCode,
                    resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displays an exit confirmation dialog when the back button is pressed.
     */
    @Override
    public void onBackPressed()
    {
        showExitDialog();
    }

    /**
     * Initializes the activity layout, animations and views.
     *
     * <p>Key initialization steps:</p>
     * <ol>
     *   <li>Adds {@code FLAG_KEEP_SCREEN_ON} to prevent screen sleep during exams</li>
     *   <li>Removes the title bar and applies fonts when needed</li>
     *   <li>Sets up slide-out animations for question transitions</li>
     *   <li>Initializes boolean-to-string mapping tables for answer storage</li>
     *   <li>Reads the exam id, selected subject and saved-session flag from intent extras</li>
     * </ol>
     *
     * @param savedInstanceState if non-null, the activity is being re-created after
     *                            being killed by the OS (no special handling needed;
     *                            exam relies on intent extras)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            // Prevent screen from sleeping during an active exam session.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Remove the default title bar for a full-screen exam experience.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.exam);
            // Apply font styling if the user has selected a non-default medium.
            if(!garmelia.bestexams.model.AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
                ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));

            // The exam is loaded later by ExamDetailsTask from onStart. Until then, any method
            // that reads exam fails.
            exam = null;
            // Animation that slides the current question out to the left.
            slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
            slideOutLeft.setAnimationListener(new SlideInLeftListener(this));
            // Animation that slides the current question out to the right.
            slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
            slideOutRight.setAnimationListener(new SlideInRightListener(this));
            resultView = (TextView) findViewById(R.id.lblCorrectInCorrect);
            commentEdit = (EditText) findViewById(R.id.txtComment);
            timeView = (TextView) findViewById(R.id.lblTime);
            titleView = (TextView) findViewById(R.id.lblTitle);
            questionLayout = (LinearLayout) findViewById(R.id.loQue);
            optionALayout = (LinearLayout) findViewById(R.id.loOpA);
            screenLayout = (LinearLayout) findViewById(R.id.screen);
            optionBLayout = (LinearLayout) findViewById(R.id.loOpB);
            optionCLayout = (LinearLayout) findViewById(R.id.loOpC);
            optionDLayout = (LinearLayout) findViewById(R.id.loOpD);

            nextButton = (Button) findViewById(R.id.btnNext);
            prevButton = (Button) findViewById(R.id.btnPrev);
            filterButton = (Button) findViewById(R.id.btnFilterQue);
            viewAnswerButton = (Button) findViewById(R.id.btnViewAnswer);
            submitButton = (Button) findViewById(R.id.btnSubmitSession);
            exitButton = (Button) findViewById(R.id.btnExitSession);
            commentCheck = (CheckBox) findViewById(R.id.chkComment);
            reviewCheck = (CheckBox) findViewById(R.id.chkReview);
            answerCheckA = (CheckBox) findViewById(R.id.chkA);
            answerCheckB = (CheckBox) findViewById(R.id.chkB);
            answerCheckC = (CheckBox) findViewById(R.id.chkC);
            answerCheckD = (CheckBox) findViewById(R.id.chkD);

            // Flags are stored as "1"/"0" strings. stringToBool.get returns null for any other
            // value, and unboxing that null in an if or setChecked throws NullPointerException.
            boolLabels = new Hashtable<Boolean, String>();
            boolLabels.put(true, "1");
            boolLabels.put(false, "0");
            stringToBool = new Hashtable<String, Boolean>();
            stringToBool.put("1", true);
            stringToBool.put("0", false);

            // Without extras, examId stays null and that null is passed to ExamDetailsTask.
            if(getIntent().getExtras()!= null)
            {
                examId = getIntent().getExtras().getString("examid");
                selectedSubject = getIntent().getExtras().getString("SelectedSubject");
                fromSavedSession = getIntent().getExtras().getBoolean("from_saved_session", false);
            }

        }catch (Exception e ) {e.printStackTrace();}

    }

    @Override
    protected void onPause() {
        // Never cleared in the code shown. After the first pause, onStart no longer reloads the
        // exam or rebinds the buttons.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            EasyTracker.getInstance().activityStart(this);
            // Runs only before the first pause, so returning from the background keeps the loaded
            // exam and the answers in memory.
            if (!paused) {
                new ExamDetailsTask(this).execute(new String[] { examId });
                nextButton.setOnClickListener(new NextClickListener(this));
                prevButton.setOnClickListener(new PreviousQuestionClickListener(this));
                exitButton.setOnClickListener(new ExamCommandClickListener(this));
                viewAnswerButton.setOnClickListener(new AnswerCheckClickListener(this));
                submitButton.setOnClickListener(new SubmitClickListener(this));
                filterButton.setOnClickListener(new FilterMenuClickListener(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    ArrayList<Integer> filteredNumbers;
    int filterPosition = 0;
    boolean answerChanged = false;
    private boolean commentMode = false;
    boolean filteredMode = false;
    // Once the activity has been paused, onStart no longer reloads the exam
    // or re-binds the listeners.
    private boolean paused = false;
    /**
     * Switches to reviewing questions marked for comment. Answer boxes are locked, and normal
     * navigation is swapped for the comment next/previous buttons.
     */
    public final void enterCommentMode() {

        answerCheckA.setEnabled(false);
        answerCheckB.setEnabled(false);
        answerCheckC.setEnabled(false);
        answerCheckD.setEnabled(false);
        commentMode = true;
        nextButton.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        Button btnCommNext = (Button) findViewById(R.id.btnCommNext);
        Button btnCommPrev = (Button) findViewById(R.id.btnCommPrev);
        btnCommNext.setVisibility(View.VISIBLE);
        btnCommPrev.setVisibility(View.VISIBLE);
        // The listeners are given this list before it is filled. They share the same object, so
        // they see the numbers added below.
        final ArrayList<Integer> commentNumbers = new ArrayList<Integer>();

        btnCommNext.setOnClickListener(new NextSubjectClickListener(this, commentNumbers));

        btnCommPrev.setOnClickListener(new PreviousClickListener(this, commentNumbers));

        ((Button) findViewById(R.id.btnSubmitExam)).setOnClickListener(new SubmitClickListener2(this));
        for (int i = 0; i < exam.getque().size(); i++) {
            // Collects the 1-based numbers of questions whose mac flag is "1".
            if (stringToBool.get(exam.getque().get(i).getmac())) {
                commentNumbers.add(i + 1);
            }
        }
        // Here questionCount holds the last index, not the count; titles add 1 when they print it.
        // Example: 3 marked questions give 2, and -1 means none.
        questionCount = commentNumbers.size() - 1;
        if (questionCount != -1) {

            questionNumber = commentNumbers.get(commentIndex);
            showQuestion(questionNumber);
            titleView.setText(getString(R.string.comment_msg) + " " + getString(R.string.que) + " "
                    + (commentIndex + 1) + "/" + (questionCount + 1));

        } else {
            // With no question marked for comment, the exam is submitted right away.
            new SubmitExamTask(this).execute();
        }
        btnCommNext.setClickable(true);
        btnCommPrev.setClickable(true);
        ((RelativeLayout) findViewById(R.id.loTimer)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.loFooterButtons)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.loComment)).setVisibility(View.VISIBLE);
    }

    int commentIndex = 0;

    /**
     * Back from the analysis dialog to one chosen question: navigation is unfiltered again, and
     * the visit timing of that question starts afresh.
     */
    final void showAllAndResetTimer() {
        filteredMode = false;
        resetTimer();
    }

    /**
     * Shows one question by 1-based number and restores its saved flags into the check boxes. Each
     * question needs at least four options, or get(3) throws.
     */
    public final void showQuestion(int queNumber) {
        resultView.setVisibility(View.GONE);
        currentQuestion = exam.getque().get(queNumber - 1);
        firstOption = currentQuestion.getoptions().get(0);
        secondOption = currentQuestion.getoptions().get(1);
        thirdOption = currentQuestion.getoptions().get(2);
        fourthOption = currentQuestion.getoptions().get(3);
        commentCheck.setChecked(stringToBool.get(currentQuestion.getmac()));
        answerCheckA.setChecked(stringToBool.get(firstOption.getisselect()));
        answerCheckB.setChecked(stringToBool.get(secondOption.getisselect()));
        answerCheckC.setChecked(stringToBool.get(thirdOption.getisselect()));
        answerCheckD.setChecked(stringToBool.get(fourthOption.getisselect()));
        reviewCheck.setChecked(stringToBool.get(currentQuestion.getma()));

        optionALayout.setBackgroundResource(R.drawable.normal_again);
        optionBLayout.setBackgroundResource(R.drawable.normal_again);
        optionCLayout.setBackgroundResource(R.drawable.normal_again);
        optionDLayout.setBackgroundResource(R.drawable.normal_again);

        if (commentMode) {
            titleView.setText(getString(R.string.commnet) + " : "
                    + getString(R.string.que) + " " + (commentIndex + 1) + "/"
                    + (questionCount + 1));
        } else {
            if (!filteredMode) {
                // The title reads the questionNumber field, not queNumber, so callers set that
                // field before calling.
                titleView.setText(subjectName + " : " + getString(R.string.que)
                        + " " + questionNumber + "/" + questionCount);
            } else if (filteredMode) {
                titleView.setText(getString(R.string.que) + " " + (filterPosition + 1) + "/"
                        + questionCount);
            }
        }
        questionImage.loadImage(getString(R.string.queurl)
                + currentQuestion.getqimage() + ".png");
        answerImageA.loadImage(getString(R.string.ansurl)
                + firstOption.getaimage() + ".png");
        answerImageB.loadImage(getString(R.string.ansurl)
                + secondOption.getaimage() + ".png");
        answerImageC.loadImage(getString(R.string.ansurl)
                + thirdOption.getaimage() + ".png");
        answerImageD.loadImage(getString(R.string.ansurl)
                + fourthOption.getaimage() + ".png");
        // Remember the index of the question being shown.
        exam.setlastsaveindex((queNumber - 1) + "");
        // With no stored comment, the edit box keeps the text from the previous question.
        if (currentQuestion.getcm() != null)
            commentEdit.setText(currentQuestion.getcm());

        // Starts timing this visit and marks the answer as not yet saved.
        startTimeMillis = System.currentTimeMillis();
        answerChanged = false;
    }

    /** Whether the current session was loaded from a previously saved session (vs a fresh exam). */
    boolean fromSavedSession = false;

    /**
     * Copies the check box state back into the current question and logs how long this visit
     * lasted.
     */
    public final void saveAnswers() {

        endTimeMillis = System.currentTimeMillis();
        // Integer division truncates to whole seconds. Example: shown at 10000 ms, saved at 73500
        // ms, gives 63.
        elapsedSeconds = (endTimeMillis - startTimeMillis) / 1000;
        currentQuestion.setmac(boolLabels.get(commentCheck.isChecked()));
        currentQuestion.setma(boolLabels.get(reviewCheck.isChecked()));
        firstOption.setisselect(boolLabels.get(answerCheckA.isChecked()));
        secondOption.setisselect(boolLabels.get(answerCheckB.isChecked()));
        thirdOption.setisselect(boolLabels.get(answerCheckC.isChecked()));
        fourthOption.setisselect(boolLabels.get(answerCheckD.isChecked()));
        // The question counts as attempted if any option is ticked, and as not attempted again
        // once every box is cleared.
        if (answerCheckA.isChecked() || answerCheckB.isChecked()
                || answerCheckC.isChecked() || answerCheckD.isChecked()) {
            currentQuestion.setisattempt(boolLabels.get(true));
        } else {
            currentQuestion.setisattempt(boolLabels.get(false));
        }
        currentQuestion.getoptions().set(0, firstOption);
        currentQuestion.getoptions().set(1, secondOption);
        currentQuestion.getoptions().set(2, thirdOption);
        currentQuestion.getoptions().set(3, fourthOption);
        // Saving answers clears any stored comment on the question.
        currentQuestion.setcm("");
        du timeValue = new du();
        timeValue.setvalue(elapsedSeconds + "");
        // Each save appends a new entry, so a question visited three times holds three durations.
        currentQuestion.getduration().add(timeValue);
        exam.getque().set(questionNumber - 1, currentQuestion);
        answerChanged = true;
    }

    /**
     * Builds filteredNumbers, the 1-based numbers of the questions that match. The slide-out
     * animation's listener then shows the question.
     */
    public final void filterQuestions(int whatToFilter) {

        filteredNumbers = new ArrayList<Integer>();
        switch (whatToFilter) {
            case filterAll:
                filteredMode = false;
                questionNumber = 1;
                // Unfiltered mode counts every question, and the title shows
                // questionNumber/questionCount.
                questionCount = exam.getque().size();
                screenLayout.startAnimation(slideOutLeft);
                break;
            case filterReview:
                filteredMode = true;
                for (int i = 0; i < exam.getque().size(); i++) {
                    if (stringToBool.get(exam.getque().get(i).getma())) {
                        filteredNumbers.add(i + 1);
                    }
                }
                // In filtered mode questionCount is the number of matches, unlike comment mode,
                // which stores the last index.
                questionCount = filteredNumbers.size();
                // With no match, only a toast is shown. filteredMode is already true and
                // filteredNumbers is empty, while questionNumber keeps its old value.
                if (questionCount == 0)
                    ServiceHelper.showToast(this, getString(R.string.error_1015));
                else {
                    filterPosition = 0;
                    questionNumber = filteredNumbers.get(filterPosition);
                    screenLayout.startAnimation(slideOutLeft);
                }
                break;
            case filterComment:
                filteredMode = true;
                for (int i = 0; i < exam.getque().size(); i++) {
                    if (stringToBool.get(exam.getque().get(i).getmac())) {
                        filteredNumbers.add(i + 1);
                    }
                }
                questionCount = filteredNumbers.size();
                if (questionCount == 0)
                    ServiceHelper.showToast(this, getString(R.string.error_1016));

                else {
                    filterPosition = 0;
                    questionNumber = filteredNumbers.get(filterPosition);
                    screenLayout.startAnimation(slideOutLeft);
                }
                break;
            case filterUnattempted:
                filteredMode = true;
                for (int i = 0; i < exam.getque().size(); i++) {
                    // Questions whose isattempt flag is "0" count as unattempted.
                    if (!(stringToBool.get(exam.getque().get(i).getisattempt()))) {
                        filteredNumbers.add(i + 1);
                    }
                }
                questionCount = filteredNumbers.size();
                if (questionCount == 0)
                    ServiceHelper.showToast(this, getString(R.string.error_1017));

                else {
                    filterPosition = 0;
                    questionNumber = filteredNumbers.get(filterPosition);
                    screenLayout.startAnimation(slideOutLeft);
                }
                break;
        }
    }

    /**
     * Codes accepted by filterQuestions; any other value leaves filteredNumbers empty and changes
     * nothing else.
     */
    private final int filterAll = 1;
    private final int filterReview = 2;
    private final int filterComment = 3;
    private final int filterUnattempted = 4;

    /**
     * Saves the comment text from the comment EditText to the current question object.
     */
    public final void saveComment() {
        // Trailing spaces and line breaks are trimmed. The comment is written to the slot at
        // questionNumber - 1.
        currentQuestion.setcm(commentEdit.getText().toString().trim() + "");
        exam.getque().set(questionNumber - 1, currentQuestion);
    }

    /**
     * Reuses the exit-session layout, replacing its title and message text with the submit
     * confirmation.
     */
    public final void showSubmitDialog() {

        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.alert_exit_session, null);
        if (!garmelia.bestexams.model.AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(this, alertLayout);

        ((TextView) alertLayout.findViewById(R.id.popUpTitle)).setText(getString(R.string.submit_session));
        ((TextView) alertLayout.findViewById(R.id.lblConfirmExit)).setText(getString(R.string.confirm));
        ((Button) alertLayout.findViewById(R.id.btnYes)).setOnClickListener(new OkClickListener(this, dialog));
        ((Button) alertLayout.findViewById(R.id.btnNo)).setOnClickListener(new CancelClickListener(this, dialog));
        dialog.setContentView(alertLayout);
        dialog.show();

    }

    /**
     * The only dialog that shows the third (cancel) button. Back press always lands here.
     */
    public final void showExitDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.alert_exit_session, null);

        if (!garmelia.bestexams.model.AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(this, alertLayout);
        ((Button) alertLayout.findViewById(R.id.btnYes)).setOnClickListener(new ConfirmSubmitClickListener(this, dialog));
        ((Button) alertLayout.findViewById(R.id.btnNo)).setOnClickListener(new ConfirmExitClickListener(this, dialog));
        ((Button) alertLayout.findViewById(R.id.btnCancel)).setVisibility(View.VISIBLE);
        ((Button) alertLayout.findViewById(R.id.btnCancel)).setOnClickListener(new DialogCancelClickListener(this, dialog));
        dialog.setContentView(alertLayout);
        dialog.show();

    }

    /** Shared cache of bitmaps keyed by string. */
    public static android.support.v4.b.f<String, Bitmap> bitmapCache;
}
