// Stand-in for AFreeChart's CategoryDataset (obfuscated name b.a.a): a table of values by row (series) and
// column (category); the methods are the stand-in's own reading side; not the real library.
package org.a.b.a;

public interface a {
	int rowCount();

	int columnCount();

	Comparable<?> rowKey(int row);

	Comparable<?> columnKey(int column);

	/** The value at row and column, or null when none was added. */
	Number value(int row, int column);
}
