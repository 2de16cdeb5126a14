/*
 * Binds the subscription course list. Each row shows a course code and a rupee price, and its
 * button starts either a free subscription or a paid purchase.
 */
package garmelia.bestexams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.model.ExamInfo;

final class CourseListAdapter extends ArrayAdapter<ExamInfo> {
	final ActSubscribe activity;
	private ArrayList<ExamInfo> courses;
	private Context context;
	
	public CourseListAdapter(ActSubscribe subscribe, Context context, ArrayList courses) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, courses);
		
		activity = subscribe;
		this.context = context;
		this.courses = courses;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ExamInfo course = courses.get(position);

		// A fresh row is inflated on every call; convertView is never reused.
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_item_course, null);

		((TextView) view.findViewById(R.id.lblTitle)).setText(course.getCode());
		((TextView) view.findViewById(R.id.lblPrice)).setText(new StringBuilder()
				.append(activity.getString(R.string.rupee))
				.append(course.getDescription()).append("/-").toString());
		
		// A price of "0" after trimming counts as free and goes straight to SubscribeTask; any
		// other text takes the billing path.
		if (course.getDescription().trim().equals("0")) {
			((Button) view.findViewById(R.id.btnBuyNow)).setOnClickListener(
						new FreeCourseClickListener(this, course));
		} else {
			((Button) view.findViewById(R.id.btnBuyNow)).setOnClickListener(
						new BuyCourseClickListener(this, course));
		}

		return view;
	}

}
