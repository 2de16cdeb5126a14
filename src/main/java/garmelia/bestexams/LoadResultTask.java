/*
 * Fetches one exam result from the service and shows it on the result activity. onPreExecute shows
 * a loading dialog that cannot be cancelled. doInBackground passes its first string to
 * getExamDetails and reaches the result record through a fixed chain of a(...) calls on the reply.
 * onPostExecute closes the dialog, writes each property to its label, reveals and animates the
 * rows, and copies the share fields onto the activity. Posting then goes ahead only when the
 * stored preference allows it. A null result finishes the activity with an error toast instead.
 */
package garmelia.bestexams;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class LoadResultTask extends AsyncTask<String, Void, org.c.a.g> {
	
	/* members */
	private final ActResult resultActivity;
	/**
	 * Created in the constructor, so it exists before onPreExecute shows it.
	 */
	private LoadingDialog dialog;
	/**
	 * root, container and item are kept as fields between steps; item is the value doInBackground
	 * returns.
	 */
	private org.c.a.g container;
	private org.c.a.g item;
	private org.c.a.g root;

	/**
	 * CONSTRUCTOR
	 */
	LoadResultTask(ActResult resultActivity)
	{
		this.resultActivity = resultActivity;
		this.dialog = new LoadingDialog(resultActivity);
	}
	
	protected final void onPreExecute() {
		dialog.setMessage(resultActivity.getString(R.string.pleasewait) + "\n" 
				+ resultActivity.getString(R.string.create_result));
		dialog.setCancelable(false);
		dialog.show();
		
		super.onPreExecute();
	}
	
	protected final org.c.a.g doInBackground(String... params) { 
		// item stays null unless the reply was non-null and every cast and lookup succeeded. Any
		// exception is swallowed, so each failure reaches onPostExecute as a null result.
		try {
			// get the exam result
			root = ServiceHelper.getExamDetails(params[0]);
			
			if (root != null) {
				container = (org.c.a.g) ((org.c.a.g)root.a(1)).a(0);
				item = (org.c.a.g) container.a(0);
			}
		}
		catch (Exception ex) {
			
		}		
		
		return item;
	}	
	
	protected final void onPostExecute(org.c.a.g result) {
		
		try {					
			// close the dialog
			try {
				// Closing the dialog has its own try, so a failure here cannot skip filling the
				// screen.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				
			} catch (Exception e) {
				// probably the asynctask has completed executing post
				// and by the time the dialog has been closed already
			}				
			
			if (result != null) {							
				
				// Long names are cut to 35 characters on tablets and 25 elsewhere. For example, a
				// 40-character name on a phone keeps its first 25 characters plus "...  ", 30
				// characters in all.
				String examName = ServiceHelper.getSoapProperty(result, "Name");			
				if (ServiceHelper.isTabletScreen(resultActivity)) {
					if (examName.length() > 35) {
						examName = examName.substring(0, 35) + "...  ";
					}
				}		
				else {
					if (examName.length() > 25) {
						examName = examName.substring(0, 25) + "...  ";
					}
				}			
				
				resultActivity.examName.setText(examName);
				resultActivity.totalQuestions.setText(ServiceHelper.getSoapProperty(result, "TotalQuestions"));
				resultActivity.maxMarks.setText(ServiceHelper.getSoapProperty(result, "MaximumMarks"));				
				resultActivity.attemptedCount.setText(ServiceHelper.getSoapProperty(result, "QuestionsAttempted"));
				resultActivity.correctCount.setText(ServiceHelper.getSoapProperty(result, "TotalCorrect"));
				resultActivity.incorrectCount.setText(ServiceHelper.getSoapProperty(result, "TotalIncorrect"));
				resultActivity.marksAdded.setText(ServiceHelper.getSoapProperty(result, "MarksAdded"));
				resultActivity.marksDeducted.setText(ServiceHelper.getSoapProperty(result, "MarksDeducted"));
				resultActivity.scoreLabel.setText(ServiceHelper.getSoapProperty(result, "Score"));						
								
				// The result layout is made visible only on this non-null path.
				LinearLayout loResult = (LinearLayout) resultActivity.findViewById(R.id.loResult);
				loResult.setVisibility(View.VISIBLE);
				
				// Each row loads its own animation, alternating between slide-in-right and
				// slide-in-left.
				RelativeLayout row = (RelativeLayout) resultActivity.findViewById(R.id.ro1);
				Animation anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_right_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro2);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_left_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro3);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_right_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro4);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_left_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro4);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_right_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro5);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_left_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro6);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_right_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro7);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_left_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro8);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_right_slow);
				row.startAnimation(anim);
				
				row = (RelativeLayout) resultActivity.findViewById(R.id.ro9);
				anim = AnimationUtils.loadAnimation(resultActivity, R.anim.slide_in_left_slow);
				row.startAnimation(anim);				
			
				try {					
					// shareName receives the shortened name, not the full one from the reply.
					resultActivity.shareName = examName;
					// ShareResultTask builds its message from the total questions and the total
					// correct.
					resultActivity.shareTotalQuestions = ServiceHelper.getSoapProperty(result, "TotalQuestions");
					resultActivity.shareTotalCorrect = ServiceHelper.getSoapProperty(result, "TotalCorrect");
					resultActivity.shareTotalIncorrect = ServiceHelper.getSoapProperty(result, "TotalIncorrect");
					resultActivity.shareScore = ServiceHelper.getSoapProperty(result, "Score");
					
					SharedPreferences pref = resultActivity.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE);
					// The flag defaults to true when the key is absent, so the session for posting
					// opens unless the preference was stored as false.
					boolean postResult = pref.getBoolean("POST_EXAM_RESULT", true);
					
					if (postResult) {
						resultActivity.openSession();
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			else {
				// The toast uses the application context, which stays valid after the activity
				// finishes.
				resultActivity.finish();
				ServiceHelper.showToast(resultActivity.getApplicationContext(), resultActivity.getString(R.string.error_1014));	
			}
			
			super.onPostExecute(result);
		} 
		catch (Exception ex) {
			throw ex;
		}		
	}	
}
