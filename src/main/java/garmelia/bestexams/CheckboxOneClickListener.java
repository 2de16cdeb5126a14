/*
 * Relays a tap on option A's image to answerCheckA through performClick, so the checkbox toggles
 * and runs its own click handling.
 */
package garmelia.bestexams;

import android.view.View;

final class CheckboxOneClickListener implements View.OnClickListener {
    CheckboxOneClickListener(ExamDetailsTask task) {
        this.task = task;
    }

    // on clicking option A
    @Override
    public final void onClick(View v) {
        try {
            task.examination.answerCheckA.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ExamDetailsTask task;
}
