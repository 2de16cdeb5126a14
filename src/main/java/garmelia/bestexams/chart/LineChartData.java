/*
 * Holds the inputs LineChartView reads to draw a line chart: titles, series names, two lists of
 * value arrays, a maximum value and a series count. Setters store the references they are given
 * and getters return them, so a caller that changes a list or array afterwards changes what the
 * view later reads. Nothing is checked or derived here.
 */
package garmelia.bestexams.chart;

import java.util.ArrayList;
import java.util.List;

public final class LineChartData
{
    private String chartTitle;
    private ArrayList<String> seriesNames = new ArrayList<>();
    private String xAxisTitle;
    private String yAxisTitle;
    /**
     * LineChartView reads only element 0, as the x values of every series and as the count of x
     * labels, so this list must hold at least one array before the view is built.
     */
    private List<double[]> primaryValues = new ArrayList<>();
    /**
     * Element j holds the y values of series j and must be at least as long as the x array.
     */
    private List<double[]> secondaryValues = new ArrayList<>();

    private double maxValue;
    /**
     * Set on its own, apart from seriesNames; LineChartView uses it to decide how many series
     * renderers to add.
     */
    private int seriesCount;

    public final int getSeriesCount()
    {
        return this.seriesCount;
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

    public final void setSeriesNames(ArrayList<String> names)
    {
        this.seriesNames = names;
    }

    public final void setPrimaryValues(List<double[]> values)
    {
        this.primaryValues = values;
    }

    public final double getMaxValue()
    {
        return this.maxValue;
    }

    public final void setSecondaryValues(List<double[]> values)
    {
        this.secondaryValues = values;
    }

    public final void setXAxisTitle(String title)
    {
        this.xAxisTitle = title;
    }

    public final ArrayList<String> getSeriesNames()
    {
        return this.seriesNames;
    }

    public final void setYAxisTitle(String title)
    {
        this.yAxisTitle = title;
    }

    public final String getChartTitle()
    {
        return this.chartTitle;
    }

    public final String getXAxisTitle()
    {
        return this.xAxisTitle;
    }

    public final String getYAxisTitle()
    {
        return this.yAxisTitle;
    }

    public final List<double[]> getPrimaryValues()
    {
        return this.primaryValues;
    }

    public final List<double[]> getSecondaryValues()
    {
        return this.secondaryValues;
    }
}
