package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Shows a pie chart of the top-level groups. Tapping a slice whose group has items redraws the
 * chart with that group's items, and the back button returns to the groups chart.
 */
public final class PieChartView2 extends LinearLayout {
	Context context;
	ArrayList<TopicReport> allItems;
	ArrayList<ArrayList<TopicReport>> itemsByGroup;
	ArrayList<TopicReport> groups;
	int index = 0;

	// Font code taken from the first group
	String language = "1";
	/**
	 * Slice colours are used cyclically, so with 14 entries the 15th slice repeats the first
	 * colour.
	 */
	private int[] sliceColors = { Color.parseColor("#FF5555"),
			Color.parseColor("#5555FF"), Color.parseColor("#55FF55"),
			Color.parseColor("#FFFF55"), Color.parseColor("#FF55FF"),
			Color.parseColor("#55FFFF"), Color.parseColor("#C00000"),
			Color.parseColor("#0000C0"), Color.parseColor("#00C000"),
			Color.parseColor("#C0C000"), Color.parseColor("#C000C0"),
			Color.parseColor("#00C0C0"), Color.parseColor("#888888"),
			Color.parseColor("#FFAFAF") };

	public PieChartView2(Context context, ArrayList<TopicReport> groups,
			ArrayList<TopicReport> items) {
		super(context);
		this.context = context;
		allItems = items;
		this.groups = groups;
		// groups.get(0) throws on an empty list, so the constructor needs at least one group.
		language = groups.get(0).getLanguageId();
		itemsByGroup = new ArrayList<ArrayList<TopicReport>>();

		// Items are bucketed by parentId matching a group's topicId. Index j of itemsByGroup
		// matches index j of groups, and the listeners rely on that. An item whose parent matches
		// no group appears in no bucket.
		for (int j = 0; j < groups.size(); j++) {
			ArrayList<TopicReport> groupItems = new ArrayList<TopicReport>();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getParentId()
						.equals(groups.get(j).getTopicId()))
					groupItems.add(items.get(i));
			}
			itemsByGroup.add(groupItems);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		this.setOrientation(LinearLayout.VERTICAL);

