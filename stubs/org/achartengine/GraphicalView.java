// Stand-in for AChartEngine's GraphicalView (real name): the same view as a_2, with the real-named hit test; not the
// real library.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.SeriesSelection;

public class GraphicalView extends a_2 {
	public GraphicalView(Context context, org.achartengine.a.c chart) {
		super(context, chart);
	}

	public GraphicalView(Context context, org.achartengine.a.d chart) {
		super(context, chart);
	}

	/** The pie slice under the last touch-down, or null when it missed. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		int slice = touchedSlice();
		return slice < 0 ? null : new SeriesSelection(slice);
	}
}
