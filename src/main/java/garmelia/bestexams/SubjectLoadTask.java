/*
 * Loads the subjects for AppSettings.userId in the background and feeds them to the
 * ActStartNewSession subject spinner. loadSubjects builds one SubjectItem per response node and
 * collects their display names in choices. onPostExecute wraps choices in a TopicSpinnerAdapter
 * and enables the spinner. The loading dialog is created in the constructor, shown in onPreExecute
 * and canceled in onPostExecute.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.c.a.g;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Fills session.subjectList and a parallel choices list whose entry 0 is a placeholder, so spinner
 * position p maps to subjectList index p - 1.
 */
final class SubjectLoadTask extends AsyncTask
{
final ActStartNewSession session;
private LoadingDialog progressDialog;
/**
 * Returns true only when the request gives a non-null response and every node is read. Any
 * exception, including one from the request itself, is caught and yields false.
 */
private Boolean loadSubjects()
{
	try
	{
		response = ServiceHelper.getTeacherSubjects(AppSettings.userId);
		if (response != null)
		{
			subjectNodes = (g) response.a(1);
			subjectNodes = (g) subjectNodes.a(0);
			choices = new ArrayList<String>();
			choices.add(session.getString(R.string.choose));
			// subjectList is replaced rather than appended to, so each run starts from an empty
			// list.
			session.subjectList = new ArrayList<SubjectItem>();
			for (int i = 0; i < subjectNodes.a(); i++)
			{
				subjectNode = (g) subjectNodes.a(i);
				SubjectItem theItem = new SubjectItem();
				theItem.setDisplaySubjects(ServiceHelper.getSoapProperty(subjectNode, "DisplaySubjects"));
				theItem.setLanguageId(ServiceHelper.getSoapProperty(subjectNode, "LanguageID"));
				theItem.setStandardSubject(ServiceHelper.getSoapProperty(subjectNode, "StandardSubject"));
				theItem.setSubjectId(ServiceHelper.getSoapProperty(subjectNode, "SubjectID"));
				choices.add(theItem.getDisplaySubjects());
				session.subjectList.add(theItem);
			}
			return true;
		}
	} catch (Exception ex)
	{

	}
	return false;
}
private g response;
private g subjectNodes;
private g subjectNode;
/**
 * Null until loadSubjects reaches a non-null response.
 */
private ArrayList<String> choices;
SubjectLoadTask(ActStartNewSession session)
{
	this.session = session;
	progressDialog = new LoadingDialog(this.session);
}

@Override
protected final Object doInBackground(Object... params)
{
	return loadSubjects();
}

@Override
protected final void onPostExecute(Object result)
{
	Boolean isFound = (Boolean) result;
	super.onPostExecute(isFound);
	try
	{
		if (progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
	} catch (Exception ex)
	{

	}
	try
	{
		session.subjectSpinner.setAdapter(new TopicSpinnerAdapter(session, choices));
		session.subjectSpinner.setEnabled(true);
	} catch (Exception ex)
	{
		ServiceHelper.showToast(session, session.getResources().getString(R.string.error_1003));
	}
	// A false result, from a null response or an exception, shows the no-course confirm dialog
	// after the spinner step has run.
	if (!isFound)
	{
		ServiceHelper.showConfirmDialog(session, session.getString(R.string.nocourse), session.getString(R.string.msg_no_course), true);
	}
}

@Override
protected final void onPreExecute()
{
	progressDialog.setMessage(session.getString(R.string.pleasewait) + "\n" + session.getString(R.string.getting_subject));
	progressDialog.setCancelable(false);
	progressDialog.show();
	super.onPreExecute();
}
}
