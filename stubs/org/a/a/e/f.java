// Stand-in for AFreeChart's StandardCategoryItemLabelGenerator (obfuscated name a.e.f): formats an item label,
// with {0} the row key, {1} the column key and {2} the value; not the real library.
package org.a.a.e;

import java.text.NumberFormat;

public class f {
	private final String format;
	private final NumberFormat numbers;

	public f(String format, NumberFormat numbers) {
		this.format = format;
		this.numbers = numbers;
	}

	/** For the stand-in's renderer. */
	public String label(org.a.b.a.a data, int row, int column) {
		Number value = data.value(row, column);
		// Only {0}, {1} and {2} are replaced; the library's generator also fills {3}, the
		// percentage.
		return format.replace("{0}", String.valueOf(data.rowKey(row)))
				.replace("{1}", String.valueOf(data.columnKey(column)))
				.replace("{2}", value == null ? "-" : numbers.format(value));
	}
}
