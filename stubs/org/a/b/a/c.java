// Stand-in for AFreeChart's DefaultCategoryDataset (obfuscated name b.a.c): holds the values the app adds, keyed
// by row and column in the order first added; not the real library.
package org.a.b.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c implements a {
	private final List<Comparable<?>> rows = new ArrayList<Comparable<?>>();
	private final List<Comparable<?>> columns = new ArrayList<Comparable<?>>();
	private final Map<Comparable<?>, Map<Comparable<?>, Number>> values = new HashMap<Comparable<?>, Map<Comparable<?>, Number>>();

	public c() {
	}

	/** addValue(double, row, column) */
	public void a(double value, Comparable<?> row, Comparable<?> column) {
		a(Double.valueOf(value), row, column);
	}

	/** addValue(Number, row, column): a second value for the same cell replaces the first. */
	public void a(Number value, Comparable<?> row, Comparable<?> column) {
		if (!rows.contains(row)) {
			rows.add(row);
		}
		if (!columns.contains(column)) {
			columns.add(column);
		}
		Map<Comparable<?>, Number> rowValues = values.get(row);
		if (rowValues == null) {
			rowValues = new HashMap<Comparable<?>, Number>();
			values.put(row, rowValues);
		}
		// No change event follows the store, while the library's dataset notifies its listeners so
		// that a drawn chart refreshes.
		rowValues.put(column, value);
	}

	@Override
	public int rowCount() {
		return rows.size();
	}

	@Override
	public int columnCount() {
		return columns.size();
	}

	@Override
	public Comparable<?> rowKey(int row) {
		return rows.get(row);
	}

	@Override
	public Comparable<?> columnKey(int column) {
		return columns.get(column);
	}

	@Override
	public Number value(int row, int column) {
		Map<Comparable<?>, Number> rowValues = values.get(rows.get(row));
		return rowValues == null ? null : rowValues.get(columns.get(column));
	}
}
