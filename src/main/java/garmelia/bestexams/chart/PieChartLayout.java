/*
 * Builds pie charts of incorrect answers from TopicReport lists and swaps them into this layout.
 * The constructor groups items under categories by matching parent id to topic id, then shows the
 * category chart with a hidden back button. A slice tap whose index has items calls showCategory,
 * which rebuilds the view with that category's items and a visible back button; showOverview
 * rebuilds the category chart. Each chart pairs buildSeries with buildRenderer on the same list
 * and total, so each slice gets its own colour renderer.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.achartengine.a_2;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

public final class PieChartLayout extends LinearLayout {
	
	int selectedIndex = 0;
	/**
	 * Parallel to categories: entry i holds the items whose parent id equals category i's topic
	 * id, so a slice index from the category chart selects its items.
	 */
	ArrayList<ArrayList<TopicReport>> itemsByCategory;
	ArrayList<TopicReport> categories;
	ArrayList<TopicReport> items;
	Context context;
	/**
	 * Replaced in the constructor by the first category's language id; buildRenderer picks the
	 * chart typeface from it.
	 */
	String language = "1";

    /**
     * Renderers take these colours in turn and wrap around after all 14.
     */
    private int[] sliceColors = {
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
    
	public PieChartLayout(Context context, ArrayList<TopicReport> categories, ArrayList<TopicReport> items) {
		
		super(context);

		this.context = context;
		this.items = items;
		this.categories = categories;
		// categories must be non-empty, or get(0) throws.
		this.language = categories.get(0).getLanguageId();
		this.itemsByCategory = new ArrayList<ArrayList<TopicReport>>();
		
		// Categories with topic ids 1 and 2 and items with parent ids 1, 1, 2 give [[a, b], [c]];
		// a category with no items gets an empty list, which the tap listeners skip. Each item
		// needs a non-null parent id.
		for(int i = 0; i < categories.size(); i ++){
			ArrayList<TopicReport> categoryItems = new ArrayList<TopicReport>();
			for (int j = 0; j < items.size(); j ++) {
				if(items.get(j).getParentId().equals(categories.get(i).getTopicId())){
					categoryItems.add(items.get(j));
				}
			}
			itemsByCategory.add(categoryItems);
		}

		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.VERTICAL);
		
		Drawable backgroundBitmap = this.getResources()
				.getDrawable(R.drawable.background);
		this.setBackgroundDrawable(backgroundBitmap);
		
		// The overview total is ExamSession.totalQuestions, and category 0 supplies the parent
		// figures for any remainder slice.
		org.achartengine.a.d pieChart = new org.achartengine.a.d(
				buildSeries(categories, ExamSession.totalQuestions, 0), buildRenderer(categories, ExamSession.totalQuestions));
		a_2 chart = new a_2(context, pieChart);
		chart.setOnClickListener(new InitialSliceClickListener(this, chart));
		
		this.removeAllViews();
		
		LinearLayout rootLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params2);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(this.getResources().getColor(R.color.tra_white));

		rootLayout.addView(createBackButton(View.INVISIBLE));
		rootLayout.addView(chart);
		this.addView(rootLayout);
		
		// Only the constructor applies fonts this way; views rebuilt later by showOverview or
		// showCategory do not get it.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);
		}
	}

	/**
	 * Each slice value is getQuestionCount minus getCorrectCount, both parsed as ints, which throws
	 * on non-numeric text. For example, 70 and 25 give slice 45 labelled "(45/70)name".
	 */
	private org.achartengine.b.a buildSeries(ArrayList<TopicReport> items, int total, int index) {
		
		int incorrectSum = 0;
		int questionSum = 0;
		
		org.achartengine.b.a series = new org.achartengine.b.a("Pie Example");

		for (int i = 0; i < items.size(); i++) {
			
			int correct = Integer.parseInt(items.get(i).getCorrectCount());
			int questionCount = Integer.parseInt(items.get(i).getQuestionCount());
			
			int incorrect =( questionCount - correct);			
			
			questionSum += questionCount;
			incorrectSum += incorrect;
			
			series.a("("+ incorrect +"/" + questionCount + ")" + items.get(i).getTopicName(), incorrect);
		}
		
		// A sum of zero or less shows a dialog but still returns the series, so the chart is built
		// anyway.
		if(incorrectSum <= 0){
			ServiceHelper.showConfirmDialog(context, this.getResources()
		            .getString(R.string.not_found), this.getResources()
		            .getString(R.string.error_1032), true);
		}
		
		// the remainder not covered by the items is shown as a slice of the parent
		if(questionSum < total){			
			// The remainder is the parent's incorrect count minus the items' incorrect sum, out of
			// the questions the items leave uncovered: a parent with 100 questions and 60 correct,
			// over items with 70 questions and 25 incorrect, gives value 15 labelled (15/30) with
			// the parent marker.
			int parentCorrect = Integer.parseInt(categories.get(index).getCorrectCount());
			int parentQuestions = Integer.parseInt(categories.get(index).getQuestionCount());

			series.a("("+ (parentQuestions - parentCorrect - incorrectSum) +"/" + (total - questionSum)+")"
					 + categories.get(index).getTopicName() + "(" + this.getResources().getString(R.string.parent) + ")", (parentQuestions - parentCorrect - incorrectSum));
		}
		
		
		return series;
	}

	/**
	 * Makes one slice renderer per item and one more when question counts fall short of total, the
	 * same condition buildSeries uses, so slice and renderer counts match. Only question counts
	 * are parsed here.
	 */
	private org.achartengine.c.b buildRenderer(
			ArrayList<TopicReport> items, int total) {
			org.achartengine.c.b renderer = new org.achartengine.c.b();

			int questionSum = 0;

			int questionCount = 0;
			renderer.a(getResources().getString(R.string.pie_chart_title));
			renderer.g();
			renderer.v();
			renderer.b(Color.argb(0, 1, 1, 1));

			if (ServiceHelper.isTabletScreen(context)) {
				renderer.c();
				renderer.m();
				renderer.B();
			}
			
			// The chart font follows the first category's language, while createBackButton follows
			// AppSettings.mediumCode.
			if (this.language.equals(LanguageCodes.fontShrutiCode)) {
				renderer.a(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
			} else if (this.language.equals(LanguageCodes.fontMangalCode)) {
				renderer.a(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
			}
			
			renderer.a(new int[] { 20, 30, 15, 0 });
			renderer.H();
			renderer.U();
			renderer.k();
			renderer.M();
			renderer.O();

			for (int i = 0; i < items.size(); i++) {
				
				questionCount = Integer.parseInt(items.get(i).getQuestionCount());
				questionSum += questionCount;
				org.achartengine.c.c r = new org.achartengine.c.c();
				// The colour index is renderer.d() modulo 14.
				r.a(sliceColors[(renderer.d()) % sliceColors.length]);
				renderer.a(r);
				
			}
			
			if(questionSum < total){
				org.achartengine.c.c r = new org.achartengine.c.c();
				r.a(sliceColors[(renderer.d()) % sliceColors.length]);
				renderer.a(r);
			}
			return renderer;
		}
	
	/**
	 * Each rebuild makes a new button, INVISIBLE on the category chart and VISIBLE on a single
	 * category's chart, whose click goes to a BackClickListener holding this layout.
	 */
	private Button createBackButton(int visibility) {
		
		Button backButton = new Button(this.context);
		backButton.setText(getResources().getString(R.string.back));
		
		if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
			backButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
		} else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			backButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
		}
		backButton.setTextColor(Color.BLACK);
		backButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.white_button));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		backButton.setLayoutParams(params);
		backButton.setVisibility(visibility);
		backButton.setOnClickListener(new BackClickListener(this));
		return backButton;
	}

	/**
	 * Builds the same chart as the constructor, but taps go to PieSliceTapListener; the old views
	 * are removed first, so calling it again replaces the chart rather than adding one.
	 */
	public final void showOverview() {
		
		org.achartengine.a.d pieChart = new org.achartengine.a.d(
				buildSeries(categories, ExamSession.totalQuestions, 0), buildRenderer(categories, ExamSession.totalQuestions));
		a_2 chart = new a_2(context, pieChart);
		chart.setOnClickListener(new PieSliceTapListener(this, chart));
		
		this.removeAllViews();
		
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(this.getResources().getColor(R.color.tra_white));

		rootLayout.addView(createBackButton(View.INVISIBLE));
		rootLayout.addView(chart);
		this.addView(rootLayout);
		
	}


	/**
	 * The category's getQuestionCount is the total for the remainder slice, and selectedIndex
	 * picks the parent used for it. An out-of-range index throws.
	 */
	public final void showCategory(int selectedIndex) {
		
		// The parameter shadows the selectedIndex field, which stays unchanged.
		ArrayList<TopicReport> items = this.itemsByCategory.get(selectedIndex);
		
		this.removeAllViews();
		
		// The category's own question count is the total, so a remainder slice appears when its
		// items cover fewer questions. Taps on this chart go to ChartClickListener.
		org.achartengine.a.d pieChart = new org.achartengine.a.d(
				buildSeries(items, Integer.parseInt(categories.get(selectedIndex).getQuestionCount()), selectedIndex), buildRenderer(items,  Integer.parseInt(categories.get(selectedIndex).getQuestionCount())));
		a_2 chart = new a_2(context, pieChart);
		chart.setOnClickListener(new ChartClickListener(this, chart));
		
		
		
		this.removeAllViews();
		
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(this.getResources().getColor(R.color.tra_white));
		
		rootLayout.addView(createBackButton(View.VISIBLE));
		rootLayout.addView(chart);
		
		this.addView(rootLayout);
	}

}
