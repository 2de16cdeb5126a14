/*
 * On click, stores the current comment into the examination and then starts SubmitExamTask with no
 * parameters; failures are printed, not rethrown.
 */
package garmelia.bestexams;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {

	SubmitClickListener2(ActExamination ex) {
		examination = ex;
	}

	public final void onClick(View view) {
		try {
			// Saving runs first so the comment being edited is in place before the submit task
			// starts.
			examination.saveComment();
			(new SubmitExamTask(examination)).execute(new Void[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final ActExamination examination;
}
