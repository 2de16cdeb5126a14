package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Pie chart of topics. Clicking a slice shows that topic's sub-topics, and the back button
 * rebuilds the top-level chart.
 */
public final class PieChartView extends LinearLayout
{
	Context 	 context;
	int            selection = 0; 
	
	ArrayList<TopicReport> allItems;
	ArrayList<TopicReport> topics; 
	ArrayList<ArrayList<TopicReport>> topicGroups;
	/**
	 * The constructor replaces this with the first topic's value, which picks the chart typeface.
	 */
	String subject = "1";
	/**
	 * Fourteen colours. Slice colours wrap around once more slices than this are added.
	 */
	private int[] sliceColors = new int[] 
	{                                
			Color.parseColor("#FF5555"),
			Color.parseColor("#5555FF"),
			Color.parseColor("#55FF55"),
			Color.parseColor("#FFFF55"),
			Color.parseColor("#FF55FF"),
			Color.parseColor("#55FFFF"),
							   
			Color.parseColor("#C00000"),
			Color.parseColor("#0000C0"),
			Color.parseColor("#00C000"),
			Color.parseColor("#C0C000"),
			Color.parseColor("#C000C0"),
			Color.parseColor("#00C0C0"),
			
			Color.parseColor("#888888"),
		    Color.parseColor("#FFAFAF")
	 };
	
