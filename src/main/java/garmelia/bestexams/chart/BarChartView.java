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

/**
 * Full-screen bar chart. Each category gets one group, with one bar per legend entry.
 */
public final class BarChartView extends LinearLayout {
	
	
	private Context context;
	
	private ArrayList<String> legends = null;
	private ArrayList<String> categories = null;
	private ArrayList<ArrayList<Integer>> values = null;
	private double maxValue = 0;
	/**
	 * The constructor replaces "1" with data.getLanguage(). ChartData2 keeps null until
	 * setLanguage is called, and equals below would then throw NullPointerException.
	 */
	private String language = "1";
	
	
	/**
	 * These are plain reference assignments, so the view shares the caller's lists. The fields
	 * must be set before buildChart, which reads them.
	 */
	public BarChartView(Context context, ChartData2 data) {
		super(context);
		
		this.context = context;
		this.legends = data.getLegends();
		this.categories = data.getCategories();
		this.values = data.getValues();
		this.maxValue = data.getMaxValue();
		this.language = data.getLanguage();
		
		a_2 chart = buildChart(buildDataset());

		ChartView chartView = new ChartView(context);
		chartView.setChart(chart);
			 
		setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
		setBackgroundDrawable(
				getResources().getDrawable(R.drawable.background));
		
		LinearLayout linchLayout = new LinearLayout(context);
		linchLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linchLayout.setOrientation(VERTICAL);
		linchLayout.setBackgroundColor(getResources().getColor(R.color.tra_white));
		linchLayout.addView(chartView);

		addView(linchLayout);
		
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);			
		}
	}
	
	private a_2 buildChart(org.a.b.a.a _dataSet) {
		// BAR CHART		
		a_2 chart = c_2.a(
				getResources().getString(R.string.your_scores_for_each_topic), 
				getResources().getString(R.string.topic), 
				getResources().getString(R.string.correct), 
				_dataSet, 
				org.a.a.f.m.a);

		chart.a(new org.a.c.d(Color.argb(0, 1, 1, 1)));

		org.a.a.f.c objPlot = (org.a.a.f.c) chart.a();
		
		objPlot.j();
		
		objPlot.a(org.a.a.a.c.d);
		
		org.a.a.a.m objPlotM = objPlot.f();				
		objPlotM.a(org.a.a.a.m.H());		
		objPlotM.V();
		// This passes two more than maxValue, so a maximum of 8 gives 10. The pie chart passes a
		// fixed 100.0 at the same point.
		objPlotM.a(maxValue + 2);

		// OTHER SETTINGS
		org.a.a.g.a.c objPlotCG = objPlot.i();
		objPlotCG.a(false);
		objPlotCG.d();
		objPlotCG.c();
		objPlotCG.o();
		
		// One label format per category index.
		for (int i = 0; i < categories.size(); i++) {
			objPlotCG.a(i, new org.a.a.e.f("{2}", NumberFormat.getInstance()));
			objPlotCG.l(i);
		}
		
		org.a.a.a.g objLegend = objPlot.d();
		
		
		// This choice follows the chart data's language. The block below follows
		// AppSettings.mediumCode. The two checks are independent and can pick different fonts.
		if(this.language.equals(LanguageCodes.fontShrutiCode)) {
	    	objLegend.b(new org.a.c.a.c(
	    			Typeface.createFromAsset(context.getAssets(), "shruti.ttf")));	    				
		}
		else if (this.language.equals(LanguageCodes.fontMangalCode)) {
			objLegend.b(new org.a.c.a.c(
					Typeface.createFromAsset(context.getAssets(), "mangal.ttf")));
		}
		
		objLegend.a(org.a.a.a.i.a(Math.PI / 6));
		objLegend.o();
		
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
			org.a.c.a.c objFont = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
			objPlotCG.a(objFont);
			objPlotM.a(objFont);
			objLegend.a(objFont);
			chart.a(new org.a.a.i.d(getResources().getString(R.string.your_scores_for_each_topic), objFont));
		}
		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			org.a.c.a.c objFont = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
			objPlotCG.a(objFont);
			objPlotM.a(objFont);
			objLegend.a(objFont);
			chart.a(new org.a.a.i.d(getResources().getString(R.string.your_scores_for_each_topic), objFont));
		}			
		
		return chart;
	}
	
	/**
	 * values.get(i) holds one number per legend for category i. values needs at least as many rows
	 * as there are categories. A row longer than legends throws IndexOutOfBoundsException.
	 */
	private org.a.b.a.a buildDataset() {		
		org.a.b.a.c series = new org.a.b.a.c();
		
		for (int i = 0; i < categories.size(); i++) {
			ArrayList<Integer> temp = values.get(i);
			for(int j = 0; j < temp.size(); j++) {
				series.a(temp.get(j), this.categories.get(i), this.legends.get(j));
			}
		}
		
		return series;
	}
}
