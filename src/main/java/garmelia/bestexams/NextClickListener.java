package garmelia.bestexams;

import android.view.View;

/**
 * Moves to the next question, saving the answers once before leaving the current one.
 */
final class NextClickListener implements View.OnClickListener
{
    final ActExamination examination;
    NextClickListener(ActExamination actExamination) { examination = actExamination;  }

    @Override
    public final void onClick(View view)
    {
        try {
            // Answers are saved only while answerChanged is false. It is then set to true, so
            // later clicks skip the save until something resets it.
            if (!examination.answerChanged) {
                examination.saveAnswers();
                examination.answerChanged = true;
            }
            // In normal mode questionNumber counts up to questionCount. In filtered mode
            // filterPosition walks filteredNumbers and questionNumber takes the stored value.
            // The animation starts only when the position moved.
            if (!examination.filteredMode) {
                if (examination.questionNumber < examination.questionCount) {
                    examination.questionNumber++;
                    examination.screenLayout.startAnimation(examination.slideOutLeft);
                }
            } else {
                if (examination.filterPosition < examination.questionCount - 1) {
                    examination.questionNumber = examination.filteredNumbers.get(++examination.filterPosition);
                    examination.screenLayout.startAnimation(examination.slideOutLeft);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
