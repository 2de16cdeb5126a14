/*
 * Builds a topic analysis report as an expandable list. Each top-level topic is a group, and its
 * children are its sub-topics from allItems plus an optional remainder row for the parent's own
 * questions. The constructor fills topicGroups before creating the adapter, which reads items,
 * topicGroups, context and language through this view. roundTwoDecimals and getProgressDrawable
 * format each row's values.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ServiceHelper;

public final class TopicAnalysisView extends LinearLayout
{
	Context 	             context;
	String 		             language;
	/**
	 * Indexed like items: entry i holds the children of items.get(i), with any remainder row last.
	 */
	ArrayList<ArrayList<TopicReport>> topicGroups;
	
	public TopicAnalysisView(Context context,ArrayList<TopicReport> items, ArrayList<TopicReport> allItems)
	{
		super(context);
		this.context = context;
		// items must be non-empty; only the first item's language id is kept, and it picks the row
		// typeface.
		language = items.get(0).getLanguageId();
		topicGroups = new ArrayList<ArrayList<TopicReport>>();
		for(int i= 0 ;i < items.size(); i++)
		{
			ArrayList<TopicReport> groupItems = new ArrayList<TopicReport>();
			// Running totals of the children's counts, used to size the remainder row.
			int questionSum =0 ; int correctSum = 0; int  attemptedSum =0;
			for(int j= 0 ;j < allItems.size(); j++)
			{
				if(allItems.get(j).getParentId().equals(items.get(i).getTopicId()))
				{
					groupItems.add(allItems.get(j));
					questionSum =Integer.parseInt(allItems.get(j).getQuestionCount()) + questionSum; 
					correctSum = Integer.parseInt(allItems.get(j).getCorrectCount()) + correctSum; 
					attemptedSum = Integer.parseInt(allItems.get(j).getAttemptedCount()) + attemptedSum; 
				}
			}
			
			// Add an entry for the part of the parent topic that its sub-topics do not cover
			if(questionSum < Integer.parseInt(items.get(i).getQuestionCount())&& questionSum != 0)
			{
				// The remainder row holds the parent's counts minus the children's. For example, a
				// parent with 50 questions, 30 attempted and 24 correct, over children with 40, 25
				// and 20, gives 10, 5 and 4: accuracy 80.0, percent correct 40.0 and percent
				// lacking 60.0. The test above skips topics whose children hold no questions, so a
				// topic without sub-topics keeps an empty group.
				int remainingAttempted = Integer.parseInt(items.get(i).getAttemptedCount()) - attemptedSum;
				int remainingQuestions = Integer.parseInt(items.get(i).getQuestionCount())- questionSum; 
				int remainingCorrect = Integer.parseInt(items.get(i).getCorrectCount()) - correctSum; 
				TopicReport parentCategory = new TopicReport();
				parentCategory.setAttemptedCount(	("" + remainingAttempted).trim()						);
				parentCategory.setCorrectCount(	("" + remainingCorrect).trim()						);
				parentCategory.setQuestionCount(		("" + remainingQuestions).trim()					);
				// None of the remainder's questions answered gives an accuracy of 0.
				parentCategory.setAccuracy(  ("" + (remainingAttempted == 0 ? 0.0 : remainingCorrect * 100.0 / remainingAttempted))   +"".trim()  );
				// remainingQuestions is at least 1 under the enclosing test, so this and the
				// percent-lacking division never divide by zero.
				parentCategory.setPercentCorrect( (("" + remainingCorrect * 100.0 / remainingQuestions)+ "").trim() );
				parentCategory.setTopicId("9999");
				parentCategory.setPercentLacking(("" + (100 - (remainingCorrect * 100.0 / remainingQuestions))).trim());
				parentCategory.setTopicName(items.get(i).getTopicName()+ "("+getResources().getString(R.string.parent)+")");
				parentCategory.setParentId(items.get(i).getTopicId()   						);
				parentCategory.setLanguageId((""+ language).trim());
				groupItems.add(parentCategory);
			}
			topicGroups.add(groupItems);
		}

		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listView = inflater.inflate(R.layout.topic_analysis_report, null);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		((ExpandableListView)listView.findViewById(R.id.expListReport)).setAdapter(new TopicAnalysisAdapter(TopicAnalysisView.this,items));
		this.addView(listView);
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{			
			ServiceHelper.applyFonts(context,this);
		}
	}
	 /**
	  * Parses number, formats it with at most two fraction digits using US symbols so the decimal
	  * separator is always '.', then parses it back. For example, "66.666" gives 66.67 and "50.0"
	  * gives 50.0. A non-numeric string throws NumberFormatException.
	  */
	 public static double roundTwoDecimals(String number) {
		 double d = Double.parseDouble(number);
		 DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		 return Double.valueOf(twoDForm.format(d));
		}
	
	/**
	 * Values of 30 and above get the blue drawable and lower values the red one; for example, 30.0
	 * is blue and 29.99 is red.
	 */
	public final Drawable getProgressDrawable(double value)
	{
		if(value >= 30)
			return getResources().getDrawable(R.drawable.progresscolor_blue);
		else
			return getResources().getDrawable(R.drawable.progresscolor_red);
			
	}
}
