/*
 * Relays a tap on option B's image to answerCheckB through performClick, so the checkbox toggles
 * and runs its own click handling.
 */
package garmelia.bestexams;

import android.view.View;

final class CheckboxTwoClickListener implements View.OnClickListener {
    CheckboxTwoClickListener(ExamDetailsTask task) {
        this.task = task;
    }

    // on clicking option B
    @Override
    public final void onClick(View v) {
        try {
            task.examination.answerCheckB.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ExamDetailsTask task;
}
