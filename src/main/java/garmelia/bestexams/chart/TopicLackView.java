/*
 * Builds a per-topic report view. The constructor groups sub-topics under each parent topic by
 * matching parentId to topicId and adds up their question, correct and attempted counts. When the
 * sub-topics cover only part of the parent's questions, it appends a computed remainder row.
 * topicGroups ends up parallel to topics, entry i for topics.get(i), and the inflated
 * topic_lack_report layout gets a LackReportAdapter built from this view and the topics list. The
 * public helpers map a number to a label, an advice string and a progress drawable using the bands
 * 40, 60 and 70.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ServiceHelper;

public final class TopicLackView extends LinearLayout
{
    Context context;
    /**
     * Entry i holds the matching sub-topics in their input order, then any remainder row; a topic
     * with no matching sub-topic gets an empty list.
     */
    ArrayList<ArrayList<TopicReport>> topicGroups;
    /**
     * Replaced in the constructor by the first topic's language id before any remainder row copies
     * it.
     */
    String language = "1";

    public TopicLackView(Context context, ArrayList<TopicReport> topics, ArrayList<TopicReport> subTopics)
    {
        super(context);
        this.context = context;
        // topics must not be empty; the first topic's language is used for every remainder
        // row.
        this.language = topics.get(0).getLanguageId();
        this.topicGroups = new ArrayList<>();
        // Every topic scans the whole sub-topic list, so the work grows as topics times
        // sub-topics; a sub-topic matching no topic id lands in no group, and one matching a
        // repeated topic id lands in each.
        for (int i = 0; i < topics.size(); i++)
        {
            ArrayList<TopicReport> group = new ArrayList<>();
            int questionSum = 0;
            int correctSum = 0;
            int attemptedSum = 0;
            for (int m = 0; m < subTopics.size(); m++)
                if (subTopics.get(m).getParentId().equals(topics.get(i).getTopicId()))
                {
                    group.add(subTopics.get(m));
                    // Sums are ints; a count string with spaces or a decimal point makes
                    // Integer.parseInt throw NumberFormatException and the constructor fails.
                    questionSum += Integer.parseInt(subTopics.get(m).getQuestionCount());
                    correctSum += Integer.parseInt(subTopics.get(m).getCorrectCount());
                    attemptedSum += Integer.parseInt(subTopics.get(m).getAttemptedCount());
                }
            // Adds a row for the share of the parent topic that its sub-topics do not cover
            if ((questionSum < Integer.parseInt(topics.get(i).getQuestionCount())) && (questionSum != 0))
            {
                // A parent with no sub-topics, or whose sub-topics report 0 questions, gets no
                // remainder row; parent 80 with a sum of 0 gives none. If remainingAttempted is 0,
                // the accuracy division below yields Infinity, or NaN when remainingCorrect is
                // also 0, and that text is stored.
                int remainingAttempted = Integer.parseInt(topics.get(i).getAttemptedCount()) - attemptedSum;
                // For example, a parent question count of 80 with sub-topics summing to 50 gives a
                // remainder of 30.
                int remainingQuestions = Integer.parseInt(topics.get(i).getQuestionCount()) - questionSum;
                int remainingCorrect = Integer.parseInt(topics.get(i).getCorrectCount()) - correctSum;
                TopicReport remainder = new TopicReport();
                remainder.setAttemptedCount(String.valueOf(remainingAttempted).trim());
                remainder.setCorrectCount(String.valueOf(remainingCorrect).trim());
                remainder.setQuestionCount(String.valueOf(remainingQuestions).trim());
                // Percentages of the remainder, e.g. 1 correct of 2 gives 50.0.
                remainder.setAccuracy(String.valueOf(remainingCorrect * 100.0 / remainingAttempted));
                remainder.setPercentCorrect(String.valueOf(remainingCorrect * 100.0 / remainingQuestions).trim());
                // Every remainder row gets the same fixed id "9999".
                remainder.setTopicId("9999");
                // Stored as 100 minus the correct share: 20 correct of 30 remaining gives about
                // 66.67 correct and 33.33 lacking, kept unrounded.
                remainder.setPercentLacking(String.valueOf(100 - remainingCorrect * 100.0 / remainingQuestions).trim());
                // The parent's name is followed directly, with no space, by the parent string in
                // brackets.
                remainder.setTopicName(topics.get(i).getTopicName() + "(" + getResources().getString(R.string.parent) + ")");
                remainder.setParentId(topics.get(i).getTopicId());
                remainder.setLanguageId(String.valueOf(this.language).trim());
                group.add(remainder);
            }
            this.topicGroups.add(group);
        }
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflating with a null root drops the layout's own root parameters, so they are set on
        // the next line.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topic_lack_report, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((ExpandableListView)view.findViewById(R.id.expListReport)).setAdapter(new LackReportAdapter(this, topics));
        addView(view);
        if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(this.context, this);
    }

    /**
     * Parses the text, formats it with "#.00" and US symbols so the separator is always a dot
     * whatever the device locale, then parses the result back; "66.666" gives 66.67. Text that is
     * not a number throws NumberFormatException.
     */
    public static double roundToTwoDecimals(String value)
    {
        double parsed = Double.parseDouble(value);
        double rounded = Double.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(parsed)).doubleValue();
        return rounded;
    }

    /**
     * Bands: up to 40 gives "Good", above 40 to 60 "Average", above 60 to 70 "Low", above 70 "Very
     * Low". NaN fails every comparison and gets "". The labels are fixed English text, not
     * resources.
     */
    public static String getPerformanceLabel(double value)
    {
        String label;
        if (value <= 40.0D)
            label = "Good";
        else if ((value > 40.0D) && (value <= 60.0D))
            label = "Average";
        else if ((value > 60.0D) && (value <= 70.0D))
            label = "Low";
        else if (value > 70.0D)
            label = "Very Low";
        else
            label = "";
        return label;
    }

    /**
     * Same bands as getPerformanceLabel: up to 60 gives the exam string alone, and above 60 gives
     * exam, a comma, then learning, so 65 gives both. NaN gives "".
     */
    public final String getAdvice(double value)
    {
        String advice;
        if (value <= 40.0D)
            advice = getResources().getString(R.string.exam);
        else if ((value > 40.0D) && (value <= 60.0D))
            advice = getResources().getString(R.string.exam);
        else if ((value > 60.0D) && (value <= 70.0D))
            advice = getResources().getString(R.string.exam) + "," + getResources().getString(R.string.learning);
        else if (value > 70.0D)
            advice = getResources().getString(R.string.exam) + "," + getResources().getString(R.string.learning);
        else
            advice = "";
        return advice;
    }

    /**
     * Above 60 gives the red drawable; 60 itself, anything lower and NaN give the blue one.
     */
    public final Drawable getProgressDrawable(double value)
    {
        return value > 60.0D ? getResources().getDrawable(R.drawable.progresscolor_red)
                : getResources().getDrawable(R.drawable.progresscolor_blue);
    }
}