	public PieChartView(Context context,ArrayList<TopicReport> topics, ArrayList<TopicReport> allItems)
	{
		super(context);
		this.context  = context;
		this.allItems = allItems;
		this.topics  = topics;
		// topics must not be empty.
		subject = topics.get(0).getTotalMarks(); 
		topicGroups = new ArrayList<ArrayList<TopicReport>>();
		// Group i matches topics.get(i), and so matches slice i of the top-level chart. The click
		// listeners rely on this to open a group.
		for(int i= 0 ;i < topics.size(); i++)
		{
			ArrayList<TopicReport> innerItems = new ArrayList<TopicReport>();
			for(int j= 0 ;j < allItems.size(); j++)
			{
				if(allItems.get(j).getParentId().equals(topics.get(i).getTopicId()))
				{
					innerItems.add(allItems.get(j));
				}
			}
			topicGroups.add(innerItems);
		}
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
		// The top-level chart uses ExamSession.totalQuestions as the threshold for a remainder
		// slice, and position 0 for its parent.
		PieChart mChartView = new PieChart(buildPieDataset(topics,ExamSession.totalQuestions,0), buildRenderer(topics,ExamSession.totalQuestions));
	    GraphicalView chartView = new GraphicalView(context, mChartView);
        // The first chart gets PieSliceClickListener. Charts rebuilt by refresh get
        // PieSliceSelectListener, which acts the same.
        chartView.setOnClickListener(new PieSliceClickListener(this,chartView));
        this.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.tra_white));
        // The back button is kept in the layout but hidden on the top-level chart.
        mainLayout.addView(createBackButton(View.INVISIBLE));
        mainLayout.addView(chartView);
        this.addView(mainLayout);
        if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{			
			ServiceHelper.applyFonts(context,this);
		}
       
	}
	
	/**
	 * For each item, the slice value is getPercentSuccess minus getPercentBad. For example, 20 and
	 * 5 give a slice of 15 labelled "(15/20)name". The two running sums feed the remainder slice.
	 */
	private CategorySeries buildPieDataset(ArrayList<TopicReport> items, int length, int position)
	{
		CategorySeries values = new CategorySeries("Pie Example");
		int value =0, correct = 0;
		for (int i = 0; i < items.size(); i++) 
		{
			int totalQuestion = Integer.parseInt(items.get(i).getPercentBad());
			int atempted = Integer.parseInt(items.get(i).getPercentSuccess());
			int correctAttempted = atempted - totalQuestion;
			value += atempted;
			correct += correctAttempted;
			values.add("("+correctAttempted + "/" + atempted+")"+  items.get(i).getTopicName(), correctAttempted);
		}
		// When the differences sum to zero or less, the views are cleared and a dialog is shown.
		// The dataset is still returned, and the caller adds the chart afterwards.
		if(correct <=0)
		{
			this.removeAllViews();
			ServiceHelper.showConfirmDialog(context, getResources().getString(R.string.not_found), getResources().getString(R.string.error_1031), true);
		}
		// Slice for the questions of the parent topic not covered by its sub-topics
        if(value < length)
        {
        	// The remainder slice belongs to topics.get(position). Its label count is length minus
        	// the children's sum; for example, 40 and 30 give "/10".
        	int totalQuestion = Integer.parseInt(topics.get(position).getPercentBad());
			int atempted = Integer.parseInt(topics.get(position).getPercentSuccess());
			int correctAttempted = atempted - totalQuestion;
			correct = correctAttempted - correct;
			value = length - value;
			values.add("("+correct + "/" + value+")"+  topics.get(position).getTopicName()+"("+getResources().getString(R.string.parent)+")", correct);
        }
		return values;
	}

	/**
	 * Adds one series renderer per item, plus one more under the same condition as the dataset, so
	 * the slice and colour counts match.
	 */
	private DefaultRenderer buildRenderer(ArrayList<TopicReport> items, int length)
    {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setChartTitle(getResources().getString(2131230993));
        renderer.g();
        renderer.v();
        renderer.b(0);
        if(ServiceHelper.isTabletScreen(context))
        {
        	renderer.c();
        	renderer.m();
            renderer.B();
        }
        renderer.setMargins(new int[] { 20, 30, 15, 0 });
        renderer.H();
        renderer.U();
        renderer.k();
        renderer.M();
        renderer.O();
        // The typeface follows the subject value, as in the topic report.
        if(subject.equals(LanguageCodes.fontShrutiCode))
		{
        	renderer.setTextTypeface(Typeface.createFromAsset(context.getAssets(),"shruti.ttf"));
		}
        else if(subject.equals(LanguageCodes.fontMangalCode))
		{
        	renderer.setTextTypeface(Typeface.createFromAsset(context.getAssets(),"mangal.ttf"));
		}
        int value =0;
        for (int i = 0; i < items.size(); i++) 
        {
        	value += Integer.parseInt(items.get(i).getPercentSuccess());
        	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        	// The colour index is taken modulo the palette length, so it never runs past the
        	// array.
        	r.a(sliceColors[(renderer.d()) % sliceColors.length]);
        	renderer.a(r);
         }
        if(value < length)
        {
        	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
    		r.a(sliceColors[(renderer.d()) % sliceColors.length]);
    		renderer.a(r);
        }
        return renderer;
    }
	
	/**
	 * Unlike the chart, this button picks its typeface from AppSettings.mediumCode.
	 */
	private Button createBackButton(int visible)
	{
		Button back = new Button(context);
		back.setText(getResources().getString(R.string.back));
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode))
		{
			back.setTypeface(Typeface.createFromAsset(context.getAssets(),"shruti.ttf"));
		}
		else if(AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode))
		{
			back.setTypeface(Typeface.createFromAsset(context.getAssets(),"mangal.ttf"));
		}
		back.setTextColor(Color.BLACK);
		back.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));
		back.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		back.setVisibility(visible);
		back.setOnClickListener(new BackClickListener(this));
		return back;
	}
	
	/**
	 * Rebuilds the top-level chart. The back button calls this.
	 */
	public final void refresh()
	{
		PieChart mChartView = new PieChart(buildPieDataset(topics,ExamSession.totalQuestions,0), buildRenderer(topics,ExamSession.totalQuestions));
	    GraphicalView chartView = new GraphicalView(context, mChartView);
        chartView.setOnClickListener(new PieSliceSelectListener(this,chartView));
        this.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.tra_white));
        mainLayout.addView(createBackButton(View.INVISIBLE));
        mainLayout.addView(chartView);
        this.addView(mainLayout);	
	}
	
	/**
	 * position must index both topicGroups and topics. The parent's getPercentSuccess is the
	 * threshold, so a remainder slice appears when the children sum below it.
	 */
	public final void showGroup(int position)
	{
		ArrayList<TopicReport> selectedTopic = topicGroups.get(position);
		this.removeAllViews();
		PieChart mChartView = new PieChart(buildPieDataset(selectedTopic,Integer.parseInt(topics.get(position).getPercentSuccess()),position), buildRenderer(selectedTopic,Integer.parseInt(topics.get(position).getPercentSuccess())));
	    GraphicalView chartView = new GraphicalView(context, mChartView);
        // Clicks on the sub-topic chart only read the selection. The back button is the way out.
        chartView.setOnClickListener(new ResetClickListener(this,chartView));
        this.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.tra_white));
        mainLayout.addView(createBackButton(View.VISIBLE));
        mainLayout.addView(chartView);
        this.addView(mainLayout);
	}
}
