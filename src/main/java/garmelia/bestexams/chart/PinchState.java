/*
 * Holds the last pinch finger distance, which ChartView divides by the current distance to get the
 * zoom ratio.
 */
package garmelia.bestexams.chart;

final class PinchState {
	final ChartView chart;
	private double distance;

	PinchState(ChartView chart) {
		this.chart = chart;
		this.distance = 0.0D;
	}

	public final double getDistance() {
		return this.distance;
	}

	public final void setDistance(double distance) {
		this.distance = distance;
	}

}
