/*
 * Reveals the answer key for the current question and grades the user's picks. For each of the
 * four options, it colours that option's layout with right_ans or wrong_ans. The colour depends on
 * the option's getis value looked up in stringToBool. It then shows resultView as correct only
 * when every checkbox matches its option's flag. It reads state that ActExamination and
 * ExamDetailsTask set up beforehand: the four options, their layouts and the answerCheck boxes.
 */
package garmelia.bestexams;

import android.view.View;

final class AnswerCheckClickListener implements View.OnClickListener {
    AnswerCheckClickListener(ActExamination examination) {
        this.examination = examination;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The colouring does not depend on what the user checked, so a right option turns
            // right_ans even when it was left unchecked.
            if (examination.stringToBool.get(examination.firstOption.getis()))
                examination.optionALayout.setBackgroundResource(R.drawable.right_ans);
            else
                examination.optionALayout.setBackgroundResource(R.drawable.wrong_ans);

            if (examination.stringToBool.get(examination.secondOption.getis()))
                examination.optionBLayout.setBackgroundResource(R.drawable.right_ans);
            else
                examination.optionBLayout.setBackgroundResource(R.drawable.wrong_ans);

            if (examination.stringToBool.get(examination.thirdOption.getis()))
                examination.optionCLayout.setBackgroundResource(R.drawable.right_ans);
            else
                examination.optionCLayout.setBackgroundResource(R.drawable.wrong_ans);

            if (examination.stringToBool.get(examination.fourthOption.getis()))
                examination.optionDLayout.setBackgroundResource(R.drawable.right_ans);
            else
                examination.optionDLayout.setBackgroundResource(R.drawable.wrong_ans);

            // All four comparisons must hold, so a checked wrong option or an unchecked right one
            // makes the answer incorrect. Example: A and C are true and the user checks only A, so
            // the C comparison fails and incorrect is shown.
            if (examination.answerCheckA.isChecked()
                    == examination.stringToBool.get(examination.firstOption.getis())
                    && examination.answerCheckB.isChecked()
                    == examination.stringToBool.get(examination.secondOption.getis())
                    && examination.answerCheckC.isChecked()
                    == examination.stringToBool.get(examination.thirdOption.getis())
                    && examination.answerCheckD.isChecked()
                    == examination.stringToBool.get(examination.fourthOption.getis())) {
                examination.resultView.setText(examination.getString(R.string.correct));
                examination.resultView.setTextColor(examination.getResources().getColor(R.color.green));
                examination.resultView.setBackgroundDrawable(examination.getResources().getDrawable(R.drawable.right_ans));
                examination.resultView.setVisibility(View.VISIBLE);
            } else {
                examination.resultView.setText(examination.getString(R.string.incorrect));
                examination.resultView.setTextColor(examination.getResources().getColor(R.color.red));
                examination.resultView.setBackgroundDrawable(examination.getResources().getDrawable(R.drawable.wrong_ans));
                examination.resultView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception stops the remaining view updates and is only printed.
            e.printStackTrace();
        }
    }

    final ActExamination examination;
}
