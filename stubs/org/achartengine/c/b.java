// Stand-in for AChartEngine's DefaultRenderer (obfuscated name c.b): holds the title, margins, typeface, background
// and slice colours the app sets; not the real library.
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class b {
	private String title = "";
	private int[] margins = { 20, 30, 10, 20 };
	private Typeface typeface;
	private int background = Color.TRANSPARENT;
	private float titleScale = 1;
	private float labelScale = 1;
	private float legendScale = 1;
	private final List<c> renderers = new ArrayList<c>();

	public b() {
	}

	/** setChartTitle(title) */
	public void a(String title) {
		this.title = title;
	}

	/** setMargins({top, left, bottom, right}) */
	public void a(int[] margins) {
		this.margins = margins;
	}

	/** setTextTypeface(typeface) */
	public void a(Typeface typeface) {
		this.typeface = typeface;
	}

	/** setBackgroundColor(color) */
	public void b(int color) {
		// The pie here paints any colour that is not fully transparent, while AChartEngine paints
		// the background only after setApplyBackgroundColor(true).
		background = color;
	}

	/** getSeriesRendererCount() */
	public int d() {
		return renderers.size();
	}

	/** addSeriesRenderer(renderer) */
	public void a(c renderer) {
		renderers.add(renderer);
	}

	/** Chart title text size (tablets; the size was stripped): the stand-in makes the title larger. */
	public void c() {
		titleScale = 1.4f;
	}

	/** Labels text size (tablets; the size was stripped): the stand-in makes the labels larger. */
	public void m() {
		labelScale = 1.4f;
	}

	/** Legend text size (tablets; the size was stripped): the stand-in makes the legend larger. */
	public void B() {
		legendScale = 1.4f;
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void g() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void v() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in always allows clicks. */
	public void H() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in always allows clicks. */
	public void U() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in always allows clicks. */
	public void k() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in always allows clicks. */
	public void M() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in always allows clicks. */
	public void O() {
	}

	// The rest is read by the stand-in's charts.

	public String title() {
		return title;
	}

	public int[] margins() {
		return margins;
	}

	public Typeface typeface() {
		return typeface;
	}

	public int background() {
		return background;
	}

	public float titleScale() {
		return titleScale;
	}

	public float labelScale() {
		return labelScale;
	}

	public float legendScale() {
		return legendScale;
	}

	/** The colour of series or slice index; slices without a renderer of their own reuse the others in turn. */
	public int color(int index) {
		// AChartEngine's pie instead reads renderer i for slice i, so it needs one renderer per
		// slice.
		return renderers.isEmpty() ? Color.BLUE : renderers.get(index % renderers.size()).color();
	}

	/** The renderer of series index, or null. */
	protected c renderer(int index) {
		return index < renderers.size() ? renderers.get(index) : null;
	}
}
