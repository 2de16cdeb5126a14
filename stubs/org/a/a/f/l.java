// Stand-in for AFreeChart's Plot (obfuscated name a.f.l): the base type the chart holds; not the real library.
package org.a.a.f;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class l {
	/** Draws the plot into area, records its data area in info and its items in entities. */
	public abstract void draw(Canvas canvas, RectF area, n info, org.a.a.c.f entities);
}
