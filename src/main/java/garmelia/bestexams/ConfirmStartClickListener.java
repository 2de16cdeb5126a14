/*
 * Handles the final start button on the exam details panel. It needs a non-empty exam name. It
 * copies the two randomisation checkboxes, the duration text and the name into the activity as
 * strings, and turns topicsDocument into the topicsXml string. It sets the training flag and mode
 * from the session type, then runs StartSessionTask, which reads those fields.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import garmelia.bestexams.reports.ServiceHelper;

final class ConfirmStartClickListener implements View.OnClickListener {
	final StartSessionClickListener parent;
	ConfirmStartClickListener(final StartSessionClickListener parent){
		this.parent = parent;
	}
	@Override
	public final void onClick(final View view) {
                
        // StartSessionClickListener fills this field with a default name, so it is empty only if
        // the user cleared it; then only error_1005 is shown and nothing is stored or sent.
        final EditText field = (EditText)parent.activity.findViewById(R.id.txtExamName);
        if (!field.getText().toString().equals("")) {
            final CheckBox chkRandOption = (CheckBox)parent.activity.findViewById(R.id.chkRandOption);
            final CheckBox chkRandQue = (CheckBox)parent.activity.findViewById(R.id.chkRandQue);

            parent.activity.randomOptions = String.valueOf(chkRandOption.isChecked());
            parent.activity.randomQuestions = String.valueOf(chkRandQue.isChecked());

            parent.activity.topicsXml = parent.activity.topicsDocument.e();
        	
            // Strips the XML declaration line, matched exactly with UTF-8 and a trailing newline;
            // any other header form stays in the string.
            parent.activity.topicsXml = parent.activity.topicsXml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n", "");
            final EditText duration = (EditText)parent.activity.findViewById(R.id.txtTotalDuration); 
            parent.activity.duration = duration.getText().toString(); 

            final EditText examName = (EditText)parent.activity.findViewById(R.id.txtExamName);
            parent.activity.sessionName = examName.getText().toString();
            	
        	// If sessionType matches neither string, isTraining and sessionMode keep whatever
        	// values they already had.
        	if (ActMainMenu.sessionType.equals(parent.activity.getString(R.string.examination))) {
        		parent.activity.isTraining = "false";
        		parent.activity.sessionMode = "exam";
            } else if (ActMainMenu.sessionType.equals(parent.activity.getString(R.string.learning_session))) {
            	parent.activity.isTraining = "true";
            	parent.activity.sessionMode = "learn";
            }

        	final StartSessionTask task = new StartSessionTask(parent.activity);
        	task.execute();
        } else {
        	ServiceHelper.showToast(parent.activity, parent.activity.getString(R.string.error_1005));
        }
    }		
}
