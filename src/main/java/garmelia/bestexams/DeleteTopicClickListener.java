/*
 * Undoes one AddTopicClickListener add when a row's delete button is pressed. It passes the stored
 * topic node to topicsElement and removes the row. It subtracts the captured count from the total
 * and from totalQuestionsElement, and drops the topic name so that topic can be added again.
 */
package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.model.TopicItem;

final class DeleteTopicClickListener implements View.OnClickListener {
	final AddTopicClickListener parent;
	DeleteTopicClickListener(final AddTopicClickListener parent, final org.b.i topicNode,
			final View row, final int questionCount, final TopicItem topic
			){
		this.parent = parent;
		this.topicNode = topicNode;
		this.row = row;
		this.questionCount = questionCount;
		this.topic = topic;
	}
	private final org.b.i topicNode;
	private final View row;
	private final int questionCount;
	private final TopicItem topic;
	@Override
	public final void onClick(final View v) {
		parent.activity.topicsElement.a(topicNode);
		parent.activity.testContainer.removeView(row);
		// questionCount is the count captured at add time, so the total drops by exactly what this
		// row added.
		parent.activity.totalQuestions = parent.activity.totalQuestions - questionCount;
		parent.activity.totalQuestionsElement.d(parent.activity.totalQuestions + "");
		parent.activity.topicNames.remove(topic.getName());
    }	
}
