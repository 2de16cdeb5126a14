/*
 * Handles the subtopic spinner. A real choice, any position past the placeholder at 0, stores its
 * unit list index (position minus one) and opens the add-count dialog in subtopic mode. Every
 * selection event also asks for garbage collection.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.AdapterView;

final class SubtopicSelectedListener implements AdapterView.OnItemSelectedListener {
	final ActStartNewSession activity;
	SubtopicSelectedListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
        final int position, final long id) {
    	
    	if (position != 0) {
    		activity.selectedUnitIndex = position - 1;
    		activity.showAddTotalDialog(true);
    	}
    	System.gc();
    }
    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    	System.gc(); // Free cache memory if possible
    }		
}
