// Stand-in for an AFreeChart CategoryDataset wrapper (obfuscated name b.a.e, probably SlidingCategoryDataset with
// its int arguments stripped): shows the whole underlying dataset; not the real library.
package org.a.b.a;

public class e implements a {
	private final a data;

	public e(a data) {
		this.data = data;
	}

	@Override
	public int rowCount() {
		return data.rowCount();
	}

	@Override
	public int columnCount() {
		return data.columnCount();
	}

	@Override
	public Comparable<?> rowKey(int row) {
		return data.rowKey(row);
	}

	@Override
	public Comparable<?> columnKey(int column) {
		return data.columnKey(column);
	}

	@Override
	public Number value(int row, int column) {
		return data.value(row, column);
	}
}
