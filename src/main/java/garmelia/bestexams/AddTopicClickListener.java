/*
 * Handles the confirm button of the add-topic dialog in ActStartNewSession. When the add-questions
 * radio is checked, it checks the typed question count against zero and against the topic's
 * available count, and rejects a topic whose name is already in topicNames. It then inflates a
 * list row, adds the count to the running total, and gets a topic node through topicsElement. It
 * fills that node's tag, orgtag, textnm, topicnoq and noq nodes with the topic's values and
 * records the name. Each row gets a DeleteTopicClickListener that holds the same node, row and
 * count, so deleting the row reverses these steps.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicItem;
import garmelia.bestexams.reports.ServiceHelper;

final class AddTopicClickListener implements View.OnClickListener {
	final ActStartNewSession activity;
	AddTopicClickListener(final ActStartNewSession activity, final View dialogView,
			final EditText editText, final TopicItem topic,
			final boolean hasSubtopic, final Dialog dialog
			){
		this.activity = activity;
		this.dialogView = dialogView;
		this.questionCountEdit = editText;
		this.topic = topic;
		this.hasSubtopic = hasSubtopic;
		this.dialog = dialog;
	}
	/**
	 * The dialog's root view, searched on each click for the add-questions radio button;
	 * questionCountEdit is the count field whose text is read at click time.
	 */
	private final View dialogView;
	private final EditText questionCountEdit;
	private final TopicItem topic;
	private final boolean hasSubtopic;
	private final Dialog dialog;
	@Override
	public final void onClick(final View view) {
		
		// Only the add-questions choice adds a row; with it unchecked the whole block is skipped
		// and the dialog is just cancelled.
		final RadioButton addQueRad = (RadioButton)dialogView.findViewById(R.id.radAddQue);
		if (addQueRad.isChecked()) {
	        // Selecting number of questions
	        if (questionCountEdit.getText().toString().equals("")) {
	        	// Each rejected input shows a message and returns before dialog.cancel, so the
	        	// dialog stays open for the user to correct it.
	        	ServiceHelper.showToast(activity, activity.getString(R.string.error_1019));
	        	return;
	        } else {
	            // The trimmed text is parsed and zero is refused; the upper bound is the topic's
	            // own question count string, parsed again here, e.g. typing 30 for a topic with 25
	            // shows error_1006 followed by 25.
	            if (Integer.parseInt(questionCountEdit.getText().toString().trim()) == 0) {
	            	ServiceHelper.showToast(activity, activity.getString(R.string.error_1020));  
	            	return;
	            } else if (Integer.parseInt(questionCountEdit.getText().toString().trim()) > Integer.parseInt(topic.getQuestionCount())) {
	            	ServiceHelper.showToast(activity, activity.getString(R.string.error_1006) + " " + topic.getQuestionCount());                     
	            	return;
	            } else {
		            // Matches by topic name against the names already added; the loop keeps going
		            // after a match, but one match is enough to set dup.
		            boolean dup = false;
		            for (int i = 0; i < activity.topicNames.size(); i++) {
                        if (activity.topicNames.get(i).equals(topic.getName())) {
                            dup = true;
                        }
	            	}
		
	            	if (dup == true) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_topic_exists), Toast.LENGTH_LONG).show();
                    return;
                    } else {
		
			            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    final View row = inflater.inflate(R.layout.list_item_topic, null);
			            
		                String label = "";
		                // The label name comes from topicList at selectedTopicIndex, set by
		                // TopicSelectedListener, not from the topic field.
		                label = label + activity.topicList.get(activity.selectedTopicIndex).getName();
		                
		                // Display subtopic if exist for a topic
	                    if (hasSubtopic) {
	                    	// With a subtopic the label reads topic name, a slash, then the unit
	                    	// name from unitList at selectedUnitIndex.
	                    	label = label + " / " + activity.unitList.get(activity.selectedUnitIndex).getName() ;
	                    }
			            
			            // The topic label font follows languageId, while the count label below
			            // follows AppSettings.mediumCode.
			            if (activity.languageId.equals(LanguageCodes.fontShrutiCode)) {
			            	((TextView)row.findViewById(R.id.lblTopicName)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "shruti.ttf"));
			            } else if (activity.languageId.equals(LanguageCodes.fontMangalCode)) {
			            	((TextView)row.findViewById(R.id.lblTopicName)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "mangal.ttf"));
			            }
	                    ((TextView)row.findViewById(R.id.lblTopicName)).setText(label.trim());
	                    
	                    if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
	                    	((TextView)row.findViewById(R.id.lblNoOfQue)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "shruti.ttf"));
	                    } else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
	                    	((TextView)row.findViewById(R.id.lblNoOfQue)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "mangal.ttf"));
	                    }
	                    ((TextView)row.findViewById(R.id.lblNoOfQue)).setText(activity.getString(R.string.number_of_que) + " : " + questionCountEdit.getText().toString());
			
			            // Kept as an int so the delete listener can later subtract exactly the
			            // amount added here.
			            final int questionCount = Integer.parseInt(questionCountEdit.getText().toString());
			            // Running total across rows; for example, adding 10 then 15 gives 25. It
			            // is written to totalQuestionsElement to keep it in step.
			            activity.totalQuestions = activity.totalQuestions + questionCount;
			            activity.totalQuestionsElement.d(activity.totalQuestions + "");
			            
			            // topicNode is passed to the delete listener, which hands it back to
			            // topicsElement.a when this row is removed.
			            final org.b.i topicNode = activity.topicsElement.a("topic");
			            
		                final org.b.i tag = topicNode.a("tag");
		                final org.b.i orgtag = topicNode.a("orgtag");
		                final org.b.i topname = topicNode.a("textnm");
		                final org.b.i noqAdd = topicNode.a("noq");
		                final org.b.i topnoq = topicNode.a("topicnoq");
		                
		                // For example, a topic id of 42 gives the tag liTag_42, while orgtag keeps
		                // the bare 42.
		                tag.d("liTag_" + topic.getId()); // Add list tag
		                orgtag.d(topic.getId()); // Add original tag
		                topname.d(topic.getName()); // Add topic name
		                topnoq.d(topic.getQuestionCount()); // Add original number of que
		                noqAdd.d(questionCountEdit.getText().toString()); // Add number of que
		                
		                activity.topicNames.add(topic.getName()); // Keep track of added topics 
		                
		                final ImageButton btnDelete = (ImageButton)row.findViewById(R.id.btnDelete);
		                // The delete listener gets this listener as parent, to reach the activity,
		                // plus the node, row and count it needs to undo this add.
		                btnDelete.setOnClickListener(new DeleteTopicClickListener(this, topicNode, row, questionCount, topic));
		                
		                // The row is added only after all the bookkeeping above, then slid in from
		                // the left.
		                activity.testContainer.addView(row);		                
		                ServiceHelper.animateView(activity, row, R.anim.slide_in_left);
                    }
	            }
	        }
		}
		
        // Reached after a successful add, or when the add-questions radio is unchecked.
        dialog.cancel();
	}		
}
