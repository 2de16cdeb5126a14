/*
 * Moves the flash card back one question when the current number is above 1. It slides out
 * whichever face is showing, resets showingQuestion so that the question face comes back, and
 * relabels the button to view the answer.
 */
package garmelia.bestexams;

import android.view.View;

final class PreviousQuestionClickListener2 implements View.OnClickListener {

	final ActFlashCard owner;

	PreviousQuestionClickListener2(ActFlashCard flashCard) {
		owner = flashCard;
	}

	@Override
	public final void onClick(View v) {
		if (owner.questionNumber > 1) {
			if (owner.showingQuestion)
				owner.questionScreen.startAnimation(owner.slideOutRight);
			else {
				owner.showingQuestion = true;

				owner.answerScreen.startAnimation(owner.slideOutRight);
			}

			owner.showQuestion(--owner.questionNumber);

			owner.viewAnswerButton.setText(owner.getString(R.string.view_ans));
		}
	}

}
