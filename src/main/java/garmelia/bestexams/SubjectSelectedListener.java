package garmelia.bestexams;

import android.view.View;
import android.widget.AdapterView;

final class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {
	final ActStartNewSession activity;
	SubjectSelectedListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// Position 0 is the placeholder row, so list index = position - 1; for example, position 3
		// reads subjectList[2].
		if (position != 0) {
			// Kept so StartSessionTask can pass it on as the "SelectedSubject" extra.
			activity.subjectName = activity.subjectList.get(position-1).getName();

			new TopicLoadTask(activity).execute(new String[]{activity.subjectList.get(position-1).getId()});	            			                	            			
			// Both spinners stay disabled once loading starts; ResetSessionClickListener
			// re-enables the subject spinner.
			activity.subjectSpinner.setEnabled(false);
			activity.unitSpinner.setEnabled(false);
		}
		System.gc();
	}
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// Free cache memory if possible
		System.gc();
	}	
}
