package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.model.TopicItem;

/**
 * Delete button of one topic row. It reverses what AddTopicClickListener did for that row.
 */
final class DeleteTopicClickListener implements View.OnClickListener {
	final AddTopicClickListener parent;
	DeleteTopicClickListener(final AddTopicClickListener parent, final org.b.i tnode,
			final View vi, final int que, final TopicItem topic
			){
		this.parent = parent;
		this.tnode = tnode;
		this.vi = vi;
		this.que = que;
		this.topic = topic;
	}
	private final org.b.i tnode;
	private final View vi;
	private final int que;
	private final TopicItem topic;
	@Override
	public final void onClick(final View v) {
		parent.activity.topicsTable.a(tnode);
		parent.activity.testContainer.removeView(vi);
		// que is the count captured at add time, so the total drops by exactly what this row
		// added.
		parent.activity.totalQuestions = parent.activity.totalQuestions - que;
		parent.activity.totalQuestionsField.d(parent.activity.totalQuestions + "");
		// Removes the first matching name; the duplicate check keeps names unique.
		parent.activity.topicNames.remove(topic.getName());
    }	
}
