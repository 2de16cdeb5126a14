/*
 * Shows an exam as flash cards. onCreate binds the layout, hides the answer screen and builds the
 * "1"/"0" flag tables. The first onStart then starts LoadExamDetailsTask for the exam id taken
 * from the intent, loads the slide-out animations and binds the buttons to their listener classes.
 * showQuestion turns a 1-based question number into the question image plus the image of that
 * question's correct option. The paused flag, set in onPause, stops later onStart calls from
 * reloading the exam or binding the buttons again.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Hashtable;

import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.reports.ServiceHelper;
import garmelia.bestexams.xml.questions;

/**
 * Flash card activity for quick question/answer review.
 *
 * <p>This activity presents exam questions in a flash card format: the user
 * sees a question image on the front screen and can switch to the answer
 * screen showing the correct option. Navigation between questions is done
 * via next/previous buttons with slide animations.</p>
 */
public class ActFlashCard extends Activity {
    // Flash card state — exam data and navigation
    private Button exitButton;
    questions exam;
    garmelia.bestexams.xml.q currentQuestion;
    private Button nextButton, prevButton;
    Button viewAnswerButton;
    LinearLayout questionScreen, answerScreen, answerLayout;
    LinearLayout questionLayout;
    AsyncImageView questionImage, answerImage;
    int questionCount;
    int questionNumber = 1;
    TextView titleView;
    Animation slideOutLeft, slideOutRight;
    String subjectName;
    private String examId;
    Hashtable<String, Boolean> stringToBool;
    private Hashtable<Boolean, String> boolLabels;
    boolean showingQuestion = true;
    private boolean paused = false;

    /**
     * queNumber is 1-based, so it must lie between 1 and the number of questions; question 1 is
     * list entry 0. The title, however, is built from the questionNumber field and questionCount,
     * not from queNumber.
     */
    public final void showQuestion(int queNumber) {

        currentQuestion = exam.getque().get(queNumber - 1);
        titleView.setText(subjectName + " : " + getString(R.string.que) + " "
                + questionNumber + "/" + questionCount);
        questionImage.loadImage(getString(R.string.queurl)
                + currentQuestion.getqimage() + ".png");
        // Show the image of the first option marked as correct.
        for (int i = 0; i < 4; i++) {
            // Each option's flag is looked up in stringToBool, so it must be "1" or "0": any other
            // string maps to null, and unboxing that null throws. If none of the four options is
            // marked, answerImage keeps whatever it showed before.
            if (stringToBool.get(currentQuestion.getoptions().get(i).getis())) {
                answerImage.loadImage(getString(R.string.ansurl)
                        + currentQuestion.getoptions().get(i).getaimage()
                        + ".png");
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; it hands off to the exit dialog in
        // ServiceHelper.
        ServiceHelper.showExitDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.flash_card);
        if (!garmelia.bestexams.model.AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));

        exitButton = (Button) findViewById(R.id.btnExitSession);
        viewAnswerButton = (Button) findViewById(R.id.btnViewAnswer);
        nextButton = (Button) findViewById(R.id.btnNext);
        prevButton = (Button) findViewById(R.id.btnPrev);
        questionScreen = (LinearLayout) findViewById(R.id.screenQue);
        answerScreen = (LinearLayout) findViewById(R.id.screenAns);
        questionLayout = (LinearLayout) findViewById(R.id.loQue);
        answerLayout = (LinearLayout) findViewById(R.id.loAns);
        // The card opens on its question side, with the answer screen hidden.
        answerScreen.setVisibility(View.GONE);

        boolLabels = new Hashtable<Boolean, String>();
        boolLabels.put(true, "1");
        boolLabels.put(false, "0");

        titleView = (TextView) findViewById(R.id.lblTitle);
        stringToBool = new Hashtable<String, Boolean>();
        stringToBool.put("1", true);
        stringToBool.put("0", false);
        // Without extras, examId stays null, and onStart still passes it to LoadExamDetailsTask.
        if (getIntent().getExtras() != null)
            examId = getIntent().getExtras().getString("examid");
    }

    @Override
    protected void onPause() {
        // Setting this flag is what makes onStart skip its reload when the activity comes back, so
        // the exam already loaded is kept rather than fetched again.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        if (!paused) {
            new LoadExamDetailsTask(this).execute(new String[] { examId });
            slideOutLeft = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_left);
            slideOutLeft
                    .setAnimationListener(new SlideInLeftAnimListener(this));
            slideOutRight = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_right);
            slideOutRight.setAnimationListener(new SlideInRightAnimListener(this));
            exitButton.setOnClickListener(new FlashCardInfoClickListener(this));
            viewAnswerButton.setOnClickListener(new FlashCardFlipClickListener(this));
            nextButton.setOnClickListener(new NextQuestionClickListener(this));
            prevButton.setOnClickListener(new PreviousQuestionClickListener2(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }


}
