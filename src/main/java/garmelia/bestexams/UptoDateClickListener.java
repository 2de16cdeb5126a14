/*
 * Opens a date picker for the report's end date and wires its OK button to UptoDateSetListener.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;

import garmelia.bestexams.model.DatePicker;

final class UptoDateClickListener implements android.view.View.OnClickListener {
	final ActTestWisePerformanceReport report;

	UptoDateClickListener(ActTestWisePerformanceReport perfReport) {
		super();
		report = perfReport;
	}

	@Override
	public final void onClick(View view) {
		DatePicker datePicker = new DatePicker(report);

		// Once an end date exists, the picker is preset from toDateText; getYear counts from 1900
		// and getMonth is zero-based, which is what Calendar.set expects.
		if (report.uptoDate != null) {
			Date date = ActTestWisePerformanceReport.parseDate(
					report.toDateText.getText().toString().trim());
			datePicker.calendar.set(
					date.getYear() + 1900, 
					date.getMonth(), 
					date.getDate());
			datePicker.updateDisplay();
		}

		datePicker.okButton.setOnClickListener(
				new UptoDateSetListener(this, datePicker));
		datePicker.dialog.show();
	}
}
