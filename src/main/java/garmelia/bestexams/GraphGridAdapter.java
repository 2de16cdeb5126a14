/*
 * Supplies the report grid's cells, one per report type, from two parallel arrays of icon and
 * label resources. getCount returns the length of the icon array. getView inflates a cell for the
 * given position, applies fonts for a non-default medium, and fills the cell's label and image
 * from the same index. Items carry no data or distinct IDs, so GraphItemClickListener works from
 * the position alone.
 */
package garmelia.bestexams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

final class GraphGridAdapter extends BaseAdapter {

	final ActGraphsList activity;
	/**
	 * iconIds and labelIds must stay the same length and in the same order, since getView indexes
	 * both by position and getCount uses only iconIds.
	 */
	private final int[] iconIds = { R.drawable.topicanalysis, R.drawable.timemanagementreport, R.drawable.competencreport,
			R.drawable.scoreanalysisreport, R.drawable.comparisonceport, R.drawable.performancereport,
			R.drawable.correctquestionanalysis, R.drawable.incorrectquestionanalysis, R.drawable.unattemptedquestionanalysis,
			R.drawable.subjectwiseperformancereport, R.drawable.sectionaanalysis, R.drawable.questionspendtime };
	private final int[] labelIds = { R.string.topic_analysis, R.string.time_mgt_report, R.string.compentency_report,
			R.string.score_analysis, R.string.comparison_report, R.string.testwise_perform_report,
			R.string.correct_wise_que_analysis, R.string.incorrect_wise_que_analysis, R.string.unattempted_wise_que_analysis,
			R.string.subject_wise_performance, R.string.section_wise_performance, R.string.question_wise_performance };

	private Context context;

	public GraphGridAdapter(ActGraphsList activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return iconIds.length;
	}

	/**
	 * No item objects exist, so null is returned for every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every cell reports ID 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View gridView;

		// A fresh cell is inflated on each call, and the view argument is not read.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView = inflater.inflate(R.layout.grid_item_graph, null);

		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(this.activity, gridView);

		((TextView) gridView.findViewById(R.id.grid_item_label)).setText(activity.getString(labelIds[position]));
		((ImageView) gridView.findViewById(R.id.grid_item_image)).setImageResource(iconIds[position]);

		return gridView;
	}

}
