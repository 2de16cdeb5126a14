/*
 * Swaps two panels inside the view given at construction: loForgotDetails becomes visible and
 * loForgotMessageDetails is removed from the layout.
 */
package garmelia.bestexams;

import android.view.View;

final class ShowForgotDetailsClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;
	private final View		view;

	ShowForgotDetailsClickListener(ActSignUpV2 signUp, View view)
	{
		this.signUp = signUp;
		this.view = view;
	}


	@Override
	public final void onClick(View view)
	{
		// this.view is the stored view; the clicked-view parameter shadows it and is not used.
		this.view.findViewById( R.id.loForgotDetails ).setVisibility( View.VISIBLE );
		this.view.findViewById( R.id.loForgotMessageDetails ).setVisibility( View.GONE );
	}
}
