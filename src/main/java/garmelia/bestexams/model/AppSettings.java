/*
 * Mutable static values shared across the app; mediumCode starts as "1".
 */
package garmelia.bestexams.model;

public final class AppSettings
{
    public static String sessionToken;
    public static String userName;
    public static String password;
    public static String userId;
    public static String mediumCode = "1";
}
