package garmelia.bestexams;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Flips between the question face and the answer face. showingQuestion true means the question
 * face is showing.
 */
final class FlashCardFlipClickListener implements View.OnClickListener {

	final ActFlashCard owner;

	FlashCardFlipClickListener(ActFlashCard flashCard) {
		owner = flashCard;
	}

	@Override
	public final void onClick(View v) {
		// Both faces are made visible so that both animations render. The end listener then hides
		// the outgoing face.
		owner.questionScreen.setVisibility(View.VISIBLE);
		owner.answerScreen.setVisibility(View.VISIBLE);

		if (owner.showingQuestion) {
			Animation hideFromTop = AnimationUtils.loadAnimation(owner, R.anim.hide_up);
			Animation showFromTop = AnimationUtils.loadAnimation(owner, R.anim.render_up);

			hideFromTop.setAnimationListener(new FlipHideFrontListener(FlashCardFlipClickListener.this));

			owner.questionScreen.startAnimation(hideFromTop);
			owner.answerScreen.startAnimation(showFromTop);

			// showingQuestion is toggled on every flip, so it always tracks which face is
			// currently shown.
			owner.showingQuestion = !owner.showingQuestion;

			owner.viewAnswerButton.setText(owner.getString(R.string.view_que));
		} else {
			Animation hideFromBottom = AnimationUtils.loadAnimation(owner, R.anim.hide_down);
			Animation showFromBottom = AnimationUtils.loadAnimation(owner, R.anim.render_down);

			hideFromBottom.setAnimationListener(new FlipShowFrontListener(FlashCardFlipClickListener.this));

			owner.questionScreen.startAnimation(showFromBottom);
			owner.answerScreen.startAnimation(hideFromBottom);

			owner.showingQuestion = !owner.showingQuestion;

			owner.viewAnswerButton.setText(owner.getString(R.string.view_ans));
		}
	}

}
