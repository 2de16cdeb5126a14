/*
 * Resets the session builder. It re-enables the subject spinner and zeroes the total. It builds a
 * fresh topicsDocument with new topics and tnoq elements, and the zero total is written to the new
 * totalQuestionsElement. It then clears every added row and starts a new empty topicNames list.
 */
package garmelia.bestexams;

import android.view.View;

import java.util.ArrayList;

final class ResetSessionClickListener implements View.OnClickListener {
	final ActStartNewSession activity;
	ResetSessionClickListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View view) {
    	activity.subjectSpinner.setEnabled(true);
        activity.totalQuestions = 0;
        
        activity.topicsDocument = org.b.g.a().b();
        activity.topicsElement = activity.topicsDocument.a("topics");
        
        activity.totalQuestionsElement = activity.topicsElement.a("tnoq");
        activity.totalQuestionsElement.d(activity.totalQuestions + "");
        
        activity.testContainer.removeAllViews();
        activity.topicNames = new ArrayList<>(); 
    }
}
