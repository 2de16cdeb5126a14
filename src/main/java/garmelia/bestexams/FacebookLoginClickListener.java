/*
 * Closes the dialog, then starts FacebookSignInTask2 with three values in order: the launching
 * intent's FacebookID extra, the local host name and the local host address.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

import java.net.InetAddress;

final class FacebookLoginClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;
	private final Dialog	dialog;

	FacebookLoginClickListener(ActSignUpV2 signUp, Dialog dialog)
	{
		this.signUp = signUp;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View view)
	{
		dialog.cancel();
		// These defaults stay if either InetAddress lookup throws.
		String hostName = "localhost";
		String hostAddress = "127.0.0.1";
		
		try{
			hostName = InetAddress.getLocalHost().getHostName();
			hostAddress = InetAddress.getLocalHost().getHostAddress();
		}catch(Exception ex){}
		
		new FacebookSignInTask2(signUp).execute( new String[] { signUp.getIntent()
				.getExtras().getString( "FacebookID" ), hostName, hostAddress } );
	}
}
