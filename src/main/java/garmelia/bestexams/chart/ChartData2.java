/*
 * Plain holder for BarChartView's input: per-category score lists with their category and legend
 * names, a maximum and a language code. Setters store the given list references directly. The
 * lists and language start null and maxValue starts at 0, so every field must be set before
 * BarChartView reads it.
 */
package garmelia.bestexams.chart;

import java.util.ArrayList;

public final class ChartData2 {

	private ArrayList<String> legends = null;
	private ArrayList<String> categories = null;
	private ArrayList<ArrayList<Integer>> values = null;
	private double maxValue = 0;
	private String language = null;
	
	
	

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLegends(ArrayList<String> legends) {
		this.legends = legends;
	}

	public String getLanguage() {
		return language;
	}

	public void setCategories(ArrayList<String> categories) {
		this.categories = categories;
	}

	public ArrayList<String> getLegends() {
		return legends;
	}

	public void setValues(ArrayList<ArrayList<Integer>> values) {
		this.values = values;
	}

	public ArrayList<String> getCategories() {
		return categories;
	}

	public ArrayList<ArrayList<Integer>> getValues() {
		return values;
	}
}
