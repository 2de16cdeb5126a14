package garmelia.bestexams.model;

public final class AppSettings
{
    public static String selectedBoard;
    public static String selectedClass;
    public static String selectedMedium;
    public static String selectedLanguage;
    /**
     * Starts as "1"; views compare it against LanguageCodes constants to choose fonts.
     */
    public static String mediumCode = "1";
}
