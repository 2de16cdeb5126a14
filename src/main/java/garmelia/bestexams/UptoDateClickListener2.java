/*
 * Opens a DatePicker for the upto date and hands its OK button to UptoDateSetListener2. When an
 * upto date is already set, the picker starts at the date shown in uptoDateText.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;

import garmelia.bestexams.model.DatePicker;

final class UptoDateClickListener2 implements View.OnClickListener
{

    final ActExamList examList;

    UptoDateClickListener2(ActExamList actExamList)
    {
        examList = actExamList;
    }

    @Override
    public final void onClick(View view)
    {
        DatePicker datePicker = new DatePicker(examList);
        if (examList.uptoDate != null)
        {
            Date date = ActExamList.parseDate(examList.uptoDateText.getText().toString().trim());
            // getYear counts from 1900 and getMonth is zero-based like Calendar's month field, so
            // only the year needs the offset.
            datePicker.calendar.set(1900 + date.getYear(), date.getMonth(), date.getDate());
            datePicker.updateDisplay();
        }
        datePicker.okButton.setOnClickListener(new UptoDateSetListener2(this, datePicker));
        datePicker.dialog.show();
    }
}
