/*
 * Opens a DatePicker for the from date and hands its OK button to FromDateSetListener2. When a
 * from date is already set, the picker starts at the date shown in fromDateText.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;

import garmelia.bestexams.model.DatePicker;

final class FromDateClickListener2 implements View.OnClickListener
{

    final ActExamList examList;

    FromDateClickListener2(ActExamList actExamList)
    {
        examList = actExamList;
    }

    @Override
    public final void onClick(View view)
    {
        DatePicker datePicker = new DatePicker(examList);
        if (examList.fromDate != null)
        {
            Date date = ActExamList.parseDate(examList.fromDateText.getText().toString().trim());
            // getYear counts from 1900 and getMonth is zero-based like Calendar's month field, so
            // only the year needs the offset.
            datePicker.calendar.set(1900 + date.getYear(), date.getMonth(), date.getDate());
            datePicker.updateDisplay();
        }
        datePicker.okButton.setOnClickListener(new FromDateSetListener2(this, datePicker));
        datePicker.dialog.show();
    }
}
