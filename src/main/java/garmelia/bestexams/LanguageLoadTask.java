/*
 * Loads the UI-language list in the background and fills the sign-up language spinner with it.
 * loadLanguages refills the shared LanguageCodes collections, which SignUpSubmitClickListener and
 * SignUpTask later read. On failure, onPostExecute toasts error_1003 and finishes the activity.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import org.c.a.g;

import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

final class LanguageLoadTask extends AsyncTask
{
	final ActSignUp	signUp;
	private LoadingDialog	progressDialog;

	LanguageLoadTask(ActSignUp signUp)
	{
		this.signUp = signUp;
	}


	private final Boolean loadLanguages()
	{
		boolean loaded = false;
		g results = null;
		
		try
		{
			results = ServiceHelper.getMasterValues( "UILanguage" );
			
			if (results != null )
			{
				// Both collections are cleared before refilling, and the localized "choose" prompt
				// takes index 0 of languageNames. So row i lands at index i+1 of languageNames.
				LanguageCodes.languageIds.clear();
				LanguageCodes.languageNames.clear();
				LanguageCodes.languageNames.add(signUp.getString( R.string.choose ));
				g subResults = (g) ((g) results.a( 1 )).a( 0 );
	
				for ( int i = 0; i <= subResults.a() - 1; i++ )
				{
					g languageRow = (g) subResults.a( i );
	
					// languageIds is keyed by the same display Value the spinner shows, so the
					// selected text can later be turned back into an ID.
					LanguageCodes.languageIds.put(
							ServiceHelper.getSoapProperty( languageRow, "Value" ),
							ServiceHelper.getSoapProperty( languageRow, "ID" ) );
	
					LanguageCodes.languageNames.add( ServiceHelper
							.getSoapProperty( languageRow, "Value" ) );
				}
				loaded = true;
			}
			else
				loaded = false;
		}
		catch(Exception e){}

		// loaded is true only when the whole loop finished; a null result or any exception leaves
		// it false.
		return loaded;
	}


	@Override
	protected final Object doInBackground(Object... params)
	{
		return loadLanguages();
	}


	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean success = (Boolean) result;

		try
		{
			if( progressDialog.isShowing() )
				progressDialog.dismiss();
		}
		catch(Exception e){}
		
		if ( success )
		{
			signUp.languageAdapter = new TopicSpinnerAdapter(signUp,
					LanguageCodes.languageNames );
			signUp.languageSpinner.setAdapter(signUp.languageAdapter );
		}
		else
		{
			ServiceHelper.showToast( signUp.getApplicationContext(),
					signUp.getString( R.string.error_1003 ) );
			signUp.finish();
		}

		super.onPostExecute( result );

	}


	@Override
	protected final void onPreExecute()
	{
		progressDialog = new LoadingDialog(signUp);
		progressDialog.setCancelable( false );
		progressDialog.setMessage( signUp.getString( R.string.pleasewait ) );
		progressDialog.show();
		super.onPreExecute();
	}
}
