// Stand-in for AChartEngine's XYSeriesRenderer (obfuscated name c.f): the colour and marker of one line; not the
// real library.
package org.achartengine.c;

import org.achartengine.chart.PointStyle;

public class f extends c {
	/**
	 * Starts with no style here, while AChartEngine's line renderer starts with the POINT style.
	 */
	private org.achartengine.a.g style;

	public f() {
	}

	/** setPointStyle(style) */
	public void a(org.achartengine.a.g style) {
		this.style = style;
	}

	/** setPointStyle(style), real-named enum */
	public void a(PointStyle style) {
		this.style = style == null ? null : org.achartengine.a.g.valueOf(style.name());
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void c() {
	}

	/** A flag setter whose argument ProGuard stripped (tablets only); the stand-in has nothing to set. */
	public void f() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void i() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void m() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void q() {
	}

	/** For the stand-in's line chart; null draws no markers. */
	public org.achartengine.a.g style() {
		return style;
	}
}
