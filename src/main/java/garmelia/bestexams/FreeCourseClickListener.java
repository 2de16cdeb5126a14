/*
 * Subscribes to a free course without billing, by recording its code on the activity and starting
 * SubscribeTask.
 */
package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.model.ExamInfo;

final class FreeCourseClickListener implements View.OnClickListener {
	final CourseListAdapter adapter;
	private final ExamInfo course;

	FreeCourseClickListener(CourseListAdapter courseListAdapter, ExamInfo exam) {
		adapter = courseListAdapter;
		course = exam;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.lastError = course.getCode();
		SubscribeTask subscribeTask = new SubscribeTask(adapter.activity);
		// Only slot 1 is set; SubscribeTask passes slots 0 and 2 on as null and reads the course
		// from lastError.
		String[] params = new String[3];
		params[1] = adapter.activity.lastError;
		subscribeTask.execute(params);
	}
}
