package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Loads the topics of one subject. Topic ids go to activity.topicIds and topic names go to
 * this task's option list.
 */
final class ReportOptionsTask extends AsyncTask {
	private ArrayList<String> optionNames;
	org.c.a.g itemList;
	org.c.a.g response;
	final ActSubjectWisePerformanceReport activity;
	org.c.a.g item;
	private LoadingDialog progressDialog;

	ReportOptionsTask(ActSubjectWisePerformanceReport subjReport) {
		super();
		optionNames = new ArrayList<String>();
		activity = subjReport;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The argument has the form "standard-subject-language"
		String[] parts = ((String[]) params)[0].split("\\-");
		String langId = parts[2];
		String subjectId = parts[1];
		String standardId = parts[0];

		response = ServiceHelper.getTopicsForUserBySubject(
				AppSettings.userId, 
				langId, standardId, subjectId);

		if (response != null) {
			activity.topicIds = new ArrayList<String>();
			// The placeholder takes position 0, so topic i sits at spinner position i + 1 but at
			// index i in activity.topicIds.
			optionNames.add(activity.getString(R.string.all));
			
			itemList = (org.c.a.g) (response.a(1));
			itemList = (org.c.a.g) (itemList.a(0));

			for (int i = 0; i < itemList.a(); i++) {
				item = (org.c.a.g) itemList.a(i);
				activity.topicIds.add(ServiceHelper.getSoapProperty(item, "id"));
				optionNames.add(ServiceHelper.getSoapProperty(item, "Name"));
			}
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception exception) {
		}

		// The topic spinner gets a new adapter only when a topic id list exists.
		if (activity.topicIds != null) {
			activity.topicSpinner.setAdapter(
					new TopicSpinnerAdapter(activity, optionNames));
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(R.string.pleasewait));
		progressDialog.show();
		super.onPreExecute();
	}

}
