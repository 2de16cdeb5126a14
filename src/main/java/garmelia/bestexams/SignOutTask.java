/*
 * Signs the user out on a background thread behind a loading dialog that cannot be cancelled. On
 * every path that completes, it finishes the main menu and opens the login activity. The service
 * reply is split on "|" and counts as success when its first field equals "true" in any letter
 * case. Success shows the sign-out message; a false reply or a null reply shows the error_1007
 * string instead.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.os.AsyncTask;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

public final class SignOutTask extends AsyncTask<Void, Void, String> {
	
	private final ActMainMenu menu;
	private LoadingDialog dialog;
			
	/**
	 * CONSTRUCTOR
	 */
	protected SignOutTask(ActMainMenu menu)
	{
		this.menu = menu;
		dialog = new LoadingDialog(menu);
	}
	
	@Override 
    protected final void onPreExecute() {
		
		dialog.setMessage(menu.getString(R.string.pleasewait) + "\n" + menu.getString(R.string.signout));
		dialog.setCancelable(false);
		dialog.show();
		
        super.onPreExecute();
    }
	
	@Override 
    protected final String doInBackground(Void... param) {
		return ServiceHelper.signOut();
	}

	@Override 
    protected final void onPostExecute(String result) {
		
		if (result != null) {
			String[] values = {""};
			// The initial array is replaced by the split result. For example, "TRUE|x" gives a
			// first field that passes the lowercase comparison.
			values = result.split("\\|");

			if (values[0].toLowerCase().equals("true")) {
				Intent intent = new Intent(menu, ActLogin.class);
				
				// The success path cancels the dialog without an isShowing check, and cancels it
				// before finishing the activity that owns it.
				dialog.cancel();
				menu.finish();
				menu.startActivity(intent);
				ServiceHelper.showToast(menu.getApplicationContext(), menu.getString(R.string.msg_signout));
			}
			else {
				try {
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					
				} catch (Exception ex) {
					// probably the asynctask has completed executing post
					// and by the time the dialog has been closed already
				}
				
				// The toast is shown before the activity finishes, using the menu itself as the
				// context.
				ServiceHelper.showToast(menu, menu.getString(R.string.error_1007));
				Intent intent = new Intent(menu, ActLogin.class);
				
				menu.finish();
				menu.startActivity(intent);		
			}
		}
		else {
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				
			} catch (Exception ex) {
				// probably the asynctask has completed executing post
				// and by the time the dialog has been closed already
			}			
			
			ServiceHelper.showToast(menu, menu.getString(R.string.error_1007));
			Intent intent = new Intent(menu, ActLogin.class);
			
			menu.finish();
			menu.startActivity(intent);		
		}

        super.onPostExecute(result);
    }
}
