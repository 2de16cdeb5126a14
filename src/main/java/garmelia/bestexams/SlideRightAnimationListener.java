/*
 * Mirrors the slide-left listener. When its animation ends it shows the next button and the start
 * layout, hides the back button and the exam details, and slides the start layout in from the
 * right. The switch waits for the outgoing animation, and start and repeat events are ignored.
 */
package garmelia.bestexams;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideRightAnimationListener implements Animation.AnimationListener {
	final ActStartNewSession activity;
	SlideRightAnimationListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.nextButton.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);
		
		activity.startExamLayout.setVisibility(View.VISIBLE);
		activity.examDetailsLayout.setVisibility(View.GONE);
		activity.startExamLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
	}
	@Override
	public final void onAnimationRepeat(final Animation animation) {}
	@Override
	public final void onAnimationStart(final Animation animation) {}
}
