/*
 * Lets the user choose a subject, then a topic, then a unit to start a new session. The subject
 * spinner is filled by SubjectLoadTask, and the topic and unit spinners start disabled. onStart
 * builds every button, spinner and animation listener with this activity, so they all share its
 * fields: the loaded lists, the selected indexes, topicsDocument with its "topics" and "tnoq"
 * parts, and the request strings. loadUnits refills the unit spinner for one topic.
 * showAddTotalDialog asks how many questions to take from the selected topic or unit. The paused
 * flag makes this setup happen only once per instance.
 */
package garmelia.bestexams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.model.TopicItem;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Activity to start new session
 */
public class ActStartNewSession extends Activity {

	/**
	 * The nodes that loadUnits scans; each one is read through ServiceHelper.getSoapProperty by
	 * field name, such as ID, ParentID and Name.
	 */
	org.c.a.g topicNodes;
	Button nextButton;
	Button backButton;
	private Button clearButton;
	LinearLayout startExamLayout;
	LinearLayout examDetailsLayout;
	org.b.f topicsDocument;
	org.b.i topicsElement;
	org.b.i totalQuestionsElement;
	String ipAddress;
	String requestedExamId;
	/**
	 * showAddTotalDialog reads these as direct indexes into topicList and unitList, so they must
	 * stay within those lists' sizes.
	 */
	int selectedTopicIndex;
	int selectedUnitIndex;

	Animation slideLeftAnim;
	Animation slideRightAnim;

	ArrayList<String> topicNames;
	public String languageId;
	public String examId;
	/**
	 * Subject id
	 */
	public String subjectId;
	public String standardId;
	public String examType;
	public String resultCode;
	public String userName;
	public String userToken;
	public String lastSearch;
	public String sortOrder;
	public String languageCode;
	private TextView titleLabel;

	/**
	 * Written as text into totalQuestionsElement in onCreate, where it is still 0.
	 */
	int totalQuestions = 0;
	public String enabledFlag = "true";
	public final String oneValue = "1";
	public final String zeroValue = "0";
	public final String twoValue = "2";
	public final String onValue = "on";
	public final String nullValue = "Null";
	public final String defaultZeroValue = "0";
	/**
	 * Set in onPause and never cleared in this class, so onStart does its setup only on the first
	 * start.
	 */
	private boolean paused = false;
	String selectionText = "";
	/**
	 * The session request that StartSessionTask sends, filled by StartSessionClickListener and
	 * ConfirmStartClickListener; subjectName is the chosen subject's name.
	 */
	String topicsXml, randomQuestions, randomOptions, canSaveSession, isTraining, duration, sessionName,
			sessionMode, subjectName;

	ArrayList<SubjectItem> subjectList;
	ArrayList<TopicItem> topicList;
	ArrayList<TopicItem> unitList;
	Spinner subjectSpinner;
	LinearLayout testContainer;
	Spinner topicSpinner;
	Spinner unitSpinner;

	/**
	 * Loads the units for the selected topic
	 * 
	 * @param topicId
	 */
	public final void loadUnits(final String topicId)
	{
		// A new list on every call, so the units of a previously chosen topic are dropped.
		unitList = new ArrayList<TopicItem>();

		ArrayList<String> unitNames = new ArrayList<String>();
		// The first row is the "choose" prompt, so unitNames is one longer than unitList and
		// spinner position n is unitList entry n-1. For example, two matching units give three
		// rows.
		unitNames.add(getString(R.string.choose));

		for (int i = 0; i < topicNodes.a(); i++)
		{
			org.c.a.g node = (org.c.a.g) topicNodes.a(i);
			TopicItem item = new TopicItem();
			// Only nodes whose ParentID equals topicId are units of this topic; every other node
			// is skipped.
			if (ServiceHelper.getSoapProperty(node, "ParentID")
					.equals(topicId))
			{
				item.setId(ServiceHelper.getSoapProperty(node, "ID"));
				item.setLanguageId(ServiceHelper.getSoapProperty(node,
						"LanguageID"));
				item.setName(ServiceHelper.getSoapProperty(node, "Name"));
				item.setStandardId(ServiceHelper
						.getSoapProperty(node, "StandardID"));
				item.setSubjectId(ServiceHelper
						.getSoapProperty(node, "SubjectID"));
				item.setTag(ServiceHelper.getSoapProperty(node, "Tag"));
				item.setTotalQuestions(ServiceHelper.getSoapProperty(node,
						"TotalQuestions"));
				item.setParentId(ServiceHelper.getSoapProperty(node, "ParentID"));

				unitList.add(item);
				unitNames.add(item.getName());
			}
		}
		// With no units the spinner is disabled and its current adapter is left in place.
		if (unitList.isEmpty())
		{
			unitSpinner.setEnabled(false);
		}
		else
		{
			unitSpinner.setEnabled(true);
			TopicSpinnerAdapter spinnerAdapter = new TopicSpinnerAdapter(this,
					unitNames);
			unitSpinner.setAdapter(spinnerAdapter);
		}

	}

	/**
	 * Shows the dialog to enter the total number of questions for the
	 * selected topic or unit
	 * 
	 * @param forUnit
	 *            true for the selected unit, false for the selected topic
	 */
	@SuppressLint("InflateParams")
	public final void showAddTotalDialog(final boolean forUnit)
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		TopicItem item;
		if (forUnit)
		{
			// forUnit takes the item from unitList at selectedUnitIndex; otherwise it comes from
			// topicList at selectedTopicIndex.
			item = unitList.get(selectedUnitIndex);
		}
		else
		{
			item = topicList.get(selectedTopicIndex);
		}
		view = inflater.inflate(R.layout.alert_add_total_que, null);

