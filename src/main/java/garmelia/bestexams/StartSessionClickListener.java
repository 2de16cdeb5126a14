/*
 * Handles the start button once topics have been added. It presets a default exam name and stops
 * if testContainer has no rows, then branches on the session type. Flash cards fill every session
 * field with fixed values and run StartSessionTask at once. Other types fill in the total and a
 * suggested duration, attach ConfirmStartClickListener to the confirm button and slide to the
 * details panel.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

import garmelia.bestexams.reports.ServiceHelper;

final class StartSessionClickListener implements View.OnClickListener {
	final ActStartNewSession activity;
	StartSessionClickListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View view) {
        final Calendar cal = Calendar.getInstance();
        // Gives a default exam name of subject-YEARMONTHDAY, the month counted from 1. No field is
        // padded, so the length of the name varies.
        final String curDate = ""+ activity.subjectSpinner.getSelectedItem().toString().trim() + "-"+ cal.get(Calendar.YEAR) + (cal.get(Calendar.MONTH) + 1) + cal.get(Calendar.DAY_OF_MONTH);

        final EditText etExamName = (EditText)activity.findViewById(R.id.txtExamName);
        etExamName.setText(curDate);
        
        // The name is set before this check, so the default name is written even when error_1011
        // is shown.
        if (activity.testContainer.getChildCount() == 0) {
        	ServiceHelper.showToast(activity, activity.getString(R.string.error_1011));
            return;
        }
        
    	if (ActMainMenu.sessionType.equals(activity.getString(R.string.flash_cards))) {
    		// Immediate session start for flash cards
    		activity.isTraining = "true";
    		activity.canSaveSession = "false";
        	activity.sessionMode = "flashcard";
            activity.randomOptions = "true";
            activity.randomQuestions = "true";
            activity.topicsXml = activity.topicsDocument.e();
            activity.topicsXml = activity.topicsXml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n", "");
            // In the flash card branch the duration is fixed at 60, saving is off and both
            // randomisation flags are on.
            activity.duration = "60";
    		activity.sessionName = "FlashCardExam";
    		
			final StartSessionTask task = new StartSessionTask(activity);
			task.execute();
		
    	} else {
    		final EditText txtTotalQue = (EditText)activity.findViewById(R.id.txtTotalQue); 
    		txtTotalQue.setText(""+ activity.totalQuestions);
            final EditText txtTotalDuration = (EditText)activity.findViewById(R.id.txtTotalDuration); 
            // The suggested duration is two per question; e.g. 25 questions gives 50.
            txtTotalDuration.setText(""+ (activity.totalQuestions * 2));
            final Button btnStartSession = (Button)activity.findViewById(R.id.btnStartSession);
            // A new ConfirmStartClickListener is attached on each press and replaces the previous
            // one.
            btnStartSession.setOnClickListener(new ConfirmStartClickListener(this));
    		
    		activity.startExamLayout.startAnimation(activity.slideLeftAnim);              		
    	}
    }	
}
