/*
 * Click handler that plays the activity's shared slideRightAnim on the exam details layout; it
 * changes no other state.
 */
package garmelia.bestexams;

import android.view.View;

final class AnimateBackClickListener implements View.OnClickListener {
	final ActStartNewSession activity;
	AnimateBackClickListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.examDetailsLayout.startAnimation(activity.slideRightAnim);
	}
}
