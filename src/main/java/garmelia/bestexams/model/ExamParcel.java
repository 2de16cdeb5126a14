/*
 * Holds one exam session's row as strings and carries it between components as a Parcel. Reading
 * and writing go field by field in one fixed order, which the parcel constructor and writeToParcel
 * must keep identical. Only id, name, subjectId and the combined display period can be read back
 * through getters; the other fields are set and travel only inside the parcel.
 */
package garmelia.bestexams.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved exam session from GetScheduledExamsList, with the columns of its row.
 */
public final class ExamParcel implements Parcelable {
	/**
	 * The creator the framework uses to rebuild instances from a parcel; it is declared raw, so
	 * createFromParcel hands callers an Object.
	 */
	public static final Parcelable.Creator CREATOR = new ExamParcelCreator();

	/**
	 * All fields stay strings, counts, marks and flags included; any field left unset is null and
	 * is written to the parcel as null.
	 */
	private String id;
	private String name;
	private String userId;
	private String subjectId;
	private String status;
	private String totalQuestions;
	private String marksAdded;
	private String marksDeducted;
	private String examinationDateTime;
	private String examinationUptoTime;
	private String totalDurationInMinutes;
	private String isTimingFlexible;
	private String canSaveSession;
	private String examId;
	private String createdBy;
	private String createdDateTime;
	private String createdIp;
	private String userName;
	private String examStartsParam;
	private String examEndsParam;
	private String displayExaminationDateTime;
	private String displayExaminationUptoTime;
	private String firstName;
	private String middleName;
	private String lastName;
	private String examTimingValid;
	private String roleName;

	/**
	 * The public no-argument constructor leaves every field null; callers fill it through the
	 * setters.
	 */
	public ExamParcel() {
	}

	/**
	 * Reads the 27 strings in exactly the order writeToParcel writes them; a field added, removed
	 * or moved in one place must change in the other, or every later field shifts into the wrong
	 * slot. The byte argument only gives this constructor its own signature.
	 */
	ExamParcel(Parcel parcel, byte unused) {
		id = parcel.readString();
		name = parcel.readString();
		userId = parcel.readString();
		subjectId = parcel.readString();
		status = parcel.readString();
		totalQuestions = parcel.readString();
		marksAdded = parcel.readString();
		marksDeducted = parcel.readString();
		examinationDateTime = parcel.readString();
		examinationUptoTime = parcel.readString();
		totalDurationInMinutes = parcel.readString();
		isTimingFlexible = parcel.readString();
		canSaveSession = parcel.readString();
		examId = parcel.readString();
		createdBy = parcel.readString();
		createdDateTime = parcel.readString();
		createdIp = parcel.readString();
		userName = parcel.readString();
		examStartsParam = parcel.readString();
		examEndsParam = parcel.readString();
		displayExaminationDateTime = parcel.readString();
		displayExaminationUptoTime = parcel.readString();
		firstName = parcel.readString();
		middleName = parcel.readString();
		lastName = parcel.readString();
		examTimingValid = parcel.readString();
		// roleName closes the sequence; reading stops here, so any trailing data from a longer
		// layout is left unread.
		roleName = parcel.readString();
	}

	/**
	 * The row's own id; examId is a separate column.
	 */
	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getSubjectId() {
		return subjectId;
	}

	public final void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setTotalQuestions(String totalQuestions) {
		this.totalQuestions = totalQuestions;
	}

	public final void setMarksAdded(String marksAdded) {
		this.marksAdded = marksAdded;
	}

	public final void setMarksDeducted(String marksDeducted) {
		this.marksDeducted = marksDeducted;
	}

	public final void setExaminationDateTime(String examinationDateTime) {
		this.examinationDateTime = examinationDateTime;
	}

	public final void setExaminationUptoTime(String examinationUptoTime) {
		this.examinationUptoTime = examinationUptoTime;
	}

	public final void setTotalDurationInMinutes(String totalDurationInMinutes) {
		this.totalDurationInMinutes = totalDurationInMinutes;
	}

	public final void setIsTimingFlexible(String isTimingFlexible) {
		this.isTimingFlexible = isTimingFlexible;
	}

	public final void setCanSaveSession(String canSaveSession) {
		this.canSaveSession = canSaveSession;
	}

	public final void setExamId(String examId) {
		this.examId = examId;
	}

	public final void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public final void setCreatedDateTime(String createdDateTime) {
		this.createdDateTime = createdDateTime;
	}

	public final void setCreatedIp(String createdIp) {
		this.createdIp = createdIp;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setExamStartsParam(String examStartsParam) {
		this.examStartsParam = examStartsParam;
	}

	public final void setExamEndsParam(String examEndsParam) {
		this.examEndsParam = examEndsParam;
	}

	public final void setDisplayExaminationDateTime(String displayExaminationDateTime) {
		this.displayExaminationDateTime = displayExaminationDateTime;
	}

	public final void setDisplayExaminationUptoTime(String displayExaminationUptoTime) {
		this.displayExaminationUptoTime = displayExaminationUptoTime;
	}

	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public final void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public final void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public final void setExamTimingValid(String examTimingValid) {
		this.examTimingValid = examTimingValid;
	}

	public final void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/** The session's period as shown in the list: its start and end display times. */
	public final String getTimePeriod() {
		// String concatenation turns an unset time into the text null, so an empty row shows as
		// "null - null"; with the times set to 10:00 and 11:00 it gives "10:00 - 11:00".
		return displayExaminationDateTime + " - " + displayExaminationUptoTime;
	}

	/**
	 * No file descriptors are written, so the contents bitmask is 0.
	 */
	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in declared order, the same order the parcel constructor reads; flags are
	 * ignored.
	 */
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(userId);
		parcel.writeString(subjectId);
		parcel.writeString(status);
		parcel.writeString(totalQuestions);
		parcel.writeString(marksAdded);
		parcel.writeString(marksDeducted);
		parcel.writeString(examinationDateTime);
		parcel.writeString(examinationUptoTime);
		parcel.writeString(totalDurationInMinutes);
		parcel.writeString(isTimingFlexible);
		parcel.writeString(canSaveSession);
		parcel.writeString(examId);
		parcel.writeString(createdBy);
		parcel.writeString(createdDateTime);
		parcel.writeString(createdIp);
		parcel.writeString(userName);
		parcel.writeString(examStartsParam);
		parcel.writeString(examEndsParam);
		// The two display times that getTimePeriod joins travel as well, so a rebuilt object shows
		// the same period.
		parcel.writeString(displayExaminationDateTime);
		parcel.writeString(displayExaminationUptoTime);
		parcel.writeString(firstName);
		parcel.writeString(middleName);
		parcel.writeString(lastName);
		parcel.writeString(examTimingValid);
		parcel.writeString(roleName);
	}
}
