/*
 * Draws a category chart of per-topic scores inside a vertical layout. The constructor copies the
 * lists, maximum and language out of a ChartData2. buildDataset turns the nested values into one
 * entry per category and legend pair. buildChart wraps that dataset in a chart whose titles come
 * from string resources and whose fonts depend on both the data's language and
 * AppSettings.mediumCode. The finished chart goes into a ChartView inside a container colored with
 * R.color.tra_white.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.a.a.a_2;
import org.a.a.c_2;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class BarChartView extends LinearLayout {
	
	
	private Context context;
	
	private ArrayList<String> legends = null;
	private ArrayList<String> categories = null;
	/**
	 * The outer list is indexed by category and the inner list by legend: values.get(i) pairs with
	 * categories.get(i), and the j-th inner value pairs with legends.get(j).
	 */
	private ArrayList<ArrayList<Integer>> values = null;
	private double maxValue = 0;
	private String language = "1";
	
	
	public BarChartView(Context context, ChartData2 data) {
		super(context);
		
		this.context = context;
		this.legends = data.getLegends();
		this.categories = data.getCategories();
		this.values = data.getValues();
		this.maxValue = data.getMaxValue();
		// This overwrites the "1" default. A ChartData2 whose language was never set leaves this
		// null, and buildChart then throws at its first language check.
		this.language = data.getLanguage();
		
		// buildChart and buildDataset read the fields assigned above, so those assignments must
		// come first.
		a_2 chart = buildChart(buildDataset());

		ChartView chartView = new ChartView(context);
		chartView.setChart(chart);
			 
		setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
		setBackgroundDrawable(
				getResources().getDrawable(R.drawable.background));
		
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		container.setOrientation(VERTICAL);
		container.setBackgroundColor(getResources().getColor(R.color.tra_white));
		container.addView(chartView);

		addView(container);
		
		// Runs after addView, so the chart view and its container are already inside this layout
		// when applyFonts receives it.
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);			
		}
	}
	
	private a_2 buildChart(org.a.b.a.a dataset) {
		// BAR CHART		
		a_2 chart = c_2.a(
				getResources().getString(R.string.your_scores_for_each_topic), 
				getResources().getString(R.string.topic), 
				getResources().getString(R.string.correct), 
				dataset, 
				org.a.a.f.m.a);

		chart.a(new org.a.c.d(Color.argb(0, 1, 1, 1)));

		org.a.a.f.c plot = (org.a.a.f.c) chart.a();
		
		plot.j();
		
		plot.a(org.a.a.a.c.d);
		
		org.a.a.a.m valueAxis = plot.f();				
		valueAxis.a(org.a.a.a.m.H());		
		valueAxis.V();
		// Passes maxValue + 2, so a top score of 8 gives 10.0.
		valueAxis.a(maxValue + 2);

		// OTHER SETTINGS
		org.a.a.g.a.c renderer = plot.i();
		renderer.a(false);
		renderer.d();
		renderer.c();
		renderer.o();
		
		// Makes one call pair per category index. With three topics, indices 0, 1 and 2 each get a
		// formatter built from the pattern "{2}" and the default-locale NumberFormat.
		for (int i = 0; i < categories.size(); i++) {
			renderer.a(i, new org.a.a.e.f("{2}", NumberFormat.getInstance()));
			renderer.l(i);
		}
		
		org.a.a.a.g domainAxis = plot.d();
		
		
		// The font here is chosen by the data's own language, separately from the
		// AppSettings.mediumCode check below. When neither code matches, no font is set here.
		if(this.language.equals(LanguageCodes.fontShrutiCode)) {
	    	domainAxis.b(new org.a.c.a.c(
	    			Typeface.createFromAsset(context.getAssets(), "shruti.ttf")));	    				
		}
		else if (this.language.equals(LanguageCodes.fontMangalCode)) {
			domainAxis.b(new org.a.c.a.c(
					Typeface.createFromAsset(context.getAssets(), "mangal.ttf")));
		}
		
		// Math.PI / 6 is 30 degrees.
		domainAxis.a(org.a.a.a.i.a(Math.PI / 6));
		domainAxis.o();
		
		// This second check uses the app-wide medium. When it matches, the renderer, both axes and
		// a new title object built from the same title string all get one font.
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
			org.a.c.a.c font = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
			renderer.a(font);
			valueAxis.a(font);
			domainAxis.a(font);
			chart.a(new org.a.a.i.d(getResources().getString(R.string.your_scores_for_each_topic), font));
		}
		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			org.a.c.a.c font = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
			renderer.a(font);
			valueAxis.a(font);
			domainAxis.a(font);
			chart.a(new org.a.a.i.d(getResources().getString(R.string.your_scores_for_each_topic), font));
		}			
		
		return chart;
	}
	
	private org.a.b.a.a buildDataset() {		
		org.a.b.a.c series = new org.a.b.a.c();
		
		// Loops by category count. values needs at least as many inner lists as there are
		// categories, and legends needs at least as many names as the longest inner list;
		// otherwise get throws IndexOutOfBoundsException. Example: categories [Algebra, Geometry],
		// legends [Correct] and values [[3], [5]] give the calls (3, Algebra, Correct) and (5,
		// Geometry, Correct).
		for (int i = 0; i < categories.size(); i++) {
			ArrayList<Integer> categoryValues = values.get(i);
			for(int j = 0; j < categoryValues.size(); j++) {
				series.a(categoryValues.get(j), this.categories.get(i), this.legends.get(j));
			}
		}
		
		return series;
	}
}
