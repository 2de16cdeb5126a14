/*
 * Opens a DatePicker dialog for the report's upto date and attaches an UptoDatePickedListener to
 * its OK button, which writes the chosen day back to the report.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;

import garmelia.bestexams.model.DatePicker;

final class UptoDatePickerClickListener implements View.OnClickListener
{
final ActSubjectWisePerformanceReport report;
UptoDatePickerClickListener(ActSubjectWisePerformanceReport report)
{
	this.report = report;
}

@Override
public final void onClick(View view)
{
	final DatePicker datePicker = new DatePicker(report);
	// Once an upto date is chosen, the picker opens on the date shown in toDateText.
	if (report.uptoDate != null)
	{
		Date date = ActSubjectWisePerformanceReport.parseDate(report.toDateText.getText().toString().trim());
		// getYear counts from 1900 and getMonth is 0-based, so adding 1900 gives the full year
		// that Calendar.set expects alongside the unchanged month.
		int theYear = date.getYear() + 1900;
		int theMonth = date.getMonth();
		int theDay = date.getDate();
		datePicker.calendar.set(theYear, theMonth, theDay);
		datePicker.updateDisplay();
	}
	datePicker.okButton.setOnClickListener(new UptoDatePickedListener(this, datePicker));
	datePicker.dialog.show();
}
}
