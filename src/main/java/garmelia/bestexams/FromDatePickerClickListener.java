/*
 * Opens a DatePicker dialog for the report's from date and attaches a FromDatePickedListener to
 * its OK button, which writes the chosen day back to the report.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;

import garmelia.bestexams.model.DatePicker;

final class FromDatePickerClickListener implements View.OnClickListener
{
final ActSubjectWisePerformanceReport report;
FromDatePickerClickListener(ActSubjectWisePerformanceReport report)
{
	this.report = report;
}

@Override
public final void onClick(View view)
{
	final DatePicker datePicker = new DatePicker(report);
	// Once a from date is chosen, the picker opens on the date shown in fromDateText.
	if (report.fromDate != null)
	{
		Date date = ActSubjectWisePerformanceReport.parseDate(report.fromDateText.getText().toString().trim());
		// getYear counts from 1900 and getMonth is 0-based, so adding 1900 gives the full year
		// that Calendar.set expects alongside the unchanged month.
		int theYear = date.getYear() + 1900;
		int theMonth = date.getMonth();
		int theDay = date.getDate();
		datePicker.calendar.set(theYear, theMonth, theDay);
		datePicker.updateDisplay();
	}
	datePicker.okButton.setOnClickListener(new FromDatePickedListener(this, datePicker));
	datePicker.dialog.show();
}
}
