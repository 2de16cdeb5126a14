/*
 * Shows a ProgressDialog, runs loadEncryptedFacebookId on the background thread, and dismisses the
 * dialog in onPostExecute; LoadSpinnerDataTask starts this task only when the intent carries a
 * FacebookID extra.
 */
package garmelia.bestexams;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import garmelia.bestexams.reports.ServiceHelper;

/**
 * When a FacebookID extra is present, fetches a value for it and stores field 1 in
 * activity.encryptedFacebookId on success.
 */
public final class LoadFacebookTokenTask extends AsyncTask<Void, Void, Void>
{
	final ActSignUpV2 activity;
	private ProgressDialog progressDialog;

	protected LoadFacebookTokenTask(ActSignUpV2 signUp)
	{
		activity = signUp;
	}
	
	private Void loadEncryptedFacebookId()
	{
		try
		{
			if(activity.getIntent().getExtras() != null)
			{
				// The ID is wrapped between the literals "Best" and "Exams" before the call; trim
				// only touches the ends of the joined string, so inner spaces stay.
				String reply = ServiceHelper.getEncryptedId(("Best" + activity.getIntent().getExtras().getString("FacebookID") + "Exams").trim());
		        // Null, empty or failed replies leave encryptedFacebookId unchanged.
		        if ((reply != null) && !reply.equals(""))
		        {
		          String[] parts = reply.split("\\|");
		          if (parts[0].toLowerCase().equals("true"))
		          {
		        	  activity.encryptedFacebookId = parts[1];		        	  
		          }
		        }	
			}
		}
		catch (Exception e) 
		{
			// Any failure is only printed, so the task still finishes and onPostExecute still
			// dismisses the dialog.
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected final Void doInBackground(Void[] params)
	{
		return loadEncryptedFacebookId();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.pleasewait));		
		progressDialog.show();
	}
}
