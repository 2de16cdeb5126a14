/*
 * Loads an exam's sectional analysis in the background and shows it as a bar chart of each user's
 * correct answers per topic. doInBackground walks rows that arrive grouped by user and fills the
 * name, score, topic and total fields. onPostExecute puts these into a ChartData2 for a
 * BarChartView that replaces the activity content. If the fetch returned null, it shows a no-data
 * dialog instead.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.c.a.g;

import garmelia.bestexams.chart.BarChartView;
import garmelia.bestexams.chart.ChartData2;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartLoadTask3 extends AsyncTask
{
	final ActChartView	chartView;
	org.c.a.g			rootNode;
	org.c.a.g			rows;
	org.c.a.g			currentRow;

	LoadingDialog		progressDialog;

	/**
	 * These lists stay null until doInBackground gets a result. userScores holds one inner list
	 * per user, with one entry per row of that user.
	 */
	ArrayList<String>	topicNames	= null;

	ArrayList<String>	userNames	= null;

	ArrayList<ArrayList<Integer>>	userScores	= null;
	String						languageId	= "1";
	double						totalScore	= 0;

	ChartLoadTask3(ActChartView view)
	{
		chartView = view;
	}


	@Override
	protected final Object doInBackground(Object... params)
	{
		boolean result = true;
		String examId = ((String[]) params)[0];

		rootNode = ReportRequests.fetchExamSectionalAnalysis(examId);

		if ( rootNode != null )
		{
			boolean topicsAdded = false;
			rows = (g) ((g) rootNode.a( 1 )).a( 0 );
			
			userScores = new ArrayList<ArrayList<Integer>>();
			userNames = new ArrayList<String>();
			topicNames = new ArrayList<String>();
			
			int i = 0;

			while ( i < rows.a() )
			{
				currentRow = (g) rows.a( i );
				// languageId is overwritten at the start of each user group, so the last group's
				// value is the one used.
				languageId = ServiceHelper.getSoapProperty(
						currentRow, "LanguageID" );
				
				// The row whose UserID equals AppSettings.userId is labelled with the localized
				// "you" string instead of a full name.
				if ( ServiceHelper.getSoapProperty( currentRow, "UserID" ).equals(
						AppSettings.userId ) )
					userNames.add( chartView.getString( R.string.you ) );
				else
					userNames.add( ServiceHelper.getSoapProperty( currentRow,
							"Fullname" ) );
				
				String userId = ServiceHelper.getSoapProperty(currentRow, "UserID");
				ArrayList<Integer> scores = new ArrayList<Integer>();

				// Rows of the same user follow each other, one per topic
				while ( userId.equals(ServiceHelper.getSoapProperty(currentRow, "UserID"))
						&& i < rows.a() )
				{
					// Topic names come only from the first user's rows, because topicsAdded turns
					// true after that group.
					if ( !topicsAdded )
					{
						topicNames.add( ServiceHelper
								.getSoapProperty(currentRow, "TopicDisplayName") );
					}
					scores.add( Integer.parseInt(
							ServiceHelper.getSoapProperty(
									currentRow, "CorrectQuestion") ) );

					// totalScore sums CorrectQuestion over every row and becomes the chart's
					// maximum. Example: A has 3 in T1 and 2 in T2, and B has 4 and 5. That gives
					// userScores [[3,2],[4,5]], topicNames [T1,T2] and totalScore 14.
					totalScore += Integer.parseInt( ServiceHelper
							.getSoapProperty(
									currentRow, "CorrectQuestion" ) );

					i++;

					// At the last row currentRow stays unchanged, and the i bound in the loop
					// condition then ends both loops.
					if ( i < rows.a() )
					{
						currentRow = (g) rows.a( i );
					}

				}
				userScores.add( scores );

				topicsAdded = true;
			}

		}
		else
		{
			result = false;
		}
		return result;
	}


	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean success = (Boolean) result;

		if ( progressDialog.isShowing() )
		{
			progressDialog.dismiss();
		}

		if ( success )
		{
			ChartData2 data = new ChartData2();

			data.setValues( userScores );
			data.setMaxValue( totalScore );
			data.setCategories( userNames );
			data.setLegends( topicNames );
			data.setLanguage( languageId );
			
			BarChartView barChartView = new BarChartView(chartView, data);
	
			chartView.setContentView(barChartView);
			
		}
		else
		{
			ServiceHelper.showConfirmDialog( chartView, chartView.getString( R.string.not_found ),
					chartView.getString( R.string.msg_nodata_found ),
					true);
		}

		super.onPostExecute( result );

	}


	@Override
	protected final void onPreExecute()
	{
		progressDialog = new LoadingDialog(chartView);
		progressDialog.setCancelable( false );
		progressDialog.setMessage( chartView.getString( R.string.pleasewait ) );
		progressDialog.show();
		super.onPreExecute();
	}

}
