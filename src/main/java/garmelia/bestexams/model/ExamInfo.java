/*
 * Holder for an exam's code, title and description; all three can be set, while only the code and
 * description have getters here.
 */
package garmelia.bestexams.model;

public final class ExamInfo {

	public ExamInfo() {
	}

	public final String getCode() {
		return code;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	private String code;
	private String title;
	private String description;
}
