/*
 * Feeds an ExpandableListView with one group row per top-level topic and, as children, the entries
 * of the owning TopicAnalysisView's topicGroups at the same index. Group data comes from items and
 * child data from view.topicGroups, so both lists must be indexed alike, as TopicAnalysisView
 * builds them. Each row is inflated fresh from one item layout and filled with counts, rounded
 * percentage and accuracy, and two progress bars coloured by getProgressDrawable. Ids, group and
 * child objects and observers are stubbed, so registered observers are never notified.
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
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;

final class TopicAnalysisAdapter implements ExpandableListAdapter
{
	      /**
	       * One entry per group row; getGroupCount returns its size.
	       */
	      ArrayList<TopicReport> items;
	final TopicAnalysisView      view;
	
	public TopicAnalysisAdapter(TopicAnalysisView view,ArrayList<TopicReport> items) 
	{
		this.view = view;
		this.items = items;
	}
	
	public final boolean areAllItemsEnabled() 
	{
		return false;
	}

	/**
	 * Returns null for every child, as getGroup does for every group; rows read their data
	 * straight from items and view.topicGroups instead.
	 */
	public final Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	/**
	 * Every id is 0 and hasStableIds is false, so the list cannot tell rows apart by id.
	 */
	public final long getChildId(int groupPosition, int childPosition) 
	{
		return 0;
	}

	/**
	 * Builds the row from view.topicGroups.get(groupPosition).get(childPosition). convertView is
	 * not reused, so every call inflates a new row. The transparent background and leading dash on
	 * the name set it apart from its group row.
	 */
	public final View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
	{
		TopicReport topicReport = view.topicGroups.get(groupPosition).get(childPosition);
		LayoutInflater inflater = (LayoutInflater) view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.list_item_topic_analysis, null);
		((LinearLayout)row.findViewById(R.id.loItem)).setBackgroundColor(Color.TRANSPARENT);
        // The typeface follows the language value read from the first item, not the app medium.
        if(view.language.equals(LanguageCodes.fontShrutiCode))
		{
			((TextView)row.findViewById(R.id.lblTopic)).setTypeface(Typeface.createFromAsset(view.context.getAssets(),"shruti.ttf"));
		}
        else if(view.language.equals(LanguageCodes.fontMangalCode))
		{
        	((TextView)row.findViewById(R.id.lblTopic)).setTypeface(Typeface.createFromAsset(view.context.getAssets(),"mangal.ttf"));
		}
       ((TextView) row.findViewById(R.id.lblTopic)).setText("-"+topicReport.getTopicName());
       ((TextView) row.findViewById(R.id.lblTotal)).setText(topicReport.getQuestionCount());
       ((TextView) row.findViewById(R.id.lblCorrectTotal)).setText(topicReport.getCorrectCount() + "/" + topicReport.getQuestionCount());
       ((TextView) row.findViewById(R.id.lblCorrectAttempt)).setText(topicReport.getCorrectCount() + "/" +topicReport.getAttemptedCount());
       ((TextView) row.findViewById(R.id.lblPercentage)).setText(view.roundTwoDecimals(topicReport.getPercentCorrect()) +"%");
       ((TextView) row.findViewById(R.id.lblAccuracy)).setText(view.roundTwoDecimals(topicReport.getAccuracy()) +"%");
       {
       ((ProgressBar)row.findViewById(R.id.pobarPercentage)).setProgressDrawable((view.getProgressDrawable(Double.parseDouble(topicReport.getPercentCorrect()))));
       ((ProgressBar)row.findViewById(R.id.pobarAccuracy)).setProgressDrawable((view.getProgressDrawable(Double.parseDouble(topicReport.getAccuracy()))));
    
       ((ProgressBar)row.findViewById(R.id.pobarPercentage)).setProgress((int)Double.parseDouble(topicReport.getPercentCorrect())); 
       ((ProgressBar)row.findViewById(R.id.pobarAccuracy)).setProgress((int)Double.parseDouble(topicReport.getAccuracy()));
       }
       // The percentage and accuracy strings must parse as doubles. The label shows the
       // rounded value, and the progress bar takes the truncated int. For example, "66.67" shows
       // 66.67% with progress 66.
       return row;
	}

	/**
	 * Size of the matching topicGroups entry; a topic with no sub-topics and no remainder row has
	 * 0 children.
	 */
	public final int getChildrenCount(int groupPosition)
	{
		return view.topicGroups.get(groupPosition).size();
	}

	public final long getCombinedChildId(long groupId, long childId) 
	{
		return 0;
	}

	public final long getCombinedGroupId(long groupId)
	{
		return 0;
	}

	public final Object getGroup(int groupPosition)
	{
		return null;
	}

	/**
	 * One group per top-level topic in items.
	 */
	public final int getGroupCount() 
	{
		return items.size();
	}

	public final long getGroupId(int groupPosition) 
	{
		return 0;
	}

	/**
	 * Fills the same fields as a child row, but from items, with no dash prefix and with the
	 * layout's own background.
	 */
	public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		TopicReport topicReport = items.get(groupPosition);
		LayoutInflater inflater = (LayoutInflater) view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.list_item_topic_analysis, null);
		// As in the child rows, the typeface depends on the language value, not the medium.
		if(view.language.equals(LanguageCodes.fontShrutiCode))
		{
			((TextView) row.findViewById(R.id.lblTopic)).setTypeface(Typeface.createFromAsset(view.context.getAssets(),"shruti.ttf"));
		}
        else if(view.language.equals(LanguageCodes.fontMangalCode))
		{
			((TextView) row.findViewById(R.id.lblTopic)).setTypeface(Typeface.createFromAsset(view.context.getAssets(),"mangal.ttf"));
		}
		((TextView) row.findViewById(R.id.lblTopic)).setText(topicReport.getTopicName());
        ((TextView) row.findViewById(R.id.lblTotal)).setText(topicReport.getQuestionCount());
        ((TextView) row.findViewById(R.id.lblCorrectTotal)).setText(topicReport.getCorrectCount() + "/" + topicReport.getQuestionCount());
        ((TextView) row.findViewById(R.id.lblCorrectAttempt)).setText(topicReport.getCorrectCount() + "/" +topicReport.getAttemptedCount());
        ((TextView) row.findViewById(R.id.lblPercentage)).setText(view.roundTwoDecimals(topicReport.getPercentCorrect()) +"%");
        ((TextView) row.findViewById(R.id.lblAccuracy)).setText(view.roundTwoDecimals(topicReport.getAccuracy()) +"%");
        {
        ((ProgressBar)row.findViewById(R.id.pobarPercentage)).setProgressDrawable((view.getProgressDrawable(Double.parseDouble(topicReport.getPercentCorrect()))));
        ((ProgressBar)row.findViewById(R.id.pobarAccuracy)).setProgressDrawable((view.getProgressDrawable(Double.parseDouble(topicReport.getAccuracy()))));
        
        ((ProgressBar)row.findViewById(R.id.pobarPercentage)).setProgress((int)Double.parseDouble(topicReport.getPercentCorrect())); 
        ((ProgressBar)row.findViewById(R.id.pobarAccuracy)).setProgress((int)Double.parseDouble(topicReport.getAccuracy()));
        }

        // As in child rows, percentage and accuracy go through Double.parseDouble, so a
        // non-numeric value throws while the row is built.
        return row;
	}

	public final boolean hasStableIds()
	{
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Always false, even when items is empty.
	 */
	public final boolean isEmpty()
	{
		return false;
	}

	public final void onGroupCollapsed(int groupPosition)
	{
	}

	public final void onGroupExpanded(int groupPosition)
	{
	}

	/**
	 * Observers are dropped, so changing items or topicGroups does not refresh a list already
	 * shown.
	 */
	public final void registerDataSetObserver(DataSetObserver observer) 
	{
	}

	public final void unregisterDataSetObserver(DataSetObserver observer) 
	{
	}

}
