/*
 * Handles the OK button of the from-date picker. It writes the picked day as day/month/year text
 * into the report's fromDateText, stores the formatted value in report.fromDate and closes the
 * dialog.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

import garmelia.bestexams.model.DatePicker;

final class FromDatePickedListener implements View.OnClickListener
{
final FromDatePickerClickListener parent;
private final DatePicker datePicker;
FromDatePickedListener(FromDatePickerClickListener parent, DatePicker datePicker)
{
	this.parent = parent;
	this.datePicker = datePicker;
}

@Override
public final void onClick(View view)
{
	Calendar calendar = datePicker.calendar;
	int theMonth = calendar.get(Calendar.MONTH);
	int theYear = calendar.get(Calendar.YEAR);
	int theDay = calendar.get(Calendar.DAY_OF_MONTH);

	// Calendar months run from 0 to 11, so 1 is added. Each part below 10 gets a leading zero, so
	// day 5 with month index 2 gives "05/03/" before the year.
	String dateString = ((theDay < 10) ? "0" : "") + theDay + "/" + (theMonth + 1 < 10 ? "0" : "") + (theMonth + 1) + "/" + (theYear < 10 ? "0" : "") + theYear;

	parent.report.fromDateText.setText(dateString);
	// The java.sql.Date constructor takes years since 1900 and a 0-based month, so 1900 is
	// subtracted while theMonth is passed unchanged.
	Date date = new Date(theYear - 1900, theMonth, theDay);
	parent.report.fromDate = ActSubjectWisePerformanceReport.formatDate(date);
	datePicker.dialog.cancel();
}
}
