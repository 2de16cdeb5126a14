// Stand-in for AFreeChart's ChartFactory (obfuscated name c, spelled c_2 because package org.a.a.c exists): builds a
// category chart; the legend, tooltip and URL flags were stripped by ProGuard; not the real library.
package org.a.a;

public final class c_2 {
	private c_2() {
	}

	/** createBarChart(title, categoryAxisLabel, valueAxisLabel, dataset, orientation) */
	public static a_2 a(String title, String categoryLabel, String valueLabel, org.a.b.a.a data,
			org.a.a.f.m orientation) {
		// The plot always draws a legend; the library's factory adds one only when its legend
		// argument is true.
		return chart(title, categoryLabel, valueLabel, data, orientation, false);
	}

	/** A second category chart factory; the stand-in draws it as a line chart. */
	public static a_2 b(String title, String categoryLabel, String valueLabel, org.a.b.a.a data,
			org.a.a.f.m orientation) {
		return chart(title, categoryLabel, valueLabel, data, orientation, true);
	}

	private static a_2 chart(String title, String categoryLabel, String valueLabel, org.a.b.a.a data,
			org.a.a.f.m orientation, boolean lines) {
		org.a.a.f.c plot = new org.a.a.f.c(data, new org.a.a.a.g(categoryLabel), new org.a.a.a.m(valueLabel),
				new org.a.a.g.a.c(lines), orientation);
		return new a_2(title, plot);
	}
}
