/*
 * Click listener for an ActSignUp message dialog, whose behaviour is set by the action code fixed
 * at construction.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class DialogOkClickListener implements View.OnClickListener
{
	final ActSignUp	signUp;
	private final int		action;
	private final Dialog	dialog;

	DialogOkClickListener(ActSignUp signUp, int action, Dialog dialog)
	{
		this.signUp = signUp;
		this.action = action;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View view)
	{
		// Action 1 also finishes the sign-up activity once the dialog closes; any other value only
		// dismisses the dialog.
		if ( action == 1 )
		{
			dialog.dismiss();
			signUp.finish();
		}
		else
		{
			dialog.dismiss();
		}
	}
}
