/*
 * Parcelable topic or unit record. Setters fill all eight string fields, getters expose only id,
 * name, tag and the question count, and the parcel constructor and writeToParcel move the fields
 * in one shared order.
 */
package garmelia.bestexams.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One topic or unit from GetAllTopicsByStandardSubjectLanguage. A unit has the id of its topic as
 * ParentID; TotalQuestions is the size of its question pool.
 */
public final class TopicItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new TopicParcelCreator();

	private String id;
	private String languageId;
	private String name;
	private String standardId;
	private String subjectId;
	private String tag;
	/**
	 * Set and parcelled here, with no getter; a unit's ParentID points at its topic's id.
	 */
	private String parentId;
	private String totalQuestions;

	public TopicItem() {
	}

	/**
	 * Reads in writeToParcel's order: id, languageId, name, standardId, subjectId, tag, parentId,
	 * totalQuestions; changing one sequence without the other misaligns every later field.
	 */
	TopicItem(Parcel parcel, byte unused) {
		id = parcel.readString();
		languageId = parcel.readString();
		name = parcel.readString();
		standardId = parcel.readString();
		subjectId = parcel.readString();
		tag = parcel.readString();
		parentId = parcel.readString();
		totalQuestions = parcel.readString();
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setStandardId(String standardId) {
		this.standardId = standardId;
	}

	public final void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public final String getQuestionCount() {
		// Returns the raw string, for example "25"; callers that need a number must parse it, and
		// an unset count comes back as null.
		return totalQuestions;
	}

	public final void setTotalQuestions(String totalQuestions) {
		this.totalQuestions = totalQuestions;
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Same order as the parcel constructor; flags are ignored.
	 */
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(languageId);
		parcel.writeString(name);
		parcel.writeString(standardId);
		parcel.writeString(subjectId);
		parcel.writeString(tag);
		parcel.writeString(parentId);
		parcel.writeString(totalQuestions);
	}
}