		// Fonts are applied to the inflated view only when the medium is not the default language
		// code, the same rule onCreate uses.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{
			ServiceHelper.applyFonts(this, view);
		}

		final EditText add_total_text = (EditText) view
				.findViewById(R.id.txtTotalQue);

		TextView totalValueLabel = (TextView) view
				.findViewById(R.id.lblTotalQue);

		// Shows the item's question count in parentheses; a count of 25 shows "(25)".
		totalValueLabel.setText("(" + item.getQuestionCount() + ")");

		final RadioButton total_radio = (RadioButton) view
				.findViewById(R.id.radAddQue);
		// CheckBoxEnableListener is given the count field, which ties that field to this radio
		// button's checked state.
		total_radio.setOnCheckedChangeListener(new CheckBoxEnableListener(this,
				add_total_text));

		// The choose-a-unit option is hidden when the dialog is already for a unit or when the
		// current topic has no units.
		if (forUnit || unitList.isEmpty())
		{
			final RadioButton selectUnit = (RadioButton) view
					.findViewById(R.id.radSelectUnit);
			selectUnit.setVisibility(View.GONE);
		}

		Button dialogOk = (Button) view.findViewById(R.id.btnOk);
		// The OK listener gets the whole view, the count field, the chosen item, the forUnit mode
		// and the dialog itself.
		dialogOk.setOnClickListener(new AddTopicClickListener(this, view,
				add_total_text, item, forUnit, dialog));

		Button dialogCancel = (Button) view.findViewById(R.id.btnCancel);
		dialogCancel.setOnClickListener(new TopicDialogCancelClickListener(this,
				dialog));

		dialog.setContentView(view);
		// Set after setContentView so the dialog spans the full screen width and wraps its content
		// height.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// Back only finishes; no selection or request state is saved.
		this.finish();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Android accepts the no-title request only before content is set, so it must precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_new_session);
		// The whole content view gets custom fonts only when AppSettings.mediumCode differs from
		// LanguageCodes.defaultValue.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{
			View rootView = this.getWindow().getDecorView()
					.findViewById(android.R.id.content);
			ServiceHelper.applyFonts(this, rootView);
		}
		titleLabel = (TextView) findViewById(R.id.lblTitle);
		subjectSpinner = (Spinner) findViewById(R.id.spnSubject);
		topicSpinner = (Spinner) findViewById(R.id.spnTopic);
		unitSpinner = (Spinner) findViewById(R.id.spnUnit);
		testContainer = (LinearLayout) findViewById(R.id.scrollTestContainer);

		startExamLayout = (LinearLayout) findViewById(R.id.loStartExam);
		examDetailsLayout = (LinearLayout) findViewById(R.id.loExamDetails);
		titleLabel.setText(ActMainMenu.sessionType);
		// Both spinners stay disabled until data arrives; loadUnits enables the unit spinner when
		// it finds units.
		topicSpinner.setEnabled(false);
		unitSpinner.setEnabled(false);
		nextButton = (Button) findViewById(R.id.btnNext);
		backButton = (Button) findViewById(R.id.btnBack);
		clearButton = (Button) findViewById(R.id.btnClear);

		// topicsDocument gets a "topics" part containing "tnoq", whose text starts as the total
		// count "0".
		topicsDocument = org.b.g.a().b();
		topicsElement = topicsDocument.a("topics");
		totalQuestionsElement = topicsElement.a("tnoq");
		totalQuestionsElement.d(String.valueOf(totalQuestions));
		topicNames = new ArrayList<String>();

		// When the session type chosen in ActMainMenu is flash cards, the next button gets the
		// start-session label instead of its layout text.
		if (ActMainMenu.sessionType.equals(getString(R.string.flash_cards)))
		{
			nextButton.setText(getString(R.string.start_session));
		}

	}

	@Override
	protected void onPause()
	{
		paused = true;
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		// Start analytics
		com.google.analytics.tracking.android.p.a().a(this);

		// Skipped after any pause. This keeps listeners from being attached again and keeps
		// subjects from being reloaded when the activity comes back.
		if (!paused)
		{
			SubjectLoadTask subjectTask = new SubjectLoadTask(this);
			subjectTask.execute();

			this.slideLeftAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_out_left);
			slideLeftAnim.setAnimationListener(new SlideLeftAnimationListener(
					this));

			this.slideRightAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_out_right);
			slideRightAnim.setAnimationListener(new SlideRightAnimationListener(
					this));

			nextButton.setOnClickListener(new StartSessionClickListener(this));
			backButton.setOnClickListener(new AnimateBackClickListener(this));
			clearButton.setOnClickListener(new ResetSessionClickListener(this));

			subjectSpinner
					.setOnItemSelectedListener(new SubjectSelectedListener(this));

			topicSpinner
					.setOnItemSelectedListener(new TopicSelectedListener(this));

			unitSpinner
					.setOnItemSelectedListener(new SubtopicSelectedListener(
							this));

		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop()
	{
		super.onStop();

		// Stop analytics
		com.google.analytics.tracking.android.p.a().b(this);
	}

}
