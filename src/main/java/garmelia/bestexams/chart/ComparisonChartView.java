/*
 * Plots three score series from a ComparisonChartData on an AChartEngine GraphicalView, one series
 * per legend name from resources. buildSeries turns each double array into points at x = 1, 2, 3
 * and so on. buildRenderer labels those same x positions with shortened entries from getXLabels,
 * derives its bounds from the label count and maxValue, and adds one styled renderer per series
 * with a rotating color and point style. buildRenderer reads the data field, so the constructor
 * assigns it before building the chart.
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

public final class ComparisonChartView extends LinearLayout {
	private final PointStyle[] pointStyles = { 
		PointStyle.SQUARE, 
		PointStyle.TRIANGLE, 
		PointStyle.CIRCLE,
		PointStyle.DIAMOND
	};
	/**
	 * Built in a field initializer, which runs after super(context) returns, so getResources is
	 * available. The array's length of three sets how many series buildSeries and buildRenderer
	 * create.
	 */
	private final String[] legendNames = {
			getResources().getString(R.string.you),
			getResources().getString(R.string.average),
			getResources().getString(R.string.best)	
	};
	/**
	 * There are three colors for four point styles. Both are picked with a modulo, so the two
	 * array lengths need not match.
	 */
	private final int[] seriesColors = {
			Color.parseColor("#800080"), 
			Color.parseColor("#FF6500"),
			Color.parseColor("#088800")};
	
	private Context context;
	private ComparisonChartData data;
	
	

	public ComparisonChartView(final Context context, final ComparisonChartData data) {
		super(context);
		
		// Assigned before buildRenderer runs a few lines below, since it reads data for labels,
		// titles and maxValue.
		this.data = data;		
		this.context = context;
		
		final List<double[]> values = data.getSeries(); 
		
		final org.achartengine.a.c chart = new org.achartengine.a.c(buildSeries(values), buildRenderer());
		 
  
        
        setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.MATCH_PARENT));
		
		setBackgroundDrawable(
				getResources().getDrawable(R.drawable.background));
		
		
        setOrientation(LinearLayout.VERTICAL);

        final View linechartView = new GraphicalView(context, chart);
        
        linechartView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.MATCH_PARENT));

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
	
	private org.achartengine.b.d buildSeries(final List<double[]> values) {
		final org.achartengine.b.d dataset = new org.achartengine.b.d();		
		
		for(int i = 0; i < legendNames.length; i++) {
			final org.achartengine.b.e series = new org.achartengine.b.e(legendNames[i]);
			// values.size() must be at least three or get throws. Each array may have any length;
			// a zero-length array gives an empty series.
			final double[] points = values.get(i);
			for (int j = 0; j < points.length; j++) {				
				// x starts at 1, matching the label slots i + 1 set in buildRenderer, so point j
				// lines up with the j-th x label.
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
			multiRenderer.b(5.0f);
			
		}
		
		
		multiRenderer.r();
		multiRenderer.ao();
		multiRenderer.t();
		multiRenderer.S();

		multiRenderer.a(Paint.Align.CENTER);
		multiRenderer.b(Paint.Align.RIGHT);
		multiRenderer.H();
		
		// The upper values come from the data. With 4 labels and a maxValue of 80, this array is
		// {0, 5, 0, 85}: one unit past the last label slot at x = 4, and 5 above the maximum.
		multiRenderer.a(new double[] { 0, data.getXLabels().size() + 1, 0, data.getMaxValue() + 5 });
		multiRenderer.b(new double[] { -10, 20, -10, 40 });					
		
		final String title = data.getTitle();
		final String xTitle = data.getXTitle();
		final String yTitle = data.getYTitle();
		
		multiRenderer.a(title);
		multiRenderer.b(xTitle);
		multiRenderer.c(yTitle);
		multiRenderer.ab();
		multiRenderer.a(4.0);
		multiRenderer.ac();
		multiRenderer.i();
		multiRenderer.k();
		multiRenderer.ae();
		multiRenderer.as();
		multiRenderer.ax();

		// Labels longer than the limit are cut and given "...": the limit is 15 characters on
		// tablets and 10 otherwise. So "Quantitative Aptitude" becomes "Quantitative Ap..." on a
		// tablet and "Quantitati..." on a phone.
		for (int i = 0; i < data.getXLabels().size(); i++) {
			String courseTitle = data.getXLabels().get(i);
			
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

			
			// Slot i + 1 matches the x values used in buildSeries.
			multiRenderer.a(i + 1, courseTitle);
		}
		
		multiRenderer.a(0.1f);
		multiRenderer.ay();
		multiRenderer.g();
		multiRenderer.b(Color.argb(0, 1, 1, 1));
		multiRenderer.m(Color.argb(0, 1, 1, 1));
		multiRenderer.a(new int[] { 30, 50, 15, 20 });
		
		
		
		// Adds one series renderer per legend name, in the same order buildSeries adds series, so
		// renderer i styles series i.
		for(int i = 0; i < legendNames.length; i++) {
			final org.achartengine.c.f r = new org.achartengine.c.f();
			// The index is multiRenderer.d() taken modulo the array length. It is read before this
			// renderer is added at the end of the loop body.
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
		
		
		// Chosen from AppSettings.mediumCode; for any other medium, no typeface is set here.
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
	    	multiRenderer.a(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
		}
		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			multiRenderer.a(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
		}
					
		return multiRenderer;
	}
}
