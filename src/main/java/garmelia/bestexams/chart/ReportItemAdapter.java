package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.R;
import garmelia.bestexams.model.ExamInfo2;
import garmelia.bestexams.model.LanguageCodes;

/**
 * Binds one ExamInfo2 per row of the time-management report list. The host supplies the context,
 * the language code used to pick a font, and the answer-sign and result-colour drawables.
 */
final class ReportItemAdapter extends ArrayAdapter<ExamInfo2> {

	final ReportListView host;
	private ArrayList<ExamInfo2> items;

	/**
	 * The raw list must hold only ExamInfo2 items, because getView casts each one when it reads
	 * it.
	 */
	public ReportItemAdapter(final ReportListView view, final Context context, final ArrayList items) {

		super(context, 0, items);
		this.host = view;
		this.items = items;
	}

	/**
	 * A new row is inflated on every call and convertView is not reused, so no state from an
	 * earlier row can leak into this one.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {

		final View row;
		final LayoutInflater inflater;
		final TextView txtQueNo, txtTime, txtAverageTime, txtBestTime;
		TextView txtTopic;
		final ImageView imgResult, imgAnsMode;
		final ExamInfo2 item = items.get(position);

		inflater = (LayoutInflater) this.host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.list_item_time_managment_report, null);

		// The font is chosen by comparing the host language with the language font codes. Any other
		// language keeps the layout's default typeface.
		if (this.host.language.equals(LanguageCodes.fontShrutiCode)) {

			txtTopic = (TextView) row.findViewById(R.id.lblTopic);
			txtTopic.setTypeface(Typeface.createFromAsset(this.host.context.getAssets(), "shruti.ttf"));
		} else if (this.host.language.equals(LanguageCodes.fontMangalCode)) {

			txtTopic = (TextView) row.findViewById(R.id.lblTopic);
			txtTopic.setTypeface(Typeface.createFromAsset(this.host.context.getAssets(), "mangal.ttf"));
		}

		txtQueNo = ((TextView) row.findViewById(R.id.lblQueNo));
		// This fetches the same lblTopic view again, so a typeface set above is kept.
		txtTopic = ((TextView) row.findViewById(R.id.lblTopic));
		// durationSeconds goes to lblTime, averageTime to lblAvgtime and bestTime to lblBestTime.
		txtTime = ((TextView) row.findViewById(R.id.lblTime));
		txtAverageTime = ((TextView) row.findViewById(R.id.lblAvgtime));
		txtBestTime = ((TextView) row.findViewById(R.id.lblBestTime));
		imgResult = ((ImageView) row.findViewById(R.id.imgCorrect));
		imgAnsMode = ((ImageView) row.findViewById(R.id.imgResult));

		// Numbering is 1-based, so position 0 shows "Q-1".
		txtQueNo.setText("Q-" + (position + 1));
		txtTopic.setText(item.getTopic());
		txtTime.setText(item.getDurationSeconds());
		txtAverageTime.setText(item.getAverageTime());
		// A best time of "0" is shown as "---". Any other value is shown as it is.
		if (item.getBestTime().equals("0")) {

			txtBestTime.setText("---");
		} else {

			txtBestTime.setText(item.getBestTime());
		}
		imgResult.setImageDrawable(this.host.getAnswerSign(item));
		imgAnsMode.setImageDrawable(this.host.getBulletDrawable(item.getResultColor()));
		return row;
	}
}
