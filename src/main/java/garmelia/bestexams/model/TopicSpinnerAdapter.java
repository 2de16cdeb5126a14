/*
 * Adapts a list of strings to a spinner: count and item come straight from the list, and each id
 * equals its position. getView reuses a recycled row or inflates guj_font and sets shruti.ttf on
 * every row. Only row 0, when it shows the all or choose string, switches to the medium's font, so
 * that row alone shows mangal.ttf under fontMangalCode. BaseAdapter's default getDropDownView
 * calls getView, so drop-down rows get the same treatment.
 */
package garmelia.bestexams.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.R;

/**
 * Spinner rows for the app's name lists (subjects, topics, exams, languages and the like),
 * drawn with fonts loaded from assets.
 */
public final class TopicSpinnerAdapter extends BaseAdapter implements SpinnerAdapter
{
    private Context context;
    /**
     * Stored as given, not copied; getCount, getItem and getView read it on each call.
     */
    private ArrayList<String> items;

    public TopicSpinnerAdapter(Context context, ArrayList<String> items)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps its inflated layout; only the font and text are reset below.
        if (convertView == null)
            convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guj_font, null);
        TextView textView = (TextView)convertView.findViewById(R.id.lblGujTopic);
        textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "shruti.ttf"));
        if ((position == 0))
        {
            // Both placeholder branches pick fonts the same way; for any other medium the row
            // keeps shruti.ttf.
            if (this.items
                    .get(0).equals(this.context.getResources()
                            .getString(R.string.all)))
            {
                if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode))
                    textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "shruti.ttf"));
                else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode))
                    textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "mangal.ttf"));
            } else if (this.items
                    .get(0).equals(this.context.getResources().getString(R.string.choose)))
                if (AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode))
                    textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "shruti.ttf"));
                else if (AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode))
                    textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "mangal.ttf"));
        }
        textView.setText(this.items.get(position));
        return convertView;
    }
}
