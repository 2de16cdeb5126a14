// Service stand-in: the seven report operations of examservice.ExamService, computed from the stored
// submitted attempts. Peers of an exam are the requester's attempt first, then the latest submitted
// attempt of each other user whose exam asked the same set of questions.
package examservice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import examservice.SoapCall.Fault;
import examservice.Store.Exam;
import examservice.Store.ExamQuestion;
import examservice.Store.Question;
import examservice.Store.Topic;
import examservice.Store.User;

final class Reports {
	private static final Pattern YEAR_FIRST = Pattern.compile("(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2}).*");
	private static final Pattern YEAR_LAST = Pattern.compile("(\\d{1,2})[-/.](\\d{1,2})[-/.](\\d{4}).*");
	private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MMM dd", Locale.ENGLISH);

	private final Store store;

	Reports(Store store) {
		this.store = store;
	}

	/** A number as the app reads it: "66.67", "100", "0". */
	static String num(double value) {
		String text = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return text.equals("-0") ? "0" : text;
	}

	private static double percent(int part, int whole) {
		return whole == 0 ? 0 : 100.0 * part / whole;
	}

	/**
	 * A report date: "03/05/2014 12:00:00 AM" (month first), "2014-03-05..." or "05/13/2014"; a
	 * day above 12 in the first place is read day first. Null, empty or unreadable is no bound.
	 */
	static LocalDate parseDate(String text) {
		if (text == null || text.trim().isEmpty() || text.trim().equalsIgnoreCase("null")) {
			return null;
		}
		String value = text.trim();
		try {
			Matcher matcher = YEAR_FIRST.matcher(value);
			if (matcher.matches()) {
				return LocalDate.of(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
						Integer.parseInt(matcher.group(3)));
			}
			matcher = YEAR_LAST.matcher(value);
			if (matcher.matches()) {
				int first = Integer.parseInt(matcher.group(1));
				int second = Integer.parseInt(matcher.group(2));
				int year = Integer.parseInt(matcher.group(3));
				return first > 12 ? LocalDate.of(year, second, first) : LocalDate.of(year, first, second);
			}
			for (String pattern : new String[] { "d MMM yyyy", "MMM d, yyyy", "d-MMM-yyyy" }) {
				try {
					return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
				} catch (DateTimeParseException ignored) {
				}
			}
		} catch (RuntimeException ignored) {
		}
		ExamService.log("unreadable date '" + value + "' taken as no bound");
		return null;
	}

	/** The user's submitted exams matching the filter and date range, oldest first. */
	static List<Exam> submitted(Store store, User user, String[] filter, String fromDate, String uptoDate) {
		LocalDate from = parseDate(fromDate);
		LocalDate upto = parseDate(uptoDate);
		List<Exam> exams = new ArrayList<Exam>();
		for (Exam exam : store.exams.values()) {
			if (exam.user != user || !exam.submitted() || !Operations.matches(filter, exam)) {
				continue;
			}
			LocalDate day = exam.submittedAt.toLocalDate();
			if ((from == null || !day.isBefore(from)) && (upto == null || !day.isAfter(upto))) {
				exams.add(exam);
			}
		}
		exams.sort((a, b) -> a.submittedAt.compareTo(b.submittedAt));
		return exams;
	}

	/** The requester's attempt, then each other user's latest submitted attempt of the same questions. */
	List<Exam> peers(Exam exam) {
		List<Exam> peers = new ArrayList<Exam>();
		peers.add(exam);
		String questionSet = exam.questionSetKey();
		for (User user : store.users.values()) {
			if (user == exam.user) {
				continue;
			}
			Exam latest = null;
			for (Exam other : store.exams.values()) {
				if (other.user == user && other.submitted() && other.questionSetKey().equals(questionSet)
						&& (latest == null || !other.submittedAt.isBefore(latest.submittedAt))) {
					latest = other;
				}
			}
			if (latest != null) {
				peers.add(latest);
			}
		}
		return peers;
	}

	private static ExamQuestion answerTo(Exam exam, Question question) {
		for (ExamQuestion examQuestion : exam.questions) {
			if (examQuestion.question == question) {
				return examQuestion;
			}
		}
		return null;
	}

	/** The top-level topics of the exam's questions, in the order they first appear. */
	private static List<Topic> sections(Exam exam) {
		List<Topic> sections = new ArrayList<Topic>();
		for (ExamQuestion examQuestion : exam.questions) {
			Topic section = examQuestion.question.section();
			if (!sections.contains(section)) {
				sections.add(section);
			}
		}
		return sections;
	}

