/*
 * Plots a single score line from a LineChartData2 on an AChartEngine GraphicalView. buildSeries
 * turns the first double array into points at x = 1, 2, 3 and so on under the fixed name "Data".
 * buildRenderer labels those x positions with shortened entries from getXLabels, derives its
 * bounds from the label count and maxValue, and adds exactly one styled series renderer. Compared
 * with the comparison chart, the padding above the maximum is 10 and there are 5 extra x slots.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class LineChartView2 extends LinearLayout {
	private final PointStyle[] pointStyles = { 
			PointStyle.SQUARE, 
			PointStyle.TRIANGLE, 
			PointStyle.CIRCLE,
			PointStyle.DIAMOND
	};
	
	/**
	 * There are three colors, but each chart adds only one series renderer, so only the color at
	 * the modulo index is used.
	 */
	private final int[] seriesColors = {Color.parseColor("#800080"), Color.parseColor("#006400"), Color.parseColor("#FF8C00")};
	
	private Context context;
	private LineChartData2 data;
	
	

	public LineChartView2(final Context context, final LineChartData2 data) {
		super(context);
		
		// Must be set before buildRenderer, which is called below and reads labels, titles and
		// maxValue.
		this.data = data;		
		this.context = context;
		
		
		final List<double[]> values = data.getSeries(); 
		
		final org.achartengine.a.i chart = new org.achartengine.a.i(buildSeries(values), buildRenderer());
		 
  
        
        setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.MATCH_PARENT));
        
        setOrientation(LinearLayout.VERTICAL);

        final View linechartView = new GraphicalView(context, chart);
        
        linechartView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.MATCH_PARENT));
		
		setBackgroundDrawable(
				getResources().getDrawable(R.drawable.background));
		
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT));
		container.setOrientation(VERTICAL);
		container.setBackgroundColor(getResources().getColor(R.color.tra_white));
		container.addView(linechartView);

		addView(container);
		
		if(!AppSettings.mediumCode
				.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);	
		}
	}
	
	private static org.achartengine.b.d buildSeries(final List<double[]> values) {
		final org.achartengine.b.d dataset = new org.achartengine.b.d();
		
		// Runs once, for i = 0, so only values.get(0) is plotted. An empty series list throws
		// IndexOutOfBoundsException.
		for(int i = 0; i <= 0; i++) {
			final org.achartengine.b.e series = new org.achartengine.b.e("Data");
			final double[] points = values.get(i);
			for (int j = 0; j < points.length; j++) {
				// x starts at 1 to match the label slots i + 1 set in buildRenderer.
				series.a(j + 1, points[j]);
			}
			dataset.a(series);
		}
		
		return dataset;
	}
	
	private org.achartengine.c.d buildRenderer() {
		final org.achartengine.c.d multiRenderer = new org.achartengine.c.d();
		
		if(ServiceHelper.isTabletScreen(this.context)) {
			multiRenderer.aa();
			multiRenderer.c();
			multiRenderer.m();
			multiRenderer.B();
			multiRenderer.b(8.0f);
		}	
		
		multiRenderer.r();
		multiRenderer.ao();
		multiRenderer.t();
		multiRenderer.S();
		multiRenderer.v();
		
		multiRenderer.a(Paint.Align.CENTER);
		multiRenderer.b(Paint.Align.RIGHT);
		
		multiRenderer.H();
		
		// With 3 labels and a maxValue of 90, this array is {0, 8, 0, 100}. The 100 is the same
		// value held in maxY below.
		multiRenderer.a(new double[] { 0, data.getXLabels().size() + 5, 0, data.getMaxValue() + 10 });
		multiRenderer.b(new double[] { -10, 20, -10, 40 });					
		
		final String title = data.getTitle();
		final String xTitle = data.getXTitle();
		final String yTitle = data.getYTitle();
		
		// The same maxValue + 10 as the fourth entry of the array above, computed again for the
		// single-value call further down.
		final double maxY = data.getMaxValue() + 10;
		
		multiRenderer.a(title);
		multiRenderer.b(xTitle);
		multiRenderer.c(yTitle);
		multiRenderer.ab();
		multiRenderer.a(5.0);
		multiRenderer.ac();
		multiRenderer.b(maxY);
		multiRenderer.i();
		multiRenderer.k();
		multiRenderer.ae();
		multiRenderer.as();
		multiRenderer.ax();

		for (int i = 0; i < data.getXLabels().size(); i++) {
			
			String courseTitle = data.getXLabels().get(i);
			
			// Labels over the limit are cut to 15 characters plus "..." on tablets and 10
			// otherwise. So "General Knowledge" (17 characters) becomes "General Kn..." on a phone
			// and "General Knowled..." on a tablet.
			if(ServiceHelper.isTabletScreen(this.context)) {
				if(courseTitle.length() > 15) {
					courseTitle = courseTitle.substring(0, 15) + "...";				
				}
			}
			else {
				if(courseTitle.length() > 10) {
					courseTitle = courseTitle.substring(0, 10) + "...";				
				}				
			}

			multiRenderer.a(i + 1, courseTitle);
		}
		
		multiRenderer.a(0.01f);
		multiRenderer.ay();		
		multiRenderer.ah();
		multiRenderer.g();
		multiRenderer.b(Color.argb(0, 1, 1, 1));
		multiRenderer.m(Color.argb(0, 1, 1, 1));
		multiRenderer.a(new int[] { 30, 50, 30, 0 });
		
		// One renderer, matching the one series built in buildSeries.
		int length = 1;
		
		for(int i = 0; i < length; i++) {
			final org.achartengine.c.f r = new org.achartengine.c.f();
			r.a(seriesColors[(multiRenderer.d()) % seriesColors.length]);
			r.c();
			if(ServiceHelper.isTabletScreen(this.context)) {
				r.f();
			}
			r.m();
			r.i();
			r.q();
			r.a(pointStyles[(multiRenderer.d()) % pointStyles.length]);
			multiRenderer.a(r);
		}
		
		for(int i = 0; i < multiRenderer.d(); i++) {
			((org.achartengine.c.f)multiRenderer.a(i)).m();
		}
		
		// Picked from AppSettings.mediumCode; other media set no typeface here.
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
	    	multiRenderer.a(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
		}
		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			multiRenderer.a(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
		}
		
		return multiRenderer;
	}
}
