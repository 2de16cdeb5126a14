/*
 * Shows exam items by inflating the time_managment_report layout and attaching a ReportItemAdapter
 * to its lstReport list. The adapter receives this view along with the data. The view offers two
 * helpers that map an item's color string or attempt state to a drawable.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamInfo2;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class ReportListView extends LinearLayout {
	
	Context context;
	String language;
			
	/**
	 * data must be non-empty. The language comes from the first item's languageId, so an empty list
	 * throws IndexOutOfBoundsException.
	 */
	public ReportListView(Context context, ArrayList<ExamInfo2> data) {
		super(context);

		this.context = context;
		this.language = data.get(0).getLanguageId();
		
		setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT));
				
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with a null parent, so the layout's own root parameters are not applied. The
		// next statement sets fill-parent sizes explicitly.
		View v = inflater.inflate(R.layout.time_managment_report, null);

		v.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT));
		
		ListView lstReport = (ListView)v.findViewById(R.id.lstReport);
		lstReport.setAdapter(new ReportItemAdapter(this, context, data));

		addView(v);
		
		// Runs after addView, so the inflated list is already a child when fonts are applied.
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this.context, this);			
		}
	}
	
	public Drawable getBulletDrawable(String color) {
		// The color is compared in lower case, so "Red" and "RED" both give the red bullet. Any
		// other text gives grey, and a null color throws.
		if (color.toLowerCase().equals("red"))
			return getResources().getDrawable(R.drawable.bullet_red);
		else if (color.toLowerCase().equals("green"))
			return getResources().getDrawable(R.drawable.bullet_green);
		else
			return getResources().getDrawable(R.drawable.bullet_grey);
	}
	
	/**
	 * correct is checked only when attempted is "1"; otherwise a dash is shown whatever correct
	 * holds. A null attempted throws.
	 */
	public Drawable getAnswerSign(ExamInfo2 data) {
		if (data.getAttempted().equals("1")) {
			// Only the exact string "1" counts as correct; any other value, including "0" or "",
			// shows the incorrect sign. A null correct throws.
			if (data.getCorrect().equals("1"))
				return getResources().getDrawable(R.drawable.correct_sign);
			else
				return getResources().getDrawable(R.drawable.incorrect_sign);
		}
		else
			return getResources().getDrawable(R.drawable.dash);
	}
}
