/*
 * Holds the inputs RadarChartView reads: chart and axis titles, category names, one value array
 * per category and a maximum value. Setters store the given references unchanged and getters
 * return them; nothing is checked, so categories and values stay null until set.
 */
package garmelia.bestexams.chart;

import java.util.ArrayList;
import java.util.List;

public final class RadarChartData
{
    private String chartTitle;
    /**
     * RadarChartView calls size() on this, so it must be set before that view is built; its length
     * sets how many value arrays are read.
     */
    private ArrayList<String> categories;
    private int seriesCount;
    /**
     * Array i belongs to categories.get(i); each of its entries becomes one point.
     */
    private List<double[]> values;
    /**
     * Not computed here; RadarChartView derives its value bounds from it.
     */
    private double maxValue;
    private String xAxisTitle;
    private String yAxisTitle;

    public final String getChartTitle()
    {
        return this.chartTitle;
    }

    public final void setMaxValue(double value)
    {
        this.maxValue = value;
    }

    public final void setSeriesCount(int count)
    {
        this.seriesCount = count;
    }

    public final void setChartTitle(String title)
    {
        this.chartTitle = title;
    }

    public final void setCategories(ArrayList<String> categories)
    {
        this.categories = categories;
    }

    public final void setValues(List<double[]> values)
    {
        this.values = values;
    }

    public final String getXAxisTitle()
    {
        return this.xAxisTitle;
    }

    public final void setXAxisTitle(String title)
    {
        this.xAxisTitle = title;
    }

    public final String getYAxisTitle()
    {
        return this.yAxisTitle;
    }

    public final void setYAxisTitle(String title)
    {
        this.yAxisTitle = title;
    }

    public final ArrayList<String> getCategories()
    {
        return this.categories;
    }

    public final List<double[]> getValues()
    {
        return this.values;
    }

    public final double getMaxValue()
    {
        return this.maxValue;
    }
}
