// Stand-in for AChartEngine's XYMultipleSeriesRenderer (obfuscated name c.d): holds the titles, axis bounds, x text
// labels, alignments and line renderers the app sets; not the real library.
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

public class d extends b {
	private String xTitle = "";
	private String yTitle = "";
	private final double[] range = { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
	private double[] limits;
	private final Map<Double, String> xLabels = new TreeMap<Double, String>();
	private Paint.Align xAlign = Paint.Align.CENTER;
	private Paint.Align yAlign = Paint.Align.CENTER;
	/**
	 * Starts at 0 here, while AChartEngine's renderer starts with a point size of 3.
	 */
	private float pointSize;
	private float rate;
	private int marginsColor = Color.TRANSPARENT;
	private float axisTitleScale = 1;

	public d() {
	}

	/** setXTitle(title) */
	public void b(String title) {
		xTitle = title;
	}

	/** setYTitle(title) */
	public void c(String title) {
		yTitle = title;
	}

	/** setRange({xMin, xMax, yMin, yMax}) */
	public void a(double[] range) {
		System.arraycopy(range, 0, this.range, 0, 4);
	}

	/** A second {xMin, xMax, yMin, yMax} array (pan or zoom limits): held, not used. */
	public void b(double[] limits) {
		this.limits = limits;
	}

	/** setXAxisMax(max) */
	public void a(double max) {
		range[1] = max;
	}

	/** setYAxisMax(max) */
	public void b(double max) {
		range[3] = max;
	}

	/** addXTextLabel(x, text) */
	public void a(int x, String text) {
		xLabels.put((double) x, text);
	}

	/** setXLabelsAlign(align) */
	public void a(Paint.Align align) {
		xAlign = align;
	}

	/** setYLabelsAlign(align) */
	public void b(Paint.Align align) {
		yAlign = align;
	}

	/** setPointSize(size) (tablets) */
	public void b(float size) {
		pointSize = size;
	}

	/** A rate or spacing value (0.1 or 0.01): held, not used. */
	public void a(float rate) {
		this.rate = rate;
	}

	/** setMarginsColor(color) */
	public void m(int color) {
		marginsColor = color;
	}

	/** getSeriesRendererAt(index) */
	public c a(int index) {
		return renderer(index);
	}

	/** Axis title text size (tablets; the size was stripped): the stand-in makes the axis titles larger. */
	public void aa() {
		axisTitleScale = 1.4f;
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void r() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ao() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void t() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void S() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ab() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ac() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void i() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ae() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void as() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ax() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ay() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void ah() {
	}

	// The rest is read by the stand-in's line chart.

	public String xTitle() {
		return xTitle;
	}

	public String yTitle() {
		return yTitle;
	}

	/** {xMin, xMax, yMin, yMax}, NaN where the app set nothing. */
	public double[] range() {
		return range.clone();
	}

	public Map<Double, String> xLabels() {
		return xLabels;
	}

	public Paint.Align xAlign() {
		return xAlign;
	}

	public Paint.Align yAlign() {
		return yAlign;
	}

	public float pointSize() {
		return pointSize;
	}

	public int marginsColor() {
		return marginsColor;
	}

	public float axisTitleScale() {
		return axisTitleScale;
	}
}
