/*
 * Runs after a successful sign-in. It updates the message of the already-open
 * activity.loadingDialog, loads subjects on the background thread into the static
 * ActLogin.subjectNames table, and then cancels the dialog, finishes the sign-up activity and
 * starts ActMainMenu.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.Hashtable;

import org.c.a.g;

import garmelia.bestexams.reports.ServiceHelper;

/**
 * Caches subject ID-to-name pairs in ActLogin.subjectNames, then always opens the main menu.
 */
public final class LoadMenuDataTask extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	private g response;
	private g rows;
	private g row;
	
	public LoadMenuDataTask(ActSignUpV2 signUp)
	{
		activity = signUp;
	}
	
	private Void loadMenuData()
	{
		try
		{		
			response = ServiceHelper.getSubjects();
			if (response != null)
			{					
				rows = (g) response.a(1);
				rows = (g) rows.a(0);
				// A fresh table replaces any earlier one on each successful response; a null
				// response leaves the previous table as it was.
				ActLogin.subjectNames = new Hashtable<String, String>();
				
				for (int i = 0; i < rows.a(); i++)
				{
		            row = (g) rows.a(i);
		            // For a repeated ID the last row's name wins.
		            ActLogin.subjectNames.put(row.a("ID").toString(), row.a("Name").toString());
		        }				
			}				
		}
		catch (Exception e)
		{			
			try
			{
				if (activity.loadingDialog.isShowing())
	        		activity.loadingDialog.cancel();
			}
			catch (Exception ex) {}
		}
		
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadMenuData();
	}

	@Override
	protected final void onPostExecute(Object result)
	{		
		try
		{
			if (activity.loadingDialog.isShowing())
        		activity.loadingDialog.cancel();
		}
		catch (Exception ex) {}
		
		Intent intent = new Intent(activity, ActMainMenu.class);			
		activity.finish();
		activity.startActivity(intent);

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		// loadingDialog is read here without a guard, so a sign-in task's onPreExecute must have
		// created it first.
		if (activity.loadingDialog.isShowing())
    		activity.loadingDialog.setMessage(activity.getString(R.string.pleasewait) + "\n" + activity.getString(R.string.loading_details));
		
		super.onPreExecute();
	}
}
