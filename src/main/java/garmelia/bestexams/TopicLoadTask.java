/*
 * Fetches topics for a standard, subject and language in the background and fills the
 * ActStartNewSession topic spinner with them. loadTopics stores the split ids and response nodes
 * on the session, rebuilds session.topicList and collects spinner labels in topicNames, whose
 * entry 0 is the choose placeholder. onPostExecute cancels the loading dialog, sets a
 * TopicSpinnerAdapter over topicNames and enables the spinner. It shows an error toast when
 * loading failed.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.c.a.g;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.TopicItem;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Loads the topics for one session into session.topicList. Only nodes without a ParentID are
 * kept.
 */
final class TopicLoadTask extends AsyncTask
{	
final ActStartNewSession session;
private LoadingDialog progressDialog;
private g response;
private g topicNode;
TopicLoadTask(ActStartNewSession session)
{
	this.session = session;
	progressDialog = new LoadingDialog(this.session);
}

private Boolean loadTopics(String... params)
{
	// Set only after the whole loop completes, so an exception partway through leaves it false.
	boolean foundData = false;
	// params[0] must be "standard-subject-language". With fewer than three parts, the indexing below
	// throws inside the try and the method returns false. A '-' inside the standard shifts the
	// fields.
	String[] sessionInfo = params[0].split("\\-");
	try
	{
		response = ServiceHelper.getAllTopics(sessionInfo[0], sessionInfo[1], sessionInfo[2]);
		session.topicNodes = (g) response.a(1);
		session.topicNodes = (g) session.topicNodes.a(0);
		// The session ids are written only after the request and the node reads succeed, so a
		// failure before this point keeps their earlier values.
		session.languageId = sessionInfo[2];
		session.subjectId = sessionInfo[1];
		session.standardId = sessionInfo[0];
		// topicList and topicNames are rebuilt on every run.
		session.topicList = new ArrayList<TopicItem>();
		topicNames = new ArrayList<String>();
		topicNames.add(session.getString(R.string.choose));
		for (int i = 0; i < session.topicNodes.a(); i++)
		{
			topicNode = (g) session.topicNodes.a(i);
			TopicItem theItem = new TopicItem();
			// Only top-level topics are listed
			if (ServiceHelper.getSoapProperty(topicNode, "ParentID").equals(""))
			{
				theItem.setId(ServiceHelper.getSoapProperty(topicNode, "ID"));
				theItem.setLanguageId(ServiceHelper.getSoapProperty(topicNode, "LanguageID"));
				theItem.setName(ServiceHelper.getSoapProperty(topicNode, "Name"));
				theItem.setStandardId(ServiceHelper.getSoapProperty(topicNode, "StandardID"));
				theItem.setSubjectId(ServiceHelper.getSoapProperty(topicNode, "SubjectID"));
				theItem.setTag(ServiceHelper.getSoapProperty(topicNode, "Tag"));
				theItem.setTotalQuestions(ServiceHelper.getSoapProperty(topicNode, "TotalQuestions"));
				// The spinner shows Tag, not Name. topicNames index i + 1 matches topicList
				// index i.
				topicNames.add(theItem.getTag());
				session.topicList.add(theItem);
			}
		}
		foundData = true;
	} catch (Exception ex)
	{

	}
	return foundData;
}

@Override
protected final Object doInBackground(Object... params)
{
	return loadTopics((String[]) params);
}

@Override
protected final void onPostExecute(Object result)
{
	// Unboxes the Boolean returned by loadTopics, which is never null.
	boolean isFound = (Boolean) result;
	try
	{
		if (progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
		session.topicSpinner.setAdapter(new TopicSpinnerAdapter(session, topicNames));
		session.topicSpinner.setEnabled(true);
	} catch (Exception ex)
	{
		ServiceHelper.showToast(session, session.getResources().getString(R.string.error_1003));
	}
	// A failed load shows the error toast here. If the adapter step also threw, the same toast is
	// shown a second time.
	if (!isFound)
	{
		ServiceHelper.showToast(session, session.getResources().getString(R.string.error_1003));
	}
	super.onPostExecute(result);
}

/**
 * Null until loadTopics gets past the request and node reads.
 */
ArrayList<String> topicNames;

@Override
protected final void onPreExecute()
{
	progressDialog.setMessage(session.getString(R.string.pleasewait) + "\n" + session.getString(R.string.getting_topic));
	progressDialog.setCancelable(false);
	progressDialog.show();
	super.onPreExecute();
}
}
