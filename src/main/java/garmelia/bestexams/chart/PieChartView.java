/*
 * Shows an unattempted-question pie chart of top-level topics, and lets a tap on a slice switch to
 * a chart of that topic's sub-topics. The constructor groups allItems under each topic by parent
 * id into topicGroups, which the slice listeners check to decide whether a tapped slice has
 * children. Each chart is built from a buildPieDataset and buildRenderer pair. Each view swap
 * removes all child views and adds a fresh layout holding a back button and a new GraphicalView.
 * The sub-topic view's back button leads to refresh, which rebuilds the top-level chart.
 */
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

public final class PieChartView extends LinearLayout
{
	Context 	 context;
	int            selection = 0; 
	
	/**
	 * The flat list of every report; only the constructor reads it, to fill topicGroups.
	 */
	ArrayList<TopicReport> allItems;
	ArrayList<TopicReport> topics; 
	/**
	 * topicGroups.get(i) holds the sub-topics of topics.get(i), so the two lists share indexes;
	 * showGroup and the slice listeners rely on that.
	 */
	ArrayList<ArrayList<TopicReport>> topicGroups;
	/**
	 * Replaced in the constructor by the first topic's language id; buildRenderer compares it with
	 * the font codes to pick the chart typeface.
	 */
	String language = "1";
	/**
	 * Fourteen slice colours; buildRenderer wraps its index with a modulo over the array length,
	 * so any number of slices gets a colour.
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
		// topics must be non-empty, or this throws IndexOutOfBoundsException; only the first
		// topic's language id is kept.
		language = topics.get(0).getLanguageId(); 
		topicGroups = new ArrayList<ArrayList<TopicReport>>();
		// For each topic, every item in allItems whose parent id equals that topic's id is copied
		// into its group, in allItems order. A topic with no children still gets an empty group,
		// which keeps the indexes aligned and makes the slice listeners ignore taps on it.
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
		PieChart pieChart = new PieChart(buildPieDataset(topics,ExamSession.totalQuestions,0), buildRenderer(topics,ExamSession.totalQuestions));
	    GraphicalView chartView = new GraphicalView(context, pieChart);
        // This first top-level chart uses PieSliceClickListener, while refresh installs
        // PieSliceSelectListener; both open showGroup for a slice that has sub-topics.
        chartView.setOnClickListener(new PieSliceClickListener(this,chartView));
        this.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.tra_white));
        // On the top-level chart the back button is hidden but, being INVISIBLE rather than GONE,
        // still takes up its place in the layout.
        mainLayout.addView(createBackButton(View.INVISIBLE));
        mainLayout.addView(chartView);
        this.addView(mainLayout);
        if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{			
			ServiceHelper.applyFonts(context,this);
		}
       
	}
	
	/**
	 * For each item, the slice value is getQuestionCount minus getAttemptedCount. For example, 20
	 * and 5 give a slice of 15 labelled "(15/20)name". The two running sums feed the remainder slice.
	 */
	private CategorySeries buildPieDataset(ArrayList<TopicReport> items, int questionTotal, int position)
	{
		CategorySeries values = new CategorySeries("Pie Example");
		int questionSum =0, unattemptedSum = 0;
		for (int i = 0; i < items.size(); i++) 
		{
			// Counts arrive as strings; a value that is not an integer throws
			// NumberFormatException out of the chart build.
			int attempted = Integer.parseInt(items.get(i).getAttemptedCount());
			int questionCount = Integer.parseInt(items.get(i).getQuestionCount());
			int unattempted = questionCount - attempted;
			questionSum += questionCount;
			unattemptedSum += unattempted;
			values.add("("+unattempted + "/" + questionCount+")"+  items.get(i).getTopicName(), unattempted);
		}
		// When nothing is left unattempted, the children are cleared and a dialog is shown, but
		// the dataset is still returned, so the caller goes on to add its chart.
		if(unattemptedSum <=0)
		{
			this.removeAllViews();
			ServiceHelper.showConfirmDialog(context, getResources().getString(R.string.not_found), getResources().getString(R.string.error_1031), true);
		}
		// Slice for the questions of the parent topic not covered by its sub-topics
        if(questionSum < questionTotal)
        {
        	// The remainder slice belongs to topics.get(position). Its label count is questionTotal minus
        	// the children's sum; for example, 40 and 30 give "/10".
        	int attempted = Integer.parseInt(topics.get(position).getAttemptedCount());
			int questionCount = Integer.parseInt(topics.get(position).getQuestionCount());
			int unattempted = questionCount - attempted;
			// Both running sums are reused as remainder values. The slice value is the parent's
			// unattempted count minus the children's unattempted total. For example, a parent with
			// 40 questions and 10 attempted has 30 unattempted, and children with 20 unattempted
			// leave a slice of 10.
			unattemptedSum = unattempted - unattemptedSum;
			questionSum = questionTotal - questionSum;
			values.add("("+unattemptedSum + "/" + questionSum+")"+  topics.get(position).getTopicName()+"("+getResources().getString(R.string.parent)+")", unattemptedSum);
        }
		return values;
	}

