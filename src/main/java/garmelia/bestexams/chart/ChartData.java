/*
 * Holds chart text: parallel label and value arrays plus title, subtitle and category strings,
 * with plain getters and setters and no checks.
 */
package garmelia.bestexams.chart;

public final class ChartData {

	private String[] labels;
	private String[] values;
	private String title;
	private String subtitle;
	private String category;

	/**
	 * Both arrays start with count null entries; setLabels and setValues replace the arrays
	 * themselves, so their lengths need not stay equal to count or to each other.
	 */
	public ChartData(int count) {
		labels = new String[count];
		values = new String[count];
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setLabels(String[] labels) {
		this.labels = labels;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setValues(String[] values) {
		this.values = values;
	}

	public final String getCategory() {
		return this.category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String[] getLabels() {
		return labels;
	}

	public final String[] getValues() {
		return values;
	}
}
