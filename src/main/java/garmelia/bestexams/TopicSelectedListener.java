/*
 * Handles the topic spinner. For any position past the placeholder at 0 it stores the topic index
 * (position minus one), loads that topic's units by id, then opens the add-count dialog without a
 * subtopic. AddTopicClickListener later reads the stored index to build the row label.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.AdapterView;

final class TopicSelectedListener implements AdapterView.OnItemSelectedListener {
	final ActStartNewSession activity;
	TopicSelectedListener(final ActStartNewSession activity){
		this.activity = activity;
	}
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
        final int position, final long id) {
    	if (position != 0) {
    		
    		activity.selectedTopicIndex = position - 1;        	    	
    		
    		activity.loadUnits(activity.topicList.get(position-1).getId());	            			                	            			
    		
    		activity.showAddTotalDialog(false);
    		System.gc(); // Free cache memory if possible
    	}
    	System.gc(); // Free cache memory if possible
    }
    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {}		
}
