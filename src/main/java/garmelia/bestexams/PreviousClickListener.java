/*
 * Steps the examination back one question, in the order given by the list of question numbers. It
 * stores the typed comment first, then starts the slide-out animation. Any exception is printed
 * and swallowed.
 */
package garmelia.bestexams;

import android.view.View;

import java.util.ArrayList;

final class PreviousClickListener implements View.OnClickListener {

	PreviousClickListener(ActExamination ex, ArrayList array) {
		examination = ex;
		questionNumbers = array;
	}
	
	 public final void onClick(View view) {
		  try {
		   // At index 0 there is no earlier question, so the click does nothing.
		   if (examination.commentIndex > 0) {
		    examination.saveComment();
		    examination.commentEdit.setText(examination.currentQuestion.getcm());
		    // The index is decremented before the lookup, so from index 2 the list's element 1
		    // becomes the question number.
		    examination.questionNumber = (Integer) questionNumbers.get(--examination.commentIndex);
		    examination.screenLayout.startAnimation(examination.slideOutRight);
		   }
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		 }
	 
	 private final ArrayList questionNumbers;
	 final ActExamination examination;
}
