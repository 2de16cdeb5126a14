/*
 * onPreExecute seeds all four lists with a choose entry and shows a non-cancelable dialog;
 * doInBackground runs the four lookups in turn; onPostExecute appends other entries, gives each
 * spinner a TopicSpinnerAdapter, and starts LoadFacebookTokenTask when the intent carries a
 * FacebookID. A null lookup clears the success flag, but the remaining lookups still run and fill
 * their lists. Only the flag decides whether the adapters are set. RegisterUserTask2 reads
 * idsByLabel back for the labels the user picks.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.c.a.g;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Fills the language, board, standard and medium spinners from four lookups, recording each
 * display text and its ID in activity.idsByLabel.
 */
final class LoadSpinnerDataTask extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	private LoadingDialog progressDialog;
	/**
	 * Each list starts with the choose entry added in onPreExecute, which gets no idsByLabel
	 * entry.
	 */
	private ArrayList<String> languages;
	private ArrayList<String> boards;
	private ArrayList<String> standards;
	private ArrayList<String> mediums;

	LoadSpinnerDataTask(ActSignUpV2 signUp)
	{
		activity = signUp;
		
		languages = new ArrayList<String>();
		boards = new ArrayList<String>();
		standards = new ArrayList<String>();
		mediums = new ArrayList<String>();
	}
	
	private Boolean loadSpinnerData()
	{		
		// Stays true only if all four lookups return non-null and nothing throws.
		boolean flag = true;
		try
		{
			g languageResponse = ServiceHelper.getMasterValues("UILanguage");
			if (languageResponse != null)
			{
				g languageRows = (g)((g)languageResponse.a(1)).a(0);
				for (int i = 0; i < languageRows.a(); i++)
				{
					g languageRow = (g)languageRows.a(i);
					// idsByLabel is keyed by display text across all four lookups, so labels must
					// differ between lists for RegisterUserTask2 to resolve the right ID.
					activity.idsByLabel.put(ServiceHelper.getSoapProperty(languageRow, "Value"), ServiceHelper.getSoapProperty(languageRow, "ID"));
					this.languages.add(ServiceHelper.getSoapProperty(languageRow, "Value"));
				}
			}
			else
			{
				flag = false;
			}
			
			g boardResponse = ServiceHelper.getMasterValues("BoardExams");
			if (boardResponse != null)
			{
				g boardRows = (g)((g)boardResponse.a(1)).a(0);
				for (int i = 0; i < boardRows.a(); i++)
				{
					g boardRow = (g)boardRows.a(i);
					activity.idsByLabel.put(ServiceHelper.getSoapProperty(boardRow, "Value"), ServiceHelper.getSoapProperty(boardRow, "ID"));
					this.boards.add(ServiceHelper.getSoapProperty(boardRow, "Value"));
				}
			}
			else
			{
				flag = false;
			}
			
			g standardResponse = ServiceHelper.getMasterValues("BoardStandards");
			if (standardResponse != null)
			{
				g standardRows = (g)((g)standardResponse.a(1)).a(0);
				for (int i = 0; i < standardRows.a(); i++)
				{
					g standardRow = (g)standardRows.a(i);
					activity.idsByLabel.put(ServiceHelper.getSoapProperty(standardRow, "Value"), ServiceHelper.getSoapProperty(standardRow, "ID"));
					this.standards.add(ServiceHelper.getSoapProperty(standardRow, "Value"));
				}
			}
			else
			{
				flag = false;
			}
			
			g mediumResponse = ServiceHelper.getMediumAndStandard();
			if (mediumResponse != null)
			{
				g mediumRows = (g)((g)mediumResponse.a(1)).a(0);
				for (int i = 0; i < mediumRows.a(); i++)
				{
					g mediumRow = (g)mediumRows.a(i);
					// Medium rows use the Medium and LanguageID properties instead of Value and
					// ID, so the ID stored for a medium is its LanguageID.
					activity.idsByLabel.put(ServiceHelper.getSoapProperty(mediumRow, "Medium"), ServiceHelper.getSoapProperty(mediumRow, "LanguageID"));
					this.mediums.add(ServiceHelper.getSoapProperty(mediumRow, "Medium"));
				}
			}
			else
			{
				flag = false;
			}
		}
		catch (Exception e)
		{
			// An exception part-way through keeps the rows already added, but the false flag stops
			// them from being shown.
			flag = false;
		}
		
		return flag;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadSpinnerData();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean loaded = (Boolean) result;
		try
		{
			if (this.progressDialog.isShowing())
				this.progressDialog.dismiss();
		}
		catch (Exception e) {}

		if (loaded)
		{
			try
			{
				// "Other" goes last in boards, mediums and standards and gets no idsByLabel
				// entry; languages get none.
				this.boards.add(activity.getString(R.string.other));
				this.mediums.add(activity.getString(R.string.other));
				this.standards.add(activity.getString(R.string.other));

                // An exception while setting one adapter is printed, and the adapters after it are
                // skipped.
                activity.languageSpinner.setAdapter(new TopicSpinnerAdapter(activity, this.languages));
                activity.boardSpinner.setAdapter(new TopicSpinnerAdapter(activity, this.boards));
                activity.mediumSpinner.setAdapter(new TopicSpinnerAdapter(activity, this.mediums));
                activity.standardSpinner.setAdapter(new TopicSpinnerAdapter(activity, this.standards));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		else
			ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1003));
		// This check runs whether or not loading succeeded, so the token task can start even after
		// error_1003.
		if(activity.getIntent().getExtras() != null 
				&& activity.getIntent().getExtras().getString("FacebookID") != null)
			(new LoadFacebookTokenTask(activity)).execute();
		
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		this.progressDialog = new LoadingDialog(activity);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage(activity.getString(R.string.pleasewait));
		this.progressDialog.show();
		
		// Adding these on the UI thread before doInBackground puts the choose entry at index 0,
		// ahead of every loaded value.
		this.languages.add(activity.getString(R.string.choose));
		this.boards.add(activity.getString(R.string.choose));
		this.standards.add(activity.getString(R.string.choose));
		this.mediums.add(activity.getString(R.string.choose));
		
		super.onPreExecute();
	}
}
