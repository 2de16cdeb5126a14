/*
 * When the animation it listens to ends, starts the slide_in_right animation on the exam screen.
 * It then shows the question at examination.questionNumber, so the new question is already in
 * place as the screen slides back in.
 */
package garmelia.bestexams;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideInRightListener implements Animation.AnimationListener
{

    final ActExamination examination;

    SlideInRightListener(ActExamination examination)
    {
        this.examination = examination;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        examination.screenLayout.startAnimation(AnimationUtils.loadAnimation(examination, R.anim.slide_in_right));
        examination.showQuestion(examination.questionNumber);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
