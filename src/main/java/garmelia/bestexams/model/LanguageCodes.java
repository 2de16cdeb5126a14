package garmelia.bestexams.model;

import java.util.ArrayList;
import java.util.Hashtable;

public final class LanguageCodes {

	public LanguageCodes() {
	}

	public static String value4 = "4";
	public static String value3 = "3";
	public static String value5 = "5";
	public static String value2 = "2";
	public static String value1 = "1";
	/**
	 * The Status values that UpdateExamDetails sends: a session saved to resume later, and a
	 * submitted exam. CreateExam sends "2" for a new one.
	 */
	public static String saveSessionStatus = value3;
	public static String submitExamStatus = value4;
	/**
	 * The font codes share values with the plain ones: Shruti matches value3, Mangal value2, and
	 * the default value1.
	 */
	public static String fontShrutiCode = "3";
	public static String fontMangalCode = "2";
	public static String defaultValue = "1";
	public static ArrayList<String> languageNames = new ArrayList<String>();
	public static Hashtable<String, String> languageIds = new Hashtable<String, String>();
}
