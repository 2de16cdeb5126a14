/*
 * Relays a tap on option C's image to answerCheckC through performClick, so the checkbox toggles
 * and runs its own click handling.
 */
package garmelia.bestexams;

import android.view.View;

final class CheckboxThreeClickListener implements View.OnClickListener {
    CheckboxThreeClickListener(ExamDetailsTask task) {
        this.task = task;
    }

    // on clicking option C
    @Override
    public final void onClick(View v) {
        try {
            task.examination.answerCheckC.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ExamDetailsTask task;
}
