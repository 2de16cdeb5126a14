package garmelia.bestexams.model;

import android.text.InputFilter;
import android.text.Spanned;

// Accepts an edit only while the resulting number lies between the two bounds, in whichever order they are given
final class RangeInputFilter implements InputFilter
{
    final DatePicker picker;
    private int minValue;
    private int maxValue;

    /**
     * The lower bound is always 1; only the upper bound comes from the caller.
     */
    public RangeInputFilter(DatePicker picker, int maxValue)
    {
        this.picker = picker;
        this.minValue = 1;
        this.maxValue = maxValue;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd)
    {
        try
        {
            // The typed text replaces the edited range of the current text. Empty, non-numeric or
            // out-of-int-range text throws, and the edit is rejected.
            int value = Integer.parseInt(new StringBuilder(String.valueOf(dest.toString())).replace(destStart, destEnd, source.subSequence(start, end).toString()).toString());
            int min = this.minValue;
            int max = this.maxValue;
            boolean inRange;
            if (max > min)
            {
                if ((value >= min) && (value <= max))
                    inRange = true;
                else
                    inRange = false;
            }
            else if ((value >= max) && (value <= min))
                inRange = true;
            else
                inRange = false;
            // Returning null keeps the edit as typed; the empty string below discards it.
            if (inRange)
                return null;
        }
        catch (java.lang.NumberFormatException e)
        {
        }
        return "";
    }
}
