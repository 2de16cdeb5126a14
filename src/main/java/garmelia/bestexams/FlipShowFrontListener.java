/*
 * When the flip-to-question animation ends, this removes the answer face with GONE and leaves the
 * question face visible; the repeat and start callbacks do nothing.
 */
package garmelia.bestexams;

import android.view.View;
import android.view.animation.Animation;

final class FlipShowFrontListener implements Animation.AnimationListener {

	final FlashCardFlipClickListener owner;

	FlipShowFrontListener(FlashCardFlipClickListener flipClickListener) {
		owner = flipClickListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.owner.questionScreen.setVisibility(View.VISIBLE);
		owner.owner.answerScreen.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
