/*
 * Shows a popup menu of four question filters anchored at the tapped view: all, marked for review,
 * commented and remaining questions. Item IDs 0 to 3 are what FilterSelectListener receives and
 * maps to filterQuestions modes.
 */
package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.popup.ActionItem;
import garmelia.bestexams.popup.ActionPopup;

final class FilterMenuClickListener implements View.OnClickListener {
    FilterMenuClickListener(ActExamination examination) {
        this.examination = examination;
    }

    @Override
    public final void onClick(View v) {
        try {
            ActionPopup menu = new ActionPopup(examination);
            menu.addItem(new ActionItem(0, examination.getString(R.string.show_all_que), (byte)0));
            menu.addItem(new ActionItem(1, examination.getString(R.string.show_review_que), (byte)0));
            menu.addItem(new ActionItem(2, examination.getString(R.string.show_comment_que), (byte)0));
            menu.addItem(new ActionItem(3, examination.getString(R.string.show_remain_que), (byte)0));
            // The listener gets the menu so it can dismiss it after a choice.
            menu.setActionListener(new FilterSelectListener(this, menu));
            menu.show(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
}
