/*
 * Handles the OK click of the from-date picker opened by FromDateClickListener2. It reads day,
 * month and year from the picker's calendar and closes the dialog only after every field is
 * written.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

import garmelia.bestexams.model.DatePicker;
import garmelia.bestexams.reports.ExamSession;

/**
 * Writes the picked date into fromDateText as dd/MM/yyyy, copies the same text into
 * ExamSession.fromDateText, and stores the normalized date in fromDate.
 */
final class FromDateSetListener2 implements View.OnClickListener
{

    final FromDateClickListener2 outer;
    private final DatePicker datePicker;

    FromDateSetListener2(FromDateClickListener2 fromDateClickListener2, DatePicker datePicker)
    {
        outer = fromDateClickListener2;
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view)
    {
        Calendar calendar = datePicker.calendar;
        // Calendar.MONTH is zero-based.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day and month get a leading zero below 10, and the year only below 10. So day 5 of month
        // index 2 is written as 05/03/ followed by the four-digit year.
        String dayStr = day < 10 ? "0" : "";
        String monthStr = month + 1 < 10 ? "0" : "";
        String yearStr = year < 10 ? "0" : "";
        outer.examList.fromDateText.setText((new StringBuilder()).append(dayStr).append(day).append("/").append(monthStr).append(month + 1).append("/").append(yearStr).append(year).toString());
        // java.sql.Date's constructor takes years since 1900 and a zero-based month, so the
        // calendar month is passed unchanged.
        Date date = new Date(year - 1900, month, day);
        ExamSession.fromDateText = (new StringBuilder()).append(day < 10 ? "0" : "").append(day).append("/").append(month + 1 < 10 ? "0" : "").append(month + 1).append("/").append(year < 10 ? "0" : "").append(year).toString();
        outer.examList.fromDate = ActExamList.normalizeDate(date);
        // Cancelling comes last, so the picker closes only after fromDateText,
        // ExamSession.fromDateText and fromDate are all updated.
        datePicker.dialog.cancel();
    }
}
