/*
 * Holds the x and y of ChartView's drag baseline, set on a single-finger touch down and after each
 * pan.
 */
package garmelia.bestexams.chart;

final class DragState {
	final ChartView chart;
	private double x;
	private double y;

	DragState(ChartView chart) {
		this.chart = chart;
		this.x = 0.0D;
		this.y = 0.0D;
	}

	public final double getX() {
		return this.x;
	}

	public final void setX(double x) {
		this.x = x;
	}

	public final double getY() {
		return this.y;
	}

	public final void setY(double y) {
		this.y = y;
	}

}
