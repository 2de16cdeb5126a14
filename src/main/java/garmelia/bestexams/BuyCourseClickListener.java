/*
 * Starts a paid purchase for one course when its Buy button is tapped. It records the course code
 * on the activity, derives a product id, gets a purchase intent from the billing service and
 * launches it.
 */
package garmelia.bestexams;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamInfo;
import garmelia.bestexams.reports.ServiceHelper;

final class BuyCourseClickListener implements View.OnClickListener {
	final CourseListAdapter adapter;
	private final ExamInfo course;

	BuyCourseClickListener(CourseListAdapter courseListAdapter, ExamInfo exam) {
		adapter = courseListAdapter;
		course = exam;
	}

	@Override
	public final void onClick(View view) {
		try {
			adapter.activity.lastError = course.getCode();
			
			// The product id is the lower-cased course code with dashes turned into dots, so
			// "SSC-MATHS" becomes "ssc.maths".
			String productId = course.getCode().toLowerCase().replace('-', '.');
			adapter.activity.consumePurchases(productId);
			
			Bundle buyIntentBundle = adapter.activity.billingService.a(
					3, 
					adapter.activity.getPackageName(), 
					productId, 
					"inapp", 
					AppSettings.userId);
			
			PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
			// Request code 1001 tags the result that is delivered back to the activity.
			adapter.activity.startIntentSenderForResult(
					pendingIntent.getIntentSender(), 1001,
					new Intent(), Integer.valueOf(0).intValue(),
					Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
			adapter.activity.lastError = course.getCode();
		} catch (Exception e) {
			// Every failure ends in this one toast, including a billingService that is still null
			// before the connection is up.
			ServiceHelper.showToast(adapter.activity,"Sorry.. You don't have Google Play Market on your device.");
		}
	}
}
