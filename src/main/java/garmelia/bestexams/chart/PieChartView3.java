/*
 * Builds a category chart from a ChartData the same way BarChartView does, but from parallel
 * string arrays of labels and values instead of nested lists. buildDataset parses each value
 * string into a double and files it under its label with an empty legend name, so all entries form
 * one series. buildChart passes title, subtitle and category where BarChartView passes its title
 * and two axis labels. It uses a fixed 100.0 where BarChartView uses a derived maximum.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import java.text.NumberFormat;

import org.a.a.a_2;
import org.a.a.c_2;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class PieChartView3 extends LinearLayout {
	private Context context;
	private ChartData data;

	public PieChartView3(Context context, ChartData data) {
		super(context);
		
		this.data = data;
		this.context = context;
		
		// Both builders read data, which is assigned above.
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
		
		if(!AppSettings.mediumCode
				.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);	
		}
	}
	
	private a_2 buildChart(org.a.b.a.a dataset) {
				
		a_2 chart = c_2.a(
				data.getTitle(), 
				data.getSubtitle(), 
				data.getCategory(), 
				dataset, 
				org.a.a.f.m.b);		

		chart.a(new org.a.c.d(Color.argb(0, 1, 1, 1)));
		
		org.a.a.f.c plot = (org.a.a.f.c) chart.a();
		
		plot.j();
		
		org.a.a.a.m valueAxis = plot.f();				
		valueAxis.a(org.a.a.a.m.H());		
		valueAxis.V();
		// Fixed at 100.0 rather than taken from the data.
		valueAxis.a(100.0);

		// OTHER SETTINGS
		org.a.a.g.a.c renderer = plot.i();
		renderer.a(false);
		renderer.d();
		renderer.c();
		
		// One formatter per label index, using the pattern "{2}" and the default-locale
		// NumberFormat.
		for (int i = 0; i < data.getLabels().length; i++) {
			renderer.a(i, new org.a.a.e.f("{2}", NumberFormat.getInstance()));
			renderer.l(i);
		}
		
		org.a.a.a.g domainAxis = plot.d();		
		domainAxis.a(org.a.a.a.i.a(Math.PI / 6));
		domainAxis.o();
		
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
			org.a.c.a.c font = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
			renderer.a(font);
			valueAxis.a(font);
			domainAxis.a(font);
			// Uses the same title string as the factory call, now paired with the chosen font.
			chart.a(new org.a.a.i.d(data.getTitle(), font));
		}
		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			org.a.c.a.c font = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
			renderer.a(font);
			valueAxis.a(font);
			domainAxis.a(font);
			chart.a(new org.a.a.i.d(data.getTitle(), font));
		}			

		return chart;
	}
	
	private org.a.b.a.a buildDataset() {		
		org.a.b.a.c series = new org.a.b.a.c();
		
		// Values and labels are read by the same index, so getValues() must be at least as long as
		// getLabels(). A value string such as "72.5" parses to 72.5; a non-numeric one throws
		// NumberFormatException.
		for (int i = 0; i < data.getLabels().length; i++) {
			series.a(Double.parseDouble(data.getValues()[i]), data.getLabels()[i], "");
		}
		
		return series;
	}
}
