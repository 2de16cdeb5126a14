/*
 * Builds a radar chart from a RadarChartData inside the constructor. buildDataset turns each
 * category's value array into labelled points, and buildChart hands them with the titles to c_2.b,
 * then sets value bounds, labels and fonts. The chart is placed in a ChartView inside a vertical
 * container. AppSettings.mediumCode picks the fonts, both while the chart is built and for the
 * closing ServiceHelper.applyFonts call.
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

public final class RadarChartView extends LinearLayout
{
    private RadarChartData chartData;
    private Context context;

    public RadarChartView(Context context, RadarChartData chartData)
    {
        super(context);
        this.chartData = chartData;
        this.context = context;
        a_2 chart = buildChart(buildDataset());
        ChartView chartView = new ChartView(context);
        chartView.setChart(chart);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getResources().getColor(R.color.tra_white));
        container.addView(chartView);
        addView(container);
        if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(context, this);
    }

    private a_2 buildChart(org.a.b.a.a dataset)
    {
        // Titles go in straight from chartData, together with the dataset and the constant
        // org.a.a.f.m.a.
        a_2 chart = c_2.b(this.chartData.getChartTitle(), this.chartData.getXAxisTitle(), this.chartData.getYAxisTitle(), dataset, org.a.a.f.m.a);
        chart.a(new org.a.c.d(Color.argb(0, 1, 1, 1)));
        org.a.a.f.c plot = (org.a.a.f.c)chart.a();
        plot.j();
        plot.f().Q();
        plot.a(org.a.a.a.c.d);
        org.a.a.a.m valueAxis = plot.f();
        valueAxis.a(org.a.a.a.m.H());
        // Bounds run from 0 to maxValue + 1 and the call two lines down gets maxValue + 2;
        // maxValue 5 gives 0 to 6, then 7.
        valueAxis.a(new org.a.b.f(0.0D, this.chartData.getMaxValue() + 1.0D));
        valueAxis.V();
        valueAxis.a(this.chartData.getMaxValue() + 2.0D);
        org.a.a.g.a.c renderer = plot.i();
        renderer.a(true);
        renderer.o();
        // Each category index gets the same "{2}" pattern with a NumberFormat for the device's
        // default locale.
        for (int i = 0; i < this.chartData.getCategories().size(); i++)
        {
            renderer.a(i, new org.a.a.e.f("{2}", NumberFormat.getInstance()));
            renderer.l(i);
        }
        org.a.a.a.g domainAxis = plot.d();
        // π/6 is thirty degrees in radians.
        domainAxis.a(org.a.a.a.i.a(Math.PI / 6));
        org.a.c.a.c font;
        // Only the shruti and mangal medium codes set a font here; for any other code no font is
        // applied and no object is built from the challenges string.
        if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode))
        {
            font = new org.a.c.a.c(Typeface.createFromAsset(this.context.getAssets(), "shruti.ttf"));
            renderer.a(font);
            valueAxis.a(font);
            domainAxis.a(font);
            chart.a(new org.a.a.i.d(getResources().getString(R.string.challenges), font));
        }
        else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode))
        {
            font = new org.a.c.a.c(Typeface.createFromAsset(this.context.getAssets(), "mangal.ttf"));
            renderer.a(font);
            valueAxis.a(font);
            domainAxis.a(font);
            chart.a(new org.a.a.i.d(getResources().getString(R.string.challenges), font));
        }
        return chart;
    }

    private org.a.b.a.a buildDataset()
    {
        org.a.b.a.c dataset = new org.a.b.a.c();
        // getValues() needs at least as many arrays as there are categories, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < this.chartData.getCategories().size(); i++)
        {
            double[] values = this.chartData.getValues().get(i);
            int j = 0;
            while (j < values.length)
            {
                // Column keys count down: an array of 3 values gives "Q-3", "Q-2", "Q-1", so the
                // first value carries the highest number.
                dataset.a(values[j], this.chartData.getCategories().get(i), "Q-" + (values.length - j));
                j++;
            }
        }
        return new org.a.b.a.e(dataset);
    }
}
