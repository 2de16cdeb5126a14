/*
 * Holds input for LineChartView2: x labels, three title strings, a maximum and a list of double
 * arrays, of which LineChartView2 plots only the first. xLabels and series start as empty lists,
 * so a caller must set series with at least one array before building the view. The titles start
 * null and maxValue starts at 0.
 */
package garmelia.bestexams.chart;

import java.util.ArrayList;
import java.util.List;

public final class LineChartData2 {
	
	private ArrayList<String> xLabels = new ArrayList<String>();
	private String xTitle;
	private String yTitle;
	private String title;
	

	
	private List<double[]> series = new ArrayList<double[]>();

	private double maxValue;
	

	
	public double getMaxValue() {
		return maxValue;
	}
	
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setXLabels(ArrayList<String> xLabels) {
		this.xLabels = xLabels;
	}

	public void setSeries(List<double[]> series) {
		this.series = series;
	}

	public ArrayList<String> getXLabels() {
		return xLabels;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public String getXTitle() {
		return xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public List<double[]> getSeries() {
		return series;
	}
}
