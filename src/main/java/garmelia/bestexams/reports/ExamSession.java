package garmelia.bestexams.reports;

import java.util.ArrayList;

import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.model.TopicSpinnerAdapter;

/**
 * Holds report state shared across screens in static fields. It lives for the whole process unless
 * it is cleared.
 */
public final class ExamSession {

	public static TopicSpinnerAdapter compareExam;
	public static TopicSpinnerAdapter currentExam;
	public static ArrayList<TopicReport> examHistory;
	public static ArrayList<TopicReport> exams;
	public static ArrayList<SubjectItem> questions;
	public static int sectionIndex;
	public static ArrayList<String> subjectNames;
	public static String selectedSubject, selectedTopic;

	static {
		exams = null;
		examHistory = null;
		sectionIndex = 0;
		questions = null;
		currentExam = null;
		compareExam = null;
		subjectNames = null;

		selectedSubject = null;
		selectedTopic = null;
	}

	/**
	 * currentExam and compareExam are not reset here, so they survive a session clear.
	 * sectionIndex goes back to 0.
	 */
	public static void clearSession() {

		exams = null;
		examHistory = null;
		sectionIndex = 0;
		questions = null;
		subjectNames = null;

		selectedSubject = null;
		selectedTopic = null;
	}
}
