/*
 * Closes a dialog when a view is clicked by calling cancel on the dialog it was built with. Any
 * exception from cancel is printed and swallowed.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener
{

    final ActExamination examination;
    private final Dialog dialog;

    CancelClickListener(ActExamination examination, Dialog dialog)
    {
        this.examination = examination;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
