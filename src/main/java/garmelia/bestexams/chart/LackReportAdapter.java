/*
 * Binds topic performance rows into an expandable list. Each group or child row is inflated from
 * list_item_topic_lack_report and filled from one TopicReport with the topic name, its rounded
 * lacking percentage, a progress bar, a performance label and advice. TopicLackView derives the
 * drawable, the label and the advice from that same percentage. Group rows come from the adapter's
 * own list, and child rows come from the nested lists held by TopicLackView, which also supplies
 * the context and the font code. getChild, getGroup and every id method return fixed values, and
 * observers are not kept.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Adapter for an expandable list. Group rows come from `groups` and child rows from
 * report.topicGroups at the same position, so both lists must line up by index. The group count
 * comes from topicGroups, but getGroupView reads `groups`, so `groups` needs at least as many
 * entries.
 */
final class LackReportAdapter implements ExpandableListAdapter
{
	/**
	 * Owning view; it supplies the context, the language code, topicGroups and the rounding,
	 * drawable, label and advice helpers used for every row.
	 */
	final TopicLackView report;
	/**
	 * Group rows, read by position only in getGroupView.
	 */
	ArrayList<TopicReport> groups; 
	public LackReportAdapter(TopicLackView report, ArrayList groups)
	{
		this.report = report;
		this.groups = groups;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		
		return false;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		// Both positions must be in range for report.topicGroups, or get throws
		// IndexOutOfBoundsException.
		TopicReport  childItem= report.topicGroups.get(groupPosition).get(childPosition);
		// convertView is ignored: every call inflates a new row, with no parent attached.
		LayoutInflater inflater = (LayoutInflater) report.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.list_item_topic_lack_report, null);
		
LinearLayout loItem = (LinearLayout) v.findViewById(R.id.loItem);
// A transparent row shows whatever is behind it.
loItem.setBackgroundColor(Color.TRANSPARENT);
	
		// report.language holds a font code. Only the topic label gets the matching asset font;
		// any other code keeps the default typeface.
		if (report.language.equals(LanguageCodes.fontShrutiCode)) {
			// The font file is loaded from the assets each time a row is bound.
			Typeface sh = Typeface.createFromAsset(report.context.getAssets(),
					"shruti.ttf");
			TextView tv = (TextView) v.findViewById(R.id.lblTopic);
			tv.setTypeface(sh);
		}

		else if (report.language.equals(LanguageCodes.fontMangalCode)) {
			Typeface sh = Typeface.createFromAsset(report.context.getAssets(),
					"mangal.ttf");
			TextView tv = (TextView) v.findViewById(R.id.lblTopic);
			tv.setTypeface(sh);
		}
		// Fetched again so the text is set whether or not a font branch ran.
		TextView tvw = (TextView) v.findViewById(R.id.lblTopic);
		// The leading dash sets child rows apart from group rows, which show the bare name.
		tvw.setText("-"+ childItem.getTopicName());
		TextView tvr = (TextView) v.findViewById(R.id.lblPercentage);
				
		// String.valueOf turns the value from roundToTwoDecimals into text before the percent sign
		// is appended.
		tvr.setText(String.valueOf(report.roundToTwoDecimals(childItem.getPercentLacking()))
				+ "%");
		

		ProgressBar pb = (ProgressBar) v.findViewById(R.id.pobarLack);
		// getPercentLacking must be a numeric string. Double.parseDouble throws NumberFormatException
		// on other text and NullPointerException on null.
		pb.setProgressDrawable(report.getProgressDrawable(Double.parseDouble(childItem.getPercentLacking())));
		// The cast truncates toward zero, so a lacking percentage of 37.9 sets progress 37.
		pb.setProgress((int) Double.parseDouble(childItem.getPercentLacking()));
		TextView tvc = (TextView) v.findViewById(R.id.lblCompetence);
		tvc.setText(report.getPerformanceLabel(Double
				.parseDouble(childItem.getPercentLacking())));
		
		
		// The advice label gets the extra fonts only when the global AppSettings.mediumCode is not
		// the default; this is independent of report.language, which drives the topic label.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
		ServiceHelper.applyFonts(report.context,
				(TextView) v.findViewById(R.id.lblRecomendedExam)); 
		}
		
		TextView tvrc =(TextView) v.findViewById(R.id.lblRecomendedExam);
		tvrc.setText(report.getAdvice(Double
				.parseDouble(childItem.getPercentLacking())));
		
		return v;
	}
	

	

	@Override
	public final int getChildrenCount(int groupPosition) {
		
		// Uses the same nested list as getChildView, so the child count and the rows it builds
		// agree.
		return report.topicGroups.get(groupPosition).size();
	}

	

	@Override
	public final long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public final long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		
		return report.topicGroups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		
		return 0;
	}
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
TopicReport groupItem = groups
				.get(groupPosition);
		LayoutInflater inflater = (LayoutInflater) report.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.list_item_topic_lack_report, null);
		if (report.language.equals(LanguageCodes.fontShrutiCode)) {
			Typeface sh = Typeface.createFromAsset(report.context.getAssets(),
					"shruti.ttf");
			TextView tv = (TextView) v.findViewById(R.id.lblTopic);
			tv.setTypeface(sh);
		}

		else if (report.language.equals(LanguageCodes.fontMangalCode)) {
			Typeface sh = Typeface.createFromAsset(report.context.getAssets(),
					"mangal.ttf");
			TextView tv = (TextView) v.findViewById(R.id.lblTopic);
			tv.setTypeface(sh);
		}
		TextView tvw = (TextView) v.findViewById(R.id.lblTopic);
		tvw.setText(groupItem.getTopicName());
		TextView tvr = (TextView) v.findViewById(R.id.lblPercentage);
				
		tvr.setText(String.valueOf(report.roundToTwoDecimals(groupItem.getPercentLacking()))
				+ "%");
		

		ProgressBar pb = (ProgressBar) v.findViewById(R.id.pobarLack);
		// Same parse-and-map as the child rows: one percentage drives the drawable, the progress,
		// the label and the advice.
		pb.setProgressDrawable(report.getProgressDrawable(Double.parseDouble(groupItem.getPercentLacking())));
		pb.setProgress((int) Double.parseDouble(groupItem.getPercentLacking()));
		TextView tvc = (TextView) v.findViewById(R.id.lblCompetence);
		tvc.setText(report.getPerformanceLabel(Double
				.parseDouble(groupItem.getPercentLacking())));
		
		
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
		ServiceHelper.applyFonts(report.context,
				(TextView) v.findViewById(R.id.lblRecomendedExam)); 
		}
		
		TextView tvrc =(TextView) v.findViewById(R.id.lblRecomendedExam);
		tvrc.setText(report.getAdvice(Double
				.parseDouble(groupItem.getPercentLacking())));
		
		return v;
	}

	@Override
	public final boolean hasStableIds() {
		// Every id is 0, so the ids are reported as unstable.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, and with areAllItemsEnabled returning false, rows only
		// display data.
		return false;
	}

	@Override
	public final boolean isEmpty() {
		// Reports non-empty even when topicGroups has no entries.
		return false;
	}

	@Override
	public final void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public final void onGroupExpanded(int groupPosition) {

	}

	/**
	 * No observer is stored, so changes to the lists are never signalled through this adapter.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {

	}
}
