// Service stand-in: the in-memory data store of examservice.ExamService, seeded from the plain
// data file examservice/seed.txt (its format is described at the top of that file).
package examservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
	static final String SEED_RESOURCE = "seed.txt";
	static final String SEED_FILE = "stubs/examservice/seed.txt";

	static final class Master {
		final String id;
		final String value;

		Master(String id, String value) {
			this.id = id;
			this.value = value;
		}
	}

	static final class Subject {
		final String id;
		final String name;

		Subject(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** A topic (parentId null) or a unit of one. */
	static final class Topic {
		final String id;
		final String parentId;
		final String standardId;
		final String subjectId;
		final String languageId;
		final String tag;
		final String name;
		Topic parent;
		final List<Topic> units = new ArrayList<Topic>();
		final List<Question> questions = new ArrayList<Question>();

		Topic(String id, String parentId, String standardId, String subjectId, String languageId, String tag, String name) {
			this.id = id;
			this.parentId = parentId;
			this.standardId = standardId;
			this.subjectId = subjectId;
			this.languageId = languageId;
			this.tag = tag;
			this.name = name;
		}

		String triple() {
			return standardId + "-" + subjectId + "-" + languageId;
		}

		/** The question pool: its own questions, then those of its units. */
		List<Question> pool() {
			List<Question> pool = new ArrayList<Question>(questions);
			for (Topic unit : units) {
				pool.addAll(unit.questions);
			}
			return pool;
		}
	}

	static final class Option {
		final String id;
		final String text;
		final boolean correct;

		Option(String id, String text, boolean correct) {
			this.id = id;
			this.text = text;
			this.correct = correct;
		}
	}

	static final class Question {
		final String id;
		final Topic topic;
		final String text;
		final List<Option> options = new ArrayList<Option>();

		Question(String id, Topic topic, String text) {
			this.id = id;
			this.topic = topic;
			this.text = text;
		}

		/** The top-level topic this question counts under. */
		Topic section() {
			return topic.parent == null ? topic : topic.parent;
		}

		Option option(String optionId) {
			for (Option option : options) {
				if (option.id.equals(optionId)) {
					return option;
				}
			}
			return null;
		}
	}

	static final class Course {
		final String id;
		final String name;
		final String price;
		final List<String> grants = new ArrayList<String>();

		Course(String id, String name, String price) {
			this.id = id;
			this.name = name;
			this.price = price;
		}

		boolean isFree() {
			return price.trim().equals("0");
		}
	}

	static final class Subscription {
		final Course course;
		final String transactionId;
		final String state;
		final String ip;
		final LocalDateTime time;

		Subscription(Course course, String transactionId, String state, String ip, LocalDateTime time) {
			this.course = course;
			this.transactionId = transactionId;
			this.state = state;
			this.ip = ip;
			this.time = time;
		}
	}

	static final class User {
		final String id;
		String email;
		String passwordHash;
		String firstName;
		String middleName;
		String lastName;
		String mobile;
		String boardId;
		String standardId;
		String mediumId;
		String uiLanguageId;
		String facebookId;
		String facebookName;
		boolean active;
		String verifyCode;
		LocalDateTime codeIssuedAt;
		String registeredFrom;
		String createdIp;
		LocalDateTime created;
		final List<String> gcmIds = new ArrayList<String>();
		final List<Subscription> subscriptions = new ArrayList<Subscription>();

		User(String id) {
			this.id = id;
		}

		String fullName() {
			return (firstName + " " + lastName).trim();
		}

		boolean holds(Course course) {
			for (Subscription subscription : subscriptions) {
				if (subscription.course == course) {
					return true;
				}
			}
			return false;
		}

		/** The distinct StandardID-SubjectID-LanguageID triples granted by the user's courses. */
		List<String> grants() {
			List<String> grants = new ArrayList<String>();
			for (Subscription subscription : subscriptions) {
				for (String grant : subscription.course.grants) {
					if (!grants.contains(grant)) {
						grants.add(grant);
					}
				}
			}
			return grants;
		}
	}

	/** One question of an exam, with the taker's state. */
	static final class ExamQuestion {
		final Question question;
		final List<Option> options;
		boolean attempted;
		boolean markedReview;
		boolean markedComment;
		boolean feedback;
		String comment = "";
		final List<Long> durations = new ArrayList<Long>();
		final List<String> selected = new ArrayList<String>();
		boolean correct;

		ExamQuestion(Question question, List<Option> options) {
			this.question = question;
			this.options = options;
		}

		long seconds() {
			long total = 0;
			for (long duration : durations) {
				total += duration;
			}
			return total;
		}
	}

	static final class Exam {
		final String key;
		final User user;
		String clientExamId;
		String name;
		String standardId;
		String subjectId;
		String languageId;
		String examType;
		String isTraining;
		String randomQuestion;
		String randomAnswer;
		double marksPerCorrect;
		double marksPerWrong;
		int durationMinutes;
		int totalTimeTaken;
		String examinationDateTime;
		String status;
		String topicXml;
		final Map<String, String> passthrough = new LinkedHashMap<String, String>();
		final Map<String, String> detailsExtras = new LinkedHashMap<String, String>();
		final List<ExamQuestion> questions = new ArrayList<ExamQuestion>();
		LocalDateTime createdAt;
		LocalDateTime savedAt;
		LocalDateTime submittedAt;
		String createdIp;
		int attempted;
		int correct;

		Exam(String key, User user) {
			this.key = key;
			this.user = user;
		}

		boolean submitted() {
			return submittedAt != null;
		}

		int incorrect() {
			return attempted - correct;
		}

		double marksAdded() {
			return correct * marksPerCorrect;
		}

		double marksDeducted() {
			return incorrect() * marksPerWrong;
		}

		double score() {
			return marksAdded() - marksDeducted();
		}

		double maximumMarks() {
			return questions.size() * marksPerCorrect;
		}

		double percentage() {
			return maximumMarks() > 0 ? 100.0 * score() / maximumMarks() : 0;
		}

		/** The question ids, sorted: exams with the same key asked the same questions. */
		String questionSetKey() {
			List<String> ids = new ArrayList<String>();
			for (ExamQuestion examQuestion : questions) {
				ids.add(examQuestion.question.id);
			}
			ids.sort(null);
			return String.join(",", ids);
		}
	}

	final Map<String, List<Master>> masters = new LinkedHashMap<String, List<Master>>();
	final Map<String, String> mediums = new LinkedHashMap<String, String>();
	final Map<String, Subject> subjects = new LinkedHashMap<String, Subject>();
	final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
	final Map<String, Question> questions = new LinkedHashMap<String, Question>();
	final Map<String, Option> options = new HashMap<String, Option>();
	final Map<String, Course> courses = new LinkedHashMap<String, Course>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> sessions = new HashMap<String, String>();
	final List<String> anonymousGcmIds = new ArrayList<String>();
	final Map<String, Exam> exams = new LinkedHashMap<String, Exam>();
	int nextUserId = 1;
	int nextExamId = 1;

	/** A fresh store from examservice/seed.txt on the class path, else from stubs/examservice/. */
	static Store load() {
		try (InputStream in = openSeed()) {
			Store store = new Store();
			store.read(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
			return store;
		} catch (IOException ex) {
			throw new IllegalStateException("cannot read the seed data: " + ex.getMessage(), ex);
		}
	}

	private static InputStream openSeed() throws IOException {
		InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE);
		if (in != null) {
			return in;
		}
		Path file = Paths.get(SEED_FILE);
		if (Files.exists(file)) {
			return Files.newInputStream(file);
		}
		throw new IOException("examservice/" + SEED_RESOURCE + " is neither on the class path nor at " + SEED_FILE);
	}

	private void read(BufferedReader reader) throws IOException {
		String line;
		int number = 0;
		while ((line = reader.readLine()) != null) {
			number++;
			String text = line.trim();
			if (text.isEmpty() || text.startsWith("#")) {
				continue;
			}
			try {
				readRecord(text.split("\\|", -1));
			} catch (RuntimeException ex) {
				throw new IllegalStateException("seed.txt line " + number + ": " + ex.getMessage(), ex);
			}
		}
	}

	private void readRecord(String[] record) {
		for (int k = 0; k < record.length; k++) {
			record[k] = record[k].trim();
		}
		switch (record[0]) {
		case "master":
			fields(record, 4);
			masters.computeIfAbsent(record[1], k -> new ArrayList<Master>()).add(new Master(id(record[2]), record[3]));
			break;
		case "medium":
			fields(record, 3);
			mediums.put(id(record[1]), record[2]);
			break;
		case "subject":
			fields(record, 3);
			subjects.put(id(record[1]), new Subject(record[1], record[2]));
			break;
		case "topic": {
			fields(record, 7);
			if (!subjects.containsKey(record[3]) || !mediums.containsKey(record[4]) || master("BoardStandards", record[2]) == null) {
				throw new IllegalArgumentException("topic " + record[1] + " names an unknown standard, subject or medium");
			}
			topics.put(unique(topics, record[1]), new Topic(record[1], null, record[2], record[3], record[4], record[5], record[6]));
			break;
		}
		case "unit": {
			fields(record, 5);
			Topic parent = topics.get(record[2]);
			if (parent == null || parent.parentId != null) {
				throw new IllegalArgumentException("unit " + record[1] + " needs a top-level topic, not " + record[2]);
			}
			Topic unit = new Topic(record[1], parent.id, parent.standardId, parent.subjectId, parent.languageId, record[3], record[4]);
			unit.parent = parent;
			parent.units.add(unit);
			topics.put(unique(topics, record[1]), unit);
			break;
		}
		case "question": {
			fields(record, 8);
			Topic topic = topics.get(record[2]);
			if (topic == null) {
				throw new IllegalArgumentException("question " + record[1] + " names an unknown topic " + record[2]);
			}
			Question question = new Question(unique(questions, record[1]), topic, record[3]);
			String letters = "abcd";
			boolean anyCorrect = false;
			for (int k = 0; k < 4; k++) {
				String option = record[4 + k];
				boolean correct = option.startsWith("*");
				anyCorrect |= correct;
				Option entry = new Option(question.id + letters.charAt(k), correct ? option.substring(1).trim() : option, correct);
				question.options.add(entry);
				options.put(entry.id, entry);
			}
			if (!anyCorrect) {
				throw new IllegalArgumentException("question " + record[1] + " has no correct option");
			}
			topic.questions.add(question);
			questions.put(question.id, question);
			break;
		}
		case "course": {
			fields(record, 5);
			Course course = new Course(unique(courses, record[1]), record[2], record[3]);
			for (String grant : record[4].split("\\s+")) {
				String[] parts = grant.split("-");
				if (parts.length != 3 || !subjects.containsKey(parts[1]) || !mediums.containsKey(parts[2])
						|| master("BoardStandards", parts[0]) == null) {
					throw new IllegalArgumentException("course " + record[1] + " has a bad grant " + grant);
				}
				course.grants.add(grant);
			}
			courses.put(course.id, course);
			break;
		}
		case "user": {
			fields(record, 14);
			User user = new User(unique(users, record[1]));
			user.email = record[2];
			user.passwordHash = hash(user.id, record[3]);
			user.firstName = record[4];
			user.middleName = record[5];
			user.lastName = record[6];
			user.mobile = record[7];
			user.boardId = record[8];
			user.standardId = record[9];
			user.mediumId = record[10];
			user.uiLanguageId = record[11];
			user.facebookId = record[12].isEmpty() ? null : record[12];
			user.facebookName = user.facebookId == null ? null : user.fullName();
			user.active = record[13].equals("1");
			user.registeredFrom = "seed";
			user.created = LocalDateTime.now();
			users.put(user.id, user);
			try {
				nextUserId = Math.max(nextUserId, Integer.parseInt(user.id) + 1);
			} catch (NumberFormatException ignored) {
			}
			break;
		}
		default:
			throw new IllegalArgumentException("unknown record " + record[0]);
		}
	}

	private static void fields(String[] record, int count) {
		if (record.length != count) {
			throw new IllegalArgumentException(record[0] + " needs " + count + " fields, has " + record.length);
		}
	}

	private static String id(String id) {
		if (id.isEmpty() || id.contains("-")) {
			throw new IllegalArgumentException("bad id '" + id + "'");
		}
		return id;
	}

	private static String unique(Map<String, ?> map, String id) {
		if (map.containsKey(id(id))) {
			throw new IllegalArgumentException("duplicate id " + id);
		}
		return id;
	}

	Master master(String master, String id) {
		for (Master entry : masters.getOrDefault(master, new ArrayList<Master>())) {
			if (entry.id.equals(id)) {
				return entry;
			}
		}
		return null;
	}

	User userByEmail(String email) {
		for (User user : users.values()) {
			if (user.email.equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	User userByFacebookId(String facebookId) {
		for (User user : users.values()) {
			if (facebookId.equals(user.facebookId)) {
				return user;
			}
		}
		return null;
	}

	Course courseByName(String name) {
		for (Course course : courses.values()) {
			if (course.name.equalsIgnoreCase(name)) {
				return course;
			}
		}
		return null;
	}

	/** SHA-256 of the user id and the password, in hex. */
	static String hash(String userId, String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest((userId + ":" + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
