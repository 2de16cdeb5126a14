/*
 * Builds a day, month and year chooser inside its own title-less dialog, driven by one shared
 * Calendar that starts at the current date. Each plus or minus button has a listener that changes
 * the calendar and rewrites the three text fields from it. Typing in the day or year field goes
 * the other way through text watchers, and the year field's focus listener restores its text when
 * focus leaves. Those helper classes reach the fields directly, so the displays, calendar, month
 * names and year bounds are package-visible. Button fonts depend on AppSettings.mediumCode, and
 * the picker becomes the dialog's content at the end of construction.
 */
package garmelia.bestexams.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

import garmelia.bestexams.R;

public final class DatePicker extends LinearLayout {

	/**
	 * Order matters: listeners and watchers exist before the inflated views are looked up and
	 * wired, and the dialog's content is set last, once the whole view tree is built.
	 */
	public DatePicker(Context ctx) {
		super(ctx, null);
		// The range 1900 to 2100 is what the year buttons wrap around and what YearTextWatcher
		// clamps typed years to.
		minYear = 1900;
		maxYear = 2100;
		// Indexed by Calendar.MONTH, from 0 for January to 11 for December.
		monthNames = (new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
		monthPlusListener = new MonthPlusListener(this);
		monthMinusListener = new MonthMinusListener(this);
		datePlusListener = new DatePlusListener(this);
		dateMinusListener = new DateMinusListener(this);
		yearPlusListener = new YearPlusListener(this);
		yearMinusListener = new YearMinusListener(this);
		yearFocusListener = new YearFocusListener(this);
		dateWatcher = new DateTextWatcher(this);
		yearWatcher = new YearTextWatcher(this);
		dateSetListener = null;
		context = ctx;
		calendar = Calendar.getInstance();
		dialog = new Dialog(ctx);
		// The layout is inflated without a parent and then added to this LinearLayout, so every
		// view lookup below goes through root.
		root = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.datepicker, null);
		setBackgroundColor(Color.TRANSPARENT);
		addView(root);
		okButton = (Button)root.findViewById(R.id.btnOk);
		cancelButton = (Button)root.findViewById(R.id.btnCancel);
		// A medium code equal to fontShrutiCode or fontMangalCode switches both buttons to the
		// matching font asset; any other code keeps the default typeface.
		if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
			okButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
			cancelButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "shruti.ttf"));
		} else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
			okButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
			cancelButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "mangal.ttf"));
		}
		// Only the cancel button gets a click listener in this class; okButton is left without one
		// and is public.
		cancelButton.setOnClickListener(new CancelClickListener(this));
		monthPlusButton = (Button)root.findViewById(R.id.month_plus);
		monthPlusButton.setOnClickListener(monthPlusListener);
		monthDisplay = (EditText)root.findViewById(R.id.month_display);
		monthMinusButton = (Button)root.findViewById(R.id.month_minus);
		monthMinusButton.setOnClickListener(monthMinusListener);
		datePlusButton = (Button)root.findViewById(R.id.date_plus);
		datePlusButton.setOnClickListener(datePlusListener);
		dateDisplay = (EditText)root.findViewById(R.id.date_display);
		// Watchers are attached before updateDisplay runs, so its setText calls already go through
		// them and set the same day and year back on the calendar.
		dateDisplay.addTextChangedListener(dateWatcher);
		dateMinusButton = (Button)root.findViewById(R.id.date_minus);
		dateMinusButton.setOnClickListener(dateMinusListener);
		yearPlusButton = (Button)root.findViewById(R.id.year_plus);
		yearPlusButton.setOnClickListener(yearPlusListener);
		yearDisplay = (EditText)root.findViewById(R.id.year_display);
		yearDisplay.setOnFocusChangeListener(yearFocusListener);
		yearDisplay.addTextChangedListener(yearWatcher);
		yearMinusButton = (Button)root.findViewById(R.id.year_minus);
		yearMinusButton.setOnClickListener(yearMinusListener);
		updateDisplay();
		try {
			// The filter gets the current month's length, e.g. 28 for February in a non-leap year.
			dateDisplay.setFilters(new InputFilter[] { new RangeInputFilter(this, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) });
			// A LengthFilter of 4 caps the year at four characters, the exact length
			// YearTextWatcher waits for before applying a year.
			InputFilter yearFilters[] = { new android.text.InputFilter.LengthFilter(4) };
			yearDisplay.setFilters(yearFilters);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// FEATURE_NO_TITLE must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the dialog opens.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(this);
	}

	/**
	 * MONTH is 0-based, matching monthNames.
	 */
	public final void updateDisplay() {
		monthDisplay.setText(monthNames[calendar.get(Calendar.MONTH)]);
		dateDisplay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));
	}

	/**
	 * Rebuilds the day field's filter with the current month's length, e.g. 29 after moving to
	 * February 2024 or 31 for March; the month and year listeners call it after changing the
	 * calendar. If building the filter fails, the day text is rewritten from the calendar instead.
	 */
	public final void updateDayRange() {
		try {
			dateDisplay.setFilters(new InputFilter[] { new RangeInputFilter(this, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) });
		} catch (Exception e) {
			dateDisplay.setText((new StringBuilder()).append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
			e.printStackTrace();
		}
	}

	public final void notifyDateChanged() {
		if (dateSetListener != null) {
		}
	}

	private Context context;
	private View root;
	/**
	 * The displays, calendar, monthNames and year bounds are package-visible because the listener
	 * and watcher classes read and write them directly.
	 */
	EditText monthDisplay;
	EditText dateDisplay;
	EditText yearDisplay;
	public Button okButton;
	public Button cancelButton;
	int minYear;
	int maxYear;
	private Button monthPlusButton;
	private Button monthMinusButton;
	private Button datePlusButton;
	private Button dateMinusButton;
	private Button yearPlusButton;
	private Button yearMinusButton;
	String monthNames[];
	/**
	 * The selected date; every button, watcher and the day filter work from this one public
	 * instance.
	 */
	public Calendar calendar;
	/**
	 * Created in the constructor, with this picker as its content and no title bar.
	 */
	public Dialog dialog;
	android.view.View.OnClickListener monthPlusListener;
	android.view.View.OnClickListener monthMinusListener;
	android.view.View.OnClickListener datePlusListener;
	android.view.View.OnClickListener dateMinusListener;
	android.view.View.OnClickListener yearPlusListener;
	android.view.View.OnClickListener yearMinusListener;
	android.view.View.OnFocusChangeListener yearFocusListener;
	TextWatcher dateWatcher;
	TextWatcher yearWatcher;
	DateSetListener dateSetListener;
}
