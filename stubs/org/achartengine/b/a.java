// Stand-in for AChartEngine's CategorySeries (obfuscated name b.a): holds the labelled values the app adds for a
// pie; not the real library.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final String title;
	private final List<String> labels = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public a(String title) {
		this.title = title;
	}

	/** add(category, value) */
	public void a(String category, double value) {
		labels.add(category);
		values.add(value);
	}

	/** For the stand-in's pie chart. */
	public int count() {
		return values.size();
	}

	/** For the stand-in's pie chart. */
	public String label(int index) {
		return labels.get(index);
	}

	/** For the stand-in's pie chart. */
	public double value(int index) {
		return values.get(index);
	}
}
