/*
 * Parcelable subject record whose display text lives in one field reachable under three getter
 * names, and whose id getter returns the standard-subject value rather than subjectId.
 */
package garmelia.bestexams.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subject the user may use, from GetTeachersSubject. The display text is kept under one field
 * whichever name sets it; the standard-subject value ("StandardID-SubjectID-LanguageID") is also
 * the subject's id.
 */
public final class SubjectItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ExamParcelCreator2();

	/**
	 * Shared by getDisplayName, getDisplaySubjects and getName; whichever of the two setters ran
	 * last wins.
	 */
	private String displayName;
	private String languageId;
	private String standardSubject;
	/**
	 * Written to and read from the parcel, but no getter returns it; getId reads standardSubject
	 * instead.
	 */
	private String subjectId;

	public SubjectItem() {
	}

	/**
	 * Same four-string order as writeToParcel; the byte parameter is never read.
	 */
	SubjectItem(Parcel parcel, byte unused) {
		displayName = parcel.readString();
		languageId = parcel.readString();
		standardSubject = parcel.readString();
		subjectId = parcel.readString();
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getDisplaySubjects() {
		return displayName;
	}

	public final void setDisplaySubjects(String displaySubjects) {
		displayName = displaySubjects;
	}

	public final String getName() {
		return displayName;
	}

	public final void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public final String getStandardSubject() {
		return standardSubject;
	}

	public final void setStandardSubject(String standardSubject) {
		this.standardSubject = standardSubject;
	}

	public final String getId() {
		// With standardSubject 10-3-1 (standard 10, subject 3, language 1), getId also returns
		// 10-3-1.
		return standardSubject;
	}

	public final void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(displayName);
		parcel.writeString(languageId);
		parcel.writeString(standardSubject);
		parcel.writeString(subjectId);
	}
}
