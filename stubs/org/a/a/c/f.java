// Stand-in for AFreeChart's EntityCollection (obfuscated name a.c.f): the items drawn last time, for hit tests;
// not the real library.
package org.a.a.c;

import java.util.ArrayList;
import java.util.List;

public class f {
	private final List<e> entities = new ArrayList<e>();

	/** getEntity(x, y): the last drawn item under the point, or null. */
	public e a(double x, double y) {
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (entities.get(i).contains(x, y)) {
				return entities.get(i);
			}
		}
		return null;
	}

	/** Filled by the stand-in's renderer while drawing. */
	public void add(e entity) {
		entities.add(entity);
	}

	/** Emptied by the stand-in's chart before each draw. */
	public void clear() {
		entities.clear();
	}
}
