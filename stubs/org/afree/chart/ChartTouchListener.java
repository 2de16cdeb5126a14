// Stand-in for AFreeChart's ChartTouchListener (real name): the app only names the type; not the real library.
package org.afree.chart;

/**
 * Declares no methods, unlike AFreeChart's listener, which declares the callbacks that receive
 * chart touch events.
 */
public interface ChartTouchListener {
}
