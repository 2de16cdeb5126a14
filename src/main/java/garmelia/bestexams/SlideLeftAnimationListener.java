/*
 * Runs when the slide-left animation ends: it hides the next button and the start layout, shows
 * the back button and the exam details layout, then slides the details in from the left. The
 * panels switch only after the outgoing animation finishes; start and repeat events do nothing.
 */
package garmelia.bestexams;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideLeftAnimationListener implements Animation.AnimationListener {
	final ActStartNewSession activity;
	SlideLeftAnimationListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.nextButton.setVisibility(View.GONE);        				
		activity.backButton.setVisibility(View.VISIBLE);
   		
		activity.startExamLayout.setVisibility(View.GONE);
		activity.examDetailsLayout.setVisibility(View.VISIBLE);
		activity.examDetailsLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_left));
	}
	@Override
	public final void onAnimationRepeat(final Animation animation) {}
	@Override
	public final void onAnimationStart(final Animation animation) {}	
}
