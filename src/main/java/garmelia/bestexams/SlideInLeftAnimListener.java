/*
 * When the slide-out animation ends, this hides the answer face, shows and focuses the question
 * face, and slides it in from the left; the repeat and start callbacks do nothing.
 */
package garmelia.bestexams;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideInLeftAnimListener implements Animation.AnimationListener {

	final ActFlashCard owner;

	SlideInLeftAnimListener(ActFlashCard flashCard) {
		owner = flashCard;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.answerScreen.setVisibility(View.GONE);

		owner.questionScreen.setVisibility(View.VISIBLE);
		owner.questionScreen.requestFocus();
		owner.questionScreen.startAnimation(AnimationUtils.loadAnimation(owner, R.anim.slide_in_left));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
