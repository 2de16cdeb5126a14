// Stand-in for AChartEngine's SimpleSeriesRenderer (real name): the same slice colour holder as c.c; not the real
// library.
package org.achartengine.renderer;

public class SimpleSeriesRenderer extends org.achartengine.c.c {
	public SimpleSeriesRenderer() {
	}
}