	/** GetComparisonOverallScoreAnalysisReport: one row per peer. */
	DataSet overallScore(Exam exam) {
		DataSet table = new DataSet("UserID", "Fullname", "Percentage", "Score", "TotalCorrect", "TotalQuestions");
		for (Exam peer : peers(exam)) {
			Map<String, String> row = table.row();
			row.put("UserID", peer.user.id);
			row.put("Fullname", peer.user.fullName());
			row.put("Percentage", num(peer.percentage()));
			row.put("Score", num(peer.score()));
			row.put("TotalCorrect", String.valueOf(peer.correct));
			row.put("TotalQuestions", String.valueOf(peer.questions.size()));
		}
		return table;
	}

	/** GetQuestionWiseTimeManagementReport: one row per question of the exam, in exam order. */
	DataSet questionTimes(Exam exam) {
		DataSet table = new DataSet("QuestionID", "TopicID", "TopicName", "LanguageID", "qimage", "IsAttempt",
				"IsQuestionCorrect", "TotalDurationInSecond", "AverageTime", "BestTime", "Results");
		for (ExamQuestion examQuestion : exam.questions) {
			Question question = examQuestion.question;
			long total = 0;
			int attempts = 0;
			long best = 0;
			for (Exam other : store.exams.values()) {
				ExamQuestion answer = other.submitted() ? answerTo(other, question) : null;
				if (answer == null || !answer.attempted) {
					continue;
				}
				total += answer.seconds();
				attempts++;
				if (answer.correct && (best == 0 || answer.seconds() < best)) {
					best = answer.seconds();
				}
			}
			double average = attempts == 0 ? 0 : (double) total / attempts;
			String results = !examQuestion.attempted ? "grey" : examQuestion.seconds() <= average ? "green" : "red";
			Map<String, String> row = table.row();
			row.put("QuestionID", question.id);
			row.put("TopicID", question.topic.id);
			row.put("TopicName", question.topic.name);
			row.put("LanguageID", question.topic.languageId);
			row.put("qimage", question.id);
			row.put("IsAttempt", examQuestion.attempted ? "1" : "0");
			row.put("IsQuestionCorrect", examQuestion.correct ? "1" : "0");
			row.put("TotalDurationInSecond", String.valueOf(examQuestion.seconds()));
			row.put("AverageTime", num(average));
			row.put("BestTime", String.valueOf(best));
			row.put("Results", results);
		}
		return table;
	}

	/**
	 * GetComparisonTimeSpentPerQuestionReport: first one row per peer with a Score, then for each
	 * peer in the same order one row per question (in the requester's order) without a Score.
	 */
	DataSet timeSpentComparison(Exam exam) {
		DataSet table = new DataSet("UserID", "Fullname", "Score", "QuestionID", "TotalDurationInSecond");
		List<Exam> peers = peers(exam);
		for (Exam peer : peers) {
			Map<String, String> row = table.row();
			row.put("UserID", peer.user.id);
			row.put("Fullname", peer.user.fullName());
			row.put("Score", num(peer.percentage()));
		}
		for (Exam peer : peers) {
			for (ExamQuestion examQuestion : exam.questions) {
				ExamQuestion answer = answerTo(peer, examQuestion.question);
				Map<String, String> row = table.row();
				row.put("UserID", peer.user.id);
				row.put("QuestionID", examQuestion.question.id);
				row.put("TotalDurationInSecond", String.valueOf(answer == null ? 0 : answer.seconds()));
			}
		}
		return table;
	}

	/**
	 * GetExamTopicsAnalysisReport: the requester's attempt by topic (ParentID 0, counting its
	 * units' questions too) and by unit (ParentID = its topic).
	 */
	DataSet topicsAnalysis(Exam exam) {
		Map<Topic, int[]> counts = new LinkedHashMap<Topic, int[]>();
		for (Topic section : sections(exam)) {
			counts.put(section, new int[3]);
		}
		for (ExamQuestion examQuestion : exam.questions) {
			Topic topic = examQuestion.question.topic;
			List<Topic> targets = new ArrayList<Topic>();
			targets.add(examQuestion.question.section());
			if (topic.parent != null) {
				targets.add(topic);
			}
			for (Topic target : targets) {
				int[] count = counts.computeIfAbsent(target, key -> new int[3]);
				count[0]++;
				count[1] += examQuestion.attempted ? 1 : 0;
				count[2] += examQuestion.correct ? 1 : 0;
			}
		}
		DataSet table = new DataSet("ID", "Name", "ParentID", "LanguageID", "QuestionCount", "AttemptedQuetion",
				"CorrectQuetion", "Percentage", "Accuracy");
		for (Topic section : sections(exam)) {
			topicRow(table, section, counts.get(section));
			for (Topic unit : section.units) {
				if (counts.containsKey(unit)) {
					topicRow(table, unit, counts.get(unit));
				}
			}
		}
		return table;
	}

