/*
 * Loads the courses the user can subscribe to and shows them in the activity's list. onPreExecute
 * opens the activity's shared dialog and resets purchaseItems. doInBackground appends one ExamInfo
 * per row, and onPostExecute attaches an adapter or shows an error toast.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamInfo;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class CourseLoadTask extends AsyncTask {
	final ActSubscribe activity;

	CourseLoadTask(ActSubscribe subscribe) {
		super();
		activity = subscribe;
	}

	private ArrayList<ExamInfo> loadCourses() {
		try {
			org.c.a.g response = ServiceHelper.getSubscriptions(AppSettings.userId);

			org.c.a.g itemsList = (org.c.a.g) response.a(1);
			itemsList = (org.c.a.g) itemsList.a(0);

			for (int i = 0; i < itemsList.a(); i++) {
				org.c.a.g item = (org.c.a.g) itemsList.a(i);

				ExamInfo courseToBuy = new ExamInfo();
				courseToBuy.setTitle(ServiceHelper.getSoapProperty(item, "ID"));
				// The row's Name is stored as the code, which the list shows and which later
				// becomes the billing product id; Price is stored as the description.
				courseToBuy.setCode(ServiceHelper.getSoapProperty(item, "Name"));
				courseToBuy.setDescription(ServiceHelper.getSoapProperty(item, "Price"));

				activity.purchaseItems.add(courseToBuy);
			}
		} catch (Exception e) {
		}

		// Any exception above is swallowed, so the items added before it are returned; a fetch
		// that fails before any row arrives as an empty list.
		return activity.purchaseItems;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadCourses();
	}

	@Override
	protected final void onPostExecute(Object courses) {
		ArrayList result = (ArrayList) courses;
		
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		super.onPostExecute((result));

		if (result.size() > 0) {
			activity.coursesList.setAdapter(new CourseListAdapter(activity, activity, result));
			activity.coursesList.setLayoutAnimation(ServiceHelper.createLayoutAnimation());
			activity.coursesList.startLayoutAnimation();
		} else {
			ServiceHelper.showToast(activity, activity.getString(R.string.error));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new LoadingDialog(activity);
		activity.progressDialog.setMessage(activity.getString(R.string.pleasewait));
		activity.progressDialog.show();
		// Each run gets a new list, so a reload, such as the one SubscribeTask starts after
		// success, does not duplicate rows.
		activity.purchaseItems = new ArrayList<ExamInfo>();
	}
}
