/*
 * Applies the filter picked in the menu from FilterMenuClickListener, then dismisses the menu.
 */
package garmelia.bestexams;

import garmelia.bestexams.popup.ActionPopup;
import garmelia.bestexams.popup.ActionSelectListener;

final class FilterSelectListener implements ActionSelectListener {
    FilterSelectListener(FilterMenuClickListener parent, ActionPopup menu) {
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public final void onItemSelected(int item) {
        // Answers are saved and the static timer is reset before any filtering, even for an item
        // ID outside 0 to 3.
        parent.examination.saveAnswers();
        ActExamination.resetTimer();
        // Each mode is the item ID plus one. Example: item 1, review questions, calls
        // filterQuestions(2).
        switch (item) {
            case 0:
                parent.examination.filterQuestions(1);
                break;
            case 1:
                parent.examination.filterQuestions(2);
                break;
            case 2:
                parent.examination.filterQuestions(3);
                break;
            case 3:
                parent.examination.filterQuestions(4);
                break;
        }
        menu.dismiss();
    }

    final FilterMenuClickListener parent;
    private final ActionPopup menu;
}
