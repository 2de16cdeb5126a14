/*
 * Moves to the next question in comment mode. When commentIndex is below questionCount, it saves
 * the current comment, advances commentIndex, and takes the question number stored at that index
 * in the given list. It then starts the slide-out animation, and any exception is printed.
 */
package garmelia.bestexams;

import android.view.View;

import java.util.ArrayList;

final class NextSubjectClickListener implements View.OnClickListener
{

    final ActExamination examination;
    private final ArrayList questionNumbers;

    NextSubjectClickListener(ActExamination examination, ArrayList list)
    {
        this.examination = examination;
        questionNumbers = list;
    }

    @Override
    public final void onClick(View view)
    {
        try {
	        if (examination.commentIndex < examination.questionCount) {
	            examination.saveComment();
	            examination.questionNumber = ((Integer)questionNumbers.get(++examination.commentIndex)).intValue();
	            examination.screenLayout.startAnimation(examination.slideOutLeft);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