	/**
	 * Must add one SimpleSeriesRenderer for each value that buildPieDataset adds for the same
	 * items and questionTotal: one per item, plus one more under the same questionSum <
	 * questionTotal test. Changing either method's condition alone leaves slices and renderers out
	 * of step.
	 */
	private DefaultRenderer buildRenderer(ArrayList<TopicReport> items, int questionTotal)
    {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setChartTitle(getResources().getString(R.string.unattempted_wise_que_analysis));
        renderer.g();
        renderer.v();
        renderer.b(Color.TRANSPARENT);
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
        // The typeface follows the language value, as in the topic report.
        if(language.equals(LanguageCodes.fontShrutiCode))
		{
        	renderer.setTextTypeface(Typeface.createFromAsset(context.getAssets(),"shruti.ttf"));
		}
        else if(language.equals(LanguageCodes.fontMangalCode))
		{
        	renderer.setTextTypeface(Typeface.createFromAsset(context.getAssets(),"mangal.ttf"));
		}
        int questionSum =0;
        for (int i = 0; i < items.size(); i++) 
        {
        	questionSum += Integer.parseInt(items.get(i).getQuestionCount());
        	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        	r.a(sliceColors[(renderer.d()) % sliceColors.length]);
        	renderer.a(r);
         }
        if(questionSum < questionTotal)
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
		// visible is View.INVISIBLE for the top-level chart and View.VISIBLE for a sub-topic
		// chart.
		back.setVisibility(visible);
		back.setOnClickListener(new BackClickListener(this));
		return back;
	}
	
	/**
	 * Rebuilds the top-level chart from topics and ExamSession.totalQuestions, as the constructor
	 * does, but without regrouping topics or reapplying fonts. BackClickListener calls it to leave
	 * a sub-topic chart.
	 */
	public final void refresh()
	{
		PieChart pieChart = new PieChart(buildPieDataset(topics,ExamSession.totalQuestions,0), buildRenderer(topics,ExamSession.totalQuestions));
	    GraphicalView chartView = new GraphicalView(context, pieChart);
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
	 * position must index both topicGroups and topics. The parent's getQuestionCount is the
	 * threshold, so a remainder slice appears when the children sum below it.
	 */
	public final void showGroup(int position)
	{
		// Throws IndexOutOfBoundsException if position is outside topicGroups; the slice listeners
		// call this only after finding a non-empty group at that index.
		ArrayList<TopicReport> selectedTopic = topicGroups.get(position);
		this.removeAllViews();
		PieChart pieChart = new PieChart(buildPieDataset(selectedTopic,Integer.parseInt(topics.get(position).getQuestionCount()),position), buildRenderer(selectedTopic,Integer.parseInt(topics.get(position).getQuestionCount())));
	    GraphicalView chartView = new GraphicalView(context, pieChart);
        // Taps on a sub-topic chart go to ResetClickListener, which only reads the current
        // selection, so the way out of this chart is the visible back button.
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