		this.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.background));

		// The first chart uses ExamSession.totalQuestions as the expected total and group 0 as the
		// parent for any remainder slice.
		org.achartengine.a.d pieChart= new org.achartengine.a.d(buildSeries(groups,
		 ExamSession.totalQuestions,0), buildRenderer(groups,
		 ExamSession.totalQuestions));
		final GraphicalView chartView = new GraphicalView(
				context, pieChart);
		// This chart uses SliceClickListener, while showGroups uses SliceTapListener; both open
		// only groups that have items.
		chartView.setOnClickListener(new SliceClickListener(this,chartView));

		this.removeAllViews();
		LinearLayout newContent = new LinearLayout(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		newContent.setLayoutParams(contentParams);
		newContent.setOrientation(LinearLayout.VERTICAL);
		newContent.setBackgroundColor(this.getResources().getColor(
				R.color.tra_white));
		newContent.addView(createBackButton(View.INVISIBLE));
		newContent.addView(chartView);

		this.addView(newContent);
		// The extra fonts are applied here only, not when showGroups or showGroup rebuild the
		// view.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(context, this);
	}

	/**
	 * Builds a category series from the given topics, adding a slice for the
	 * remainder of the parent group when the topics do not cover all questions.
	 * 
	 * @param groups
	 *            the topics to show as slices
	 * @param numberOfQuestions
	 *            the expected total of questions
	 * @param index
	 *            the position of the parent group
	 * @return the category series
	 */
	private org.achartengine.model.CategorySeries buildSeries(ArrayList<TopicReport> groups,
			int numberOfQuestions, int index) {
		// getCorrectCount is parsed as the slice value and getQuestionCount as the count compared
		// with numberOfQuestions; both must be integer strings. Example: correct counts 4 and 6,
		// question counts 3 and 5, expected 10, parent correct count 12. The sums are 10 and 8, so a slice
		// "(2/2)Name(parent)" with value 2 is added.
		org.achartengine.model.CategorySeries series = new org.achartengine.model.CategorySeries("Pie Example");
		int questionSum = 0;
		int correctSum = 0;
		for (int i = 0; i < groups.size(); i++) {
			questionSum = questionSum
					+ Integer.parseInt(groups.get(i).getQuestionCount());
			correctSum = correctSum
					+ Integer.parseInt(groups.get(i).getCorrectCount());
			series.add(
					"(" + groups.get(i).getCorrectCount() + "/"
							+ groups.get(i).getQuestionCount() + ")"
							+ groups.get(i).getTopicName(), Double
							.parseDouble(groups.get(i).getCorrectCount()));
		}
		// The dialog is shown, but the series is still returned and drawn.
		if (correctSum <= 0)
			ServiceHelper.showConfirmDialog(context, this.getResources()
					.getString(R.string.not_found), this.getResources()
					.getString(R.string.error_1033), true);
		// The remainder slice reads this.groups at index, not the list passed in. If the parent's
		// correct count is not above the summed correct counts, its value is zero or negative.
		if (questionSum < numberOfQuestions) {
			series.add(
					"("
							+ (Integer
									.parseInt(this.groups.get(index).getCorrectCount()) - correctSum)
							+ "/" + (numberOfQuestions - questionSum) + ")"
							+ this.groups.get(index).getTopicName() + "("
							+ this.getResources().getString(R.string.parent)
							+ ")", Double.parseDouble(this.groups.get(index)
							.getCorrectCount()) - correctSum);
		}
		return series;
	}

	/**
	 * Builds a default renderer to be used for the category series.
	 * 
	 * @return the category renderer
	 */
	private org.achartengine.c.b buildRenderer(
			ArrayList<TopicReport> groups, int numberOfQuestions) {
		org.achartengine.c.b renderer = new org.achartengine.c.b();
		renderer.a(this.getResources().getString(R.string.correct_wise_que_analysis));

		renderer.g();
		renderer.v();
		if (ServiceHelper.isTabletScreen(context)) {
			renderer.c();
			renderer.m();
			renderer.B();
		}

		int[] margins = { 20, 30, 15, 0 };
		renderer.a(margins);
		renderer.b(Color.argb(0, 1, 1, 1));
		renderer.H();
		renderer.U();
		renderer.k();
		renderer.M();
		renderer.O();
		if (language.equals(LanguageCodes.fontShrutiCode)) {
			renderer.a(Typeface.createFromAsset(
					context.getAssets(), "shruti.ttf"));
		} else if (language.equals(LanguageCodes.fontMangalCode)) {
			renderer.a(Typeface.createFromAsset(
					context.getAssets(), "mangal.ttf"));
		}

		int questionSum = 0;
		// One slice renderer is added per entry, and the extra one under the same condition as the
		// remainder slice in buildSeries. Both conditions must stay in step so renderers match
		// slices.
		for (int i = 0; i < groups.size(); i++) {
			questionSum = questionSum
					+ Integer.parseInt(groups.get(i).getQuestionCount());
			org.achartengine.c.c r = new org.achartengine.c.c();
			// The modulo keeps the palette index in range however many slices there are.
			r.a((sliceColors[renderer.d()
					% sliceColors.length]));
			renderer.a(r);
		}
		if (questionSum < numberOfQuestions) {

			org.achartengine.c.c r1 = new org.achartengine.c.c();
			r1.a((sliceColors[renderer.d()
					% sliceColors.length]));
			renderer.a(r1);
		}

		return renderer;
	}

	/**
	 * The font follows AppSettings.mediumCode, not the chart's own language field.
	 */
	private Button createBackButton(int visibility) {
		final Button btnBack = new Button(context);
		btnBack.setText(this.getResources().getString(R.string.back));

		if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {

			btnBack.setTypeface(Typeface.createFromAsset(
					context.getAssets(), "shruti.ttf"));
		}

		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {

			btnBack.setTypeface(Typeface.createFromAsset(
					context.getAssets(), "mangal.ttf"));
		}

		btnBack.setTextColor(Color.BLACK);
		btnBack.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.white_button));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnBack.setLayoutParams(layoutParams);
		btnBack.setVisibility(visibility);
		btnBack.setOnClickListener(new BackClickListener2(this));
		return btnBack;
	}

	public final void showGroups() {
		org.achartengine.a.d pieChart = new org.achartengine.a.d(buildSeries(groups,
				ExamSession.totalQuestions,0), buildRenderer(groups,
				ExamSession.totalQuestions));
		final GraphicalView chartView = new GraphicalView(
				context, pieChart);
		chartView.setOnClickListener(new SliceTapListener(this,chartView));

		this.removeAllViews();
		LinearLayout newContent = new LinearLayout(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		newContent.setLayoutParams(contentParams);
		newContent.setOrientation(LinearLayout.VERTICAL);
		newContent.setBackgroundColor(this.getResources().getColor(
				R.color.tra_white));
		newContent.addView(createBackButton(View.INVISIBLE));
		newContent.addView(chartView);
		this.addView(newContent);
	}

	/**
	 * index must be valid for both groups and itemsByGroup. The group's getQuestionCount becomes
	 * the expected total, and the remainder slice is labelled with this group's name.
	 */
	public final void showGroup(int index)
	{
		ArrayList<TopicReport> currItems = itemsByGroup.get(index);
		this.removeAllViews();

		org.achartengine.a.d pieChart = new org.achartengine.a.d(buildSeries(currItems,
				Integer.parseInt(groups.get(index).getQuestionCount()), index),
				buildRenderer(currItems, Integer.parseInt(groups.get(index)
						.getQuestionCount())));
		final GraphicalView chartView = new GraphicalView(
				context, pieChart);

		// Taps inside a group's chart do nothing; only the back button leaves it.
		chartView.setOnClickListener(new ChartResetListener(this,chartView));

		this.removeAllViews();
		LinearLayout newContent = new LinearLayout(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		newContent.setLayoutParams(contentParams);
		newContent.setOrientation(LinearLayout.VERTICAL);
		newContent.setBackgroundColor(this.getResources().getColor(
				R.color.tra_white));

		// The back button is visible only in a group view.
		newContent.addView(createBackButton(View.VISIBLE));
		newContent.addView(chartView);

		this.addView(newContent);

	}
}
