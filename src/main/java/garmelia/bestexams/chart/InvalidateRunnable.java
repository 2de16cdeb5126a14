/*
 * Invalidates the chart view when run, letting ChartView post a redraw through its Handler.
 */
package garmelia.bestexams.chart;

final class InvalidateRunnable implements Runnable {
	final ChartView chart;

	InvalidateRunnable(ChartView chart) {
		this.chart = chart;
	}

	@Override
	public final void run() {
		this.chart.invalidate();
	}

}
