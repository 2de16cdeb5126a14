/*
 * Holds the shared key string "ChartType", set once in a static initializer.
 */
package garmelia.bestexams.reports;

public final class ChartKeys {

	public static String chartTypeKey;

	static {
		chartTypeKey = "ChartType";
	}
}
