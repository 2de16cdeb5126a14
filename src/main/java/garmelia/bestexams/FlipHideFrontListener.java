/*
 * When the flip-to-answer animation ends, this removes the question face with GONE and leaves the
 * answer face visible; the repeat and start callbacks do nothing.
 */
package garmelia.bestexams;

import android.view.View;
import android.view.animation.Animation;

final class FlipHideFrontListener implements Animation.AnimationListener {

	final FlashCardFlipClickListener owner;

	FlipHideFrontListener(FlashCardFlipClickListener flipClickListener) {
		owner = flipClickListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.owner.questionScreen.setVisibility(View.GONE);
		owner.owner.answerScreen.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
