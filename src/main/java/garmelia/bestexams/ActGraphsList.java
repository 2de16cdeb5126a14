/*
 * Lists the statistics graphs in a grid. onCreate builds the layout, applies fonts for a
 * non-default medium, and fills the grid from GraphGridAdapter with a layout animation. onStart
 * binds the back button and the item clicks.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

public class ActGraphsList extends Activity {

	private Button backButton;
	private GridView gridGraphs;

	@Override
	public void onBackPressed() {
		ExamSession.clearSession();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.statastics);
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));

		backButton = (Button) findViewById(R.id.btnBack);
		gridGraphs = (GridView) findViewById(R.id.gridGraphs);
		// Tablets get four columns; on other screens the column count from the layout is kept.
		if (ServiceHelper.isTabletScreen(this))
			gridGraphs.setNumColumns(4);
		gridGraphs.setAdapter(new GraphGridAdapter(this, this));
		gridGraphs.setLayoutAnimation(ServiceHelper.createLayoutAnimation());
		gridGraphs.startLayoutAnimation();

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Unlike onCreate, this runs on every start, so both listeners are bound again each time
		// the activity returns to the foreground.
		backButton.setOnClickListener(new CloseClickListener(this));
		gridGraphs.setOnItemClickListener(new GraphItemClickListener(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
