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

/**
 * Full-screen view showing one pie chart built from a ChartData. Labels and values are read in
 * parallel by index.
 */
public final class PieChartView3 extends LinearLayout {
	private Context context;
	private ChartData data;

	public PieChartView3(Context context, ChartData data) {
		super(context);
		
		this.data = data;
		this.context = context;
		
		// The chart is built before any layout work. buildChart and buildDataset read the data
		// field, so it must be assigned above this call.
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
		
		// Fonts are applied last so they reach the views added above. The default medium skips
		// this.
		if(!AppSettings.mediumCode
				.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);	
		}
	}
	
	private a_2 buildChart(org.a.b.a.a _dataSet) {
				
		a_2 chart = c_2.a(
				data.getTitle(), 
				data.getSubtitle(), 
				data.getCategory(), 
				_dataSet, 
				org.a.a.f.m.b);		

		chart.a(new org.a.c.d(Color.argb(0, 1, 1, 1)));
		
		org.a.a.f.c objPlot = (org.a.a.f.c) chart.a();
		
		objPlot.j();
		
		org.a.a.a.m objPlotM = objPlot.f();				
		objPlotM.a(org.a.a.a.m.H());		
		objPlotM.V();
		objPlotM.a(100.0);

		// OTHER SETTINGS
		org.a.a.g.a.c objPlotCG = objPlot.i();
		objPlotCG.a(false);
		objPlotCG.d();
		objPlotCG.c();
		
		// One label format per label index. The bound is the label count, so every label needs a
		// value.
		for (int i = 0; i < data.getLabels().length; i++) {
			objPlotCG.a(i, new org.a.a.e.f("{2}", NumberFormat.getInstance()));
			objPlotCG.l(i);
		}
		
		org.a.a.a.g objLegend = objPlot.d();		
		objLegend.a(org.a.a.a.i.a(Math.PI / 6));
		objLegend.o();
		
		// Only the Shruti and Mangal media load a font from assets. Any other medium leaves the
		// library's fonts unchanged.
		if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
			org.a.c.a.c objFont = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
			objPlotCG.a(objFont);
			objPlotM.a(objFont);
			objLegend.a(objFont);
			chart.a(new org.a.a.i.d(data.getTitle(), objFont));
		}
		else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			org.a.c.a.c objFont = new org.a.c.a.c(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
			objPlotCG.a(objFont);
			objPlotM.a(objFont);
			objLegend.a(objFont);
			chart.a(new org.a.a.i.d(data.getTitle(), objFont));
		}			

		return chart;
	}
	
	/**
	 * Values arrive as strings and are parsed here. A non-numeric value throws
	 * NumberFormatException. Fewer values than labels throws ArrayIndexOutOfBoundsException.
	 */
	private org.a.b.a.a buildDataset() {		
		org.a.b.a.c series = new org.a.b.a.c();
		
		for (int i = 0; i < data.getLabels().length; i++) {
			series.a(Double.parseDouble(data.getValues()[i]), data.getLabels()[i], "");
		}
		
		return series;
	}
}
