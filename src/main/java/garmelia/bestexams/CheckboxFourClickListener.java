/*
 * Relays a tap to answerCheckD through performClick, so the checkbox toggles and runs its own
 * click handling. ExamDetailsTask attaches this listener to optionDLayout.
 */
package garmelia.bestexams;

import android.view.View;

final class CheckboxFourClickListener implements View.OnClickListener {
    CheckboxFourClickListener(ExamDetailsTask task) {
        this.task = task;
    }

    // on clicking option D
    @Override
    public final void onClick(View v) {
        try {
            task.examination.answerCheckD.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ExamDetailsTask task;
}
