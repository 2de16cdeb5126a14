/*
 * Static holder for report-filter state read and written directly by several screens: topics,
 * sub-topics, subjects, exam ids, the date-range texts, a question total and two spinner adapters.
 * The static initializer starts every field as null or 0.
 */
package garmelia.bestexams.reports;

import java.util.ArrayList;

import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.model.TopicSpinnerAdapter;

public final class ExamSession {

	public static TopicSpinnerAdapter examAdapter;
	public static TopicSpinnerAdapter subjectAdapter;
	/**
	 * Each list may be null until a screen fills it, and again after clearSession.
	 */
	public static ArrayList<TopicReport> subTopics;
	public static ArrayList<TopicReport> topics;
	public static ArrayList<SubjectItem> subjects;
	public static int totalQuestions;
	public static ArrayList<String> examIds;
	public static String fromDateText, uptoDateText;

	static {
		topics = null;
		subTopics = null;
		totalQuestions = 0;
		subjects = null;
		subjectAdapter = null;
		examAdapter = null;
		examIds = null;

		fromDateText = null;
		uptoDateText = null;
	}

	/**
	 * subjectAdapter and examAdapter are not reset here, so they survive a session clear.
	 * totalQuestions goes back to 0.
	 */
	public static void clearSession() {

		topics = null;
		subTopics = null;
		totalQuestions = 0;
		subjects = null;
		examIds = null;

		fromDateText = null;
		uptoDateText = null;
	}
}
