/*
 * Binds ExamParcel records to list_item_exam2 rows for the resume activity. getView inflates a row
 * only when no recycled view is offered. It fills the subject, exam name and time period, and
 * attaches a new ResumeExamClickListener with the row position. That listener reads sessions and
 * sessionActivity back from this adapter to start the chosen exam.
 */
package garmelia.bestexams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamParcel;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

final class SavedSessionAdapter extends ArrayAdapter<ExamParcel> {
	
	/* members */
	final ActResumeSession sessionActivity;
	/**
	 * Holds the same list reference given to super. ResumeExamClickListener indexes it by row
	 * position.
	 */
	ArrayList<ExamParcel> sessions;
	
	/**
	 * CONSTRUCTOR
	 */
	public SavedSessionAdapter(ActResumeSession sessionActivity, Context context, ArrayList<ExamParcel> savedSessions) {
		super(context, R.layout.list_item_exam2, savedSessions);
		this.sessionActivity = sessionActivity;
		this.sessions = savedSessions;
	}	
	
	/**
	 * METHOD	: getView
	 * DESC		: Display the view of each list item
	 * RETURN	: list item view
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			View view = convertView;
			
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) sessionActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.list_item_exam2, null);
				
				// Fonts are applied only to freshly inflated rows, and only when the medium code
				// differs from the default. Recycled rows keep the fonts they already have.
				if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
					ServiceHelper.applyFonts(sessionActivity, view);
				}
			}
			
			// A null entry leaves the row with whatever text it showed before.
			ExamParcel exam = sessions.get(position);
			if (exam != null) {
							
				// The subject name is looked up in the static ActLogin.subjectNames by the session's
				// subject id.
				String subjectName = ActLogin.subjectNames.get(exam.getSubjectId());
				((TextView)view.findViewById(R.id.lblSubject)).setText(" : " + subjectName);
				((TextView)view.findViewById(R.id.lblExamName)).setText(" : " + exam.getName());
				((TextView)view.findViewById(R.id.lblTimePeriod)).setText(" : " + exam.getTimePeriod());
				((Button)view.findViewById(R.id.btnResumeExam)).setOnClickListener(new ResumeExamClickListener(this, position));
			}
			
			return view;
			
		} catch (Exception ex) {
			throw ex;
		}		
	}
}