	private static void topicRow(DataSet table, Topic topic, int[] count) {
		Map<String, String> row = table.row();
		row.put("ID", topic.id);
		row.put("Name", topic.name);
		row.put("ParentID", topic.parent == null ? "0" : topic.parent.id);
		row.put("LanguageID", topic.languageId);
		row.put("QuestionCount", String.valueOf(count[0]));
		row.put("AttemptedQuetion", String.valueOf(count[1]));
		row.put("CorrectQuetion", String.valueOf(count[2]));
		row.put("Percentage", num(percent(count[2], count[0])));
		row.put("Accuracy", num(percent(count[2], count[1])));
	}

	/** GetExamSectionalAnalysisReport: for each peer in turn, one row per top-level topic. */
	DataSet sectionalAnalysis(Exam exam) {
		DataSet table = new DataSet("UserID", "Fullname", "TopicID", "TopicDisplayName", "CorrectQuestion", "LanguageID");
		List<Topic> sections = sections(exam);
		for (Exam peer : peers(exam)) {
			for (Topic section : sections) {
				int correct = 0;
				for (ExamQuestion answer : peer.questions) {
					if (answer.correct && answer.question.section() == section) {
						correct++;
					}
				}
				Map<String, String> row = table.row();
				row.put("UserID", peer.user.id);
				row.put("Fullname", peer.user.fullName());
				row.put("TopicID", section.id);
				row.put("TopicDisplayName", section.name);
				row.put("CorrectQuestion", String.valueOf(correct));
				row.put("LanguageID", section.languageId);
			}
		}
		return table;
	}

	/** GetTestWisePerformanceComparisonReport: the user's submitted exams in range, oldest first. */
	DataSet testWise(User user, String fromDate, String uptoDate, String[] filter) {
		DataSet table = new DataSet("ID", "Name", "Percentage", "BestPercentage", "AveragePercentage", "SubmittedDate");
		for (Exam exam : submitted(store, user, filter, fromDate, uptoDate)) {
			double best = 0;
			double sum = 0;
			List<Exam> peers = peers(exam);
			for (Exam peer : peers) {
				best = Math.max(best, peer.percentage());
				sum += peer.percentage();
			}
			Map<String, String> row = table.row();
			row.put("ID", exam.key);
			row.put("Name", exam.name);
			row.put("Percentage", num(exam.percentage()));
			row.put("BestPercentage", num(best));
			row.put("AveragePercentage", num(sum / peers.size()));
			row.put("SubmittedDate", exam.submittedAt.toLocalDate().toString());
		}
		return orNone(table);
	}

	/**
	 * GetUserSubjectExamsPerformanceReport: the user's submitted exams in range grouped by day,
	 * Percentage = correct answers over questions that day; TopicId other than "0" keeps only
	 * that topic's (and its units') questions.
	 */
	DataSet subjectPerformance(User user, String fromDate, String uptoDate, String[] filter, String topicId) throws Fault {
		Topic topic = null;
		if (!Operations.any(topicId)) {
			topic = store.topics.get(topicId);
			if (topic == null) {
				throw new Fault("Unknown topic " + topicId);
			}
		}
		TreeMap<LocalDate, int[]> days = new TreeMap<LocalDate, int[]>();
		for (Exam exam : submitted(store, user, filter, fromDate, uptoDate)) {
			for (ExamQuestion answer : exam.questions) {
				Topic own = answer.question.topic;
				if (topic == null || own == topic || own.parent == topic) {
					int[] count = days.computeIfAbsent(exam.submittedAt.toLocalDate(), key -> new int[2]);
					count[0]++;
					count[1] += answer.correct ? 1 : 0;
				}
			}
		}
		DataSet table = new DataSet("MonthDD", "Date", "Percentage", "QuestionCount", "CorrectCount");
		for (Map.Entry<LocalDate, int[]> day : days.entrySet()) {
			Map<String, String> row = table.row();
			row.put("MonthDD", day.getKey().format(MONTH_DAY));
			row.put("Date", day.getKey().toString());
			row.put("Percentage", num(percent(day.getValue()[1], day.getValue()[0])));
			row.put("QuestionCount", String.valueOf(day.getValue()[0]));
			row.put("CorrectCount", String.valueOf(day.getValue()[1]));
		}
		return orNone(table);
	}

	/**
	 * A range report without rows is answered with no table at all, which the app's null check
	 * turns into its "no data" message (an empty table would draw an empty chart).
	 */
	private static DataSet orNone(DataSet table) {
		return table.size() == 0 ? null : table;
	}
}
