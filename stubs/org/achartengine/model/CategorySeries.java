// Stand-in for AChartEngine's CategorySeries (real name): the same series as b.a, with the real-named add; not the
// real library.
package org.achartengine.model;

public class CategorySeries extends org.achartengine.b.a {
	public CategorySeries(String title) {
		super(title);
	}

	public void add(String category, double value) {
		a(category, value);
	}
}
