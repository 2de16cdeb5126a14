/*
 * Moves the exam back one question, saving answers first when answerChanged is false.
 */
package garmelia.bestexams;

import android.view.View;

final class PreviousQuestionClickListener implements View.OnClickListener {
    PreviousQuestionClickListener(ActExamination examination) {
        super();
        this.examination = examination;
    }

    @Override
    public final void onClick(View v) {
        try {
            // After saving, answerChanged is set true, so later taps skip the save while it stays
            // true.
            if (!examination.answerChanged) {
                examination.saveAnswers();
                examination.answerChanged = true;
            }
            if (!examination.filteredMode) {
                // Question 1 is the lower bound; at question 1 nothing changes and no animation
                // runs.
                if (examination.questionNumber > 1) {
                    examination.questionNumber -= 1;
                    examination.screenLayout.startAnimation(examination.slideOutRight);
                }
            } else if (examination.filterPosition > 0) {
                // filterPosition is decremented before the lookup, so position 2 moves to
                // filteredNumbers entry 1, and at position 0 nothing moves.
                examination.questionNumber = examination.filteredNumbers
                        .get(--examination.filterPosition);
                examination.screenLayout.startAnimation(examination.slideOutRight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
}
