/*
 * Turns a LineChartData into an on-screen line chart, all inside the constructor. buildSeries
 * copies the values into a dataset, and buildRenderer sets up drawing from the titles, maxValue,
 * the first x array's length and seriesCount. Both go to org.achartengine.a.c, whose chart is
 * wrapped in an a_2 view inside a vertical container coloured with tra_white. chartData is read
 * only while the constructor runs, so later changes to it do not reach the chart.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.a_2;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class LineChartView extends LinearLayout
{

    /**
     * Six series colours; each series renderer takes the entry at renderer.d() modulo six, so any
     * index wraps back into the array.
     */
    private final int[] seriesColors = { Color.parseColor("#0C58BC"), Color.parseColor("#C40A0A"), Color.parseColor("#0F1065"), Color.parseColor("#2E8CD2"), Color.parseColor("#FF00FF"), Color.parseColor("#500202") };
    /**
     * Four point markers, picked with the same modulo rule as the colours and wrapping after four.
     */
    private final org.achartengine.a.g[] markers = { org.achartengine.a.g.SQUARE, org.achartengine.a.g.TRIANGLE, org.achartengine.a.g.CIRCLE, org.achartengine.a.g.DIAMOND };
    private LineChartData chartData;
    private Context context;

    public LineChartView(Context context, LineChartData chartData)
    {
        super(context);
        this.chartData = chartData;
        this.context = context;
        List primaryValues = this.chartData.getPrimaryValues();
        List secondaryValues = this.chartData.getSecondaryValues();
        // Primary values are passed as the x source and secondary values as the y source;
        // buildSeries runs before buildRenderer, and both must succeed before any view is added.
        org.achartengine.a.c chart = new org.achartengine.a.c(buildSeries(this.chartData.getSeriesNames(), primaryValues, secondaryValues), buildRenderer());
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
        a_2 chartView = new a_2(context, chart);
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getResources().getColor(R.color.tra_white));
        container.addView(chartView);
        addView(container);
        // Runs after the container is added, so the chart view is already inside this layout when
        // ServiceHelper.applyFonts is given it.
        if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(context, this);
    }

    // Every series takes its x values from the first list of primary values
    private static org.achartengine.b.d buildSeries(ArrayList<String> names, List<double[]> xValues, List<double[]> yValues)
    {
        org.achartengine.b.d dataset = new org.achartengine.b.d();
        // One series per name; yValues needs at least names.size() arrays or get(j) throws
        // IndexOutOfBoundsException, and xValues must not be empty.
        for (int j = 0; j < names.size(); j++)
        {
            org.achartengine.b.e series = new org.achartengine.b.e(names.get(j));
            double[] xs = xValues.get(0);
            double[] ys = yValues.get(j);
            // Pairs run to the x array's length, so each y array must be at least that long: 5 x
            // values with a 4-long y array throw ArrayIndexOutOfBoundsException at m = 4, while
            // extra y values are ignored.
            for (int m = 0; m < xs.length; m++)
                series.a(xs[m], ys[m]);
            dataset.a(series);
        }
        return dataset;
    }

    private org.achartengine.c.d buildRenderer()
    {
        org.achartengine.c.d renderer = new org.achartengine.c.d();
        // Tablet screens get five extra calls, one of them with 5.0F, before the settings shared
        // by all screens.
        if (ServiceHelper.isTabletScreen(context))
        {
            renderer.aa();
            renderer.c();
            renderer.m();
            renderer.B();
            renderer.b(5.0F);
        }
        renderer.r();
        renderer.ao();
        renderer.t();
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);
        renderer.H();
        // Four values: 0, the x count plus 10, -1 and maxValue plus 10. With 12 x values and
        // maxValue 85 this gives {0, 22, -1, 95}; the int sum 10 + length widens to double.
        renderer.a(new double[] { 0.0D, 10 + chartData.getPrimaryValues().get(0).length, -1.0D, 10.0D + chartData.getMaxValue() });
        renderer.b(new double[] { -10.0D, 20.0D, -10.0D, 40.0D });
        renderer.a(this.chartData.getChartTitle());
        renderer.b(this.chartData.getXAxisTitle());
        renderer.c(this.chartData.getYAxisTitle());
        renderer.ab();
        renderer.a(8.0D);
        renderer.ac();
        renderer.i();
        renderer.k();
        renderer.ae();
        renderer.ax();
        // One label per x value at positions 1 to n, each showing its own number; n = 3 gives (1,
        // "1"), (2, "2"), (3, "3").
        for (int j = 0; j < this.chartData.getPrimaryValues().get(0).length; j++)
            renderer.a(j + 1, String.valueOf(j + 1));
        renderer.a(0.1F);
        renderer.ay();
        renderer.g();
        // Alpha 0 makes this colour fully transparent whatever its RGB parts; the next call gets
        // the same value.
        renderer.b(Color.argb(0, 1, 1, 1));
        renderer.m(Color.argb(0, 1, 1, 1));
        renderer.a(new int[] { 30, 50, 15, 20 });
        int k = 0;
        // The number of series renderers comes from getSeriesCount(), not from how many series
        // names buildSeries used.
        while (k < this.chartData.getSeriesCount())
        {
            org.achartengine.c.f seriesRenderer = new org.achartengine.c.f();
            seriesRenderer.a(seriesColors[(renderer.d() % seriesColors.length)]);
            seriesRenderer.c();
            // Tablet screens get one extra call per series renderer.
            if (ServiceHelper.isTabletScreen(context))
                seriesRenderer.f();
            seriesRenderer.m();
            seriesRenderer.i();
            seriesRenderer.a(markers[renderer.d() % markers.length]);
            renderer.a(seriesRenderer);
            k++;
        }
        for (int n = 0; n < renderer.d(); n++)
            ((org.achartengine.c.f)renderer.a(n)).m();
        // Any medium other than the default loads shruti.ttf here, whereas RadarChartView chooses
        // between shruti.ttf and mangal.ttf.
        if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            renderer.a(Typeface.createFromAsset(this.context.getAssets(), "shruti.ttf"));
        return renderer;
    }
}
