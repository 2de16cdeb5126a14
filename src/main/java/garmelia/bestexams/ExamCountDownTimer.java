/*
 * Drives the exam clock. Each second, it stores the remaining time on the activity and shows it as
 * HH:MM:SS in timeView. At zero, it saves the answers and shows a dialog that can only be closed
 * with OK. That OK goes to TimesUpOkClickListener, which moves the activity into comment mode.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class ExamCountDownTimer extends CountDownTimer {
    long hours;
    long minutes;
    long seconds;
    String hoursText;
    String minutesText;
    String secondsText;

    /**
     * The length is in milliseconds, because CountDownTimer takes milliseconds. Ticks come every
     * 1000 ms.
     */
    public ExamCountDownTimer(ActExamination examination, long durationMillis) {
        super(durationMillis, 1000);
        this.examination = examination;
    }

    @Override
    public final void onFinish() {
        examination.timeView.setText(examination.getString(R.string.timesup));
        examination.saveAnswers();
        final Dialog dialog = new Dialog(examination);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, and btnNo is hidden below, so OK is the only way out; the
        // shared exit layout gets its texts replaced.
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = (LayoutInflater) examination
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.alert_exit_session,
                null);
        ((TextView) layout.findViewById(R.id.lblConfirmExit)).setText(examination
                .getString(R.string.msg_submit_exam));
        ((TextView) layout.findViewById(R.id.popUpTitle)).setText(examination
                .getString(R.string.timesup));
        ((Button) layout.findViewById(R.id.btnYes)).setText(examination
                .getString(R.string.ok));
        ((Button) layout.findViewById(R.id.btnYes))
                .setOnClickListener(new TimesUpOkClickListener(this, dialog));
        ((Button) layout.findViewById(R.id.btnNo)).setVisibility(View.GONE);
        dialog.setContentView(layout);
        dialog.show();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // remainingMillis receives the remaining milliseconds on every tick.
        examination.remainingMillis = millisUntilFinished;
        // Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5,
        // shown as 01:02:05. Hours wrap at 24.
        hours = millisUntilFinished / (1000 * 60 * 60) % 24;
        minutes = millisUntilFinished / (60 * 1000) % 60;
        seconds = millisUntilFinished / 1000 % 60;
        // Values under 10 get a leading zero, so each part shows two digits.
        hoursText = ((hours < 10 ? "0" : "") + hours);
        minutesText = ((minutes < 10 ? "0" : "") + minutes);
        secondsText = ((seconds < 10 ? "0" : "") + seconds);
        examination.timeView.setText(hoursText + ":"
                + minutesText + ":" + secondsText);
    }

    final ActExamination examination;
}
