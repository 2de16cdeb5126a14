package garmelia.bestexams;

import android.view.View;

final class NextQuestionClickListener implements View.OnClickListener {

	final ActFlashCard owner;

	NextQuestionClickListener(ActFlashCard flashCard) {
		owner = flashCard;
	}

	@Override
	public final void onClick(View v) {
		// questionNumber is one-based and stops at questionCount.
		if (owner.questionNumber < owner.questionCount) {
			if (owner.showingQuestion)
				owner.questionScreen.startAnimation(owner.slideOutLeft);
			else {
				// When the answer is showing, the answer face slides out instead, and
				// showingQuestion is reset so the next flip shows the answer.
				owner.showingQuestion = true;

				owner.answerScreen.startAnimation(owner.slideOutLeft);
			}

			// The pre-increment passes the new number to showQuestion.
			owner.showQuestion(++owner.questionNumber);

			owner.viewAnswerButton.setText(owner.getString(R.string.view_ans));
		}
	}

}
