/*
 * Loads a per-question time comparison for one exam in the background and turns it into a line
 * chart. doInBackground fetches the report through ReportRequests, names one series per scored
 * user and builds cumulative seconds per question for each user. onPostExecute then replaces the
 * activity's content with a LineChartView, or shows error_1003 when nothing came back.
 * onPreExecute creates the progress dialog that onPostExecute dismisses, so the task has to run
 * through execute rather than by calling doInBackground directly.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import garmelia.bestexams.chart.LineChartData;
import garmelia.bestexams.chart.LineChartView;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartDataTask extends AsyncTask {
    private garmelia.bestexams.model.LoadingDialog progressDialog;
    org.c.a.g reportNode;
    org.c.a.g rows;
    org.c.a.g currentRow;

    ChartDataTask(ActChartView chartView) {
        super();
        this.chartView = chartView;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The first execute argument is the exam ID, and the argument array must be a String[] or
        // this cast fails.
        String examID = ((String[]) params)[0];
        LineChartData chartData = null;
        reportNode = ReportRequests.fetchComparisonTimeSpentPerQuestion(examID);
        // A null reply leaves chartData null, which onPostExecute reports as error_1003.
        if (reportNode != null) {
            chartData = new LineChartData();
            chartData.setChartTitle(chartView.getString(R.string.comparison_report));
            chartData.setXAxisTitle(chartView.getString(R.string.que));
            chartData.setYAxisTitle(chartView.getString(R.string.time_in_sec));
            final ArrayList<String> seriesNames = new ArrayList<String>();
            int userCount = 0;
            rows = (org.c.a.g) reportNode.a(1);
            rows = (org.c.a.g) rows.a(0);
            // Scored users must come first, because counting stops at the first row with an empty
            // Score. Rows from that one onward are read as chart points.
            for (int i = 0; i < rows.a(); i++) {
                currentRow = (org.c.a.g) rows.a(i);
                if (!ServiceHelper.getSoapProperty(currentRow, "Score")
                        .equals("")) {
                    userCount += 1;
                    // The row whose UserID equals AppSettings.userId is labelled
                    // with R.string.you instead of its Fullname.
                    if (ServiceHelper.getSoapProperty(currentRow, "UserID")
                            .equals(AppSettings.userId))
                        seriesNames.add(
                                chartView.getString(R.string.you));
                    else
                        seriesNames.add(ServiceHelper
                                .getSoapProperty(currentRow, "Fullname"));
                } else
                    break;
            }
            chartData.setSeriesNames(seriesNames);
            chartData.setSeriesCount(userCount);
            // The rows after that run hold pointCount rows per user, in series order. Example: 3
            // users and a bound of 33 give (33 - 3) / 3 = 10 points each. Without a scored row
            // there are none.
            int pointCount = userCount == 0 ? 0 : (rows.a() - userCount) / userCount;
            // The x values are question numbers 1 to pointCount, shared by every series as the
            // single entry of the primary list.
            final double[] xValues = new double[pointCount];
            final List primary = new ArrayList();
            for (int i = 0; i < pointCount; i++)
                xValues[i] = i + 1;
            primary.add(xValues);
            chartData.setPrimaryValues(primary);
            int index = userCount, blockEnd = userCount + pointCount;
            double max = 0, runningTotal;
            final List secondary = new ArrayList();
            // index keeps running across users while blockEnd moves one block ahead, so user i
            // reads rows userCount + i * pointCount up to the next block.
            for (int i = 0, j = 0; i < userCount; i++, j = 0) {
                // runningTotal restarts for each user, and each y value is the sum of durations so
                // far. Example: durations 10, 20 and 5 give 10, 30 and 35.
                runningTotal = 0;
                final double[] yValues = new double[pointCount];
                for (; index < blockEnd; index++, j++) {
                    currentRow = (org.c.a.g) rows.a(index);
                    runningTotal += Double.parseDouble(ServiceHelper.getSoapProperty(currentRow,
                            "TotalDurationInSecond"));
                    yValues[j] = runningTotal;
                }
                secondary.add(yValues);
                // max keeps the largest final total over all users and is passed to setMaxValue.
                max = max < runningTotal ? runningTotal : max;
                blockEnd += pointCount;
            }
            chartData.setMaxValue(max);
            chartData.setSecondaryValues(secondary);
        }
        return chartData;
    }

    @Override
    protected final void onPostExecute(Object result) {
        LineChartData chartData = (LineChartData) result;
        // The dialog is dismissed before either branch, so it never stays over the chart or the
        // toast.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (chartData != null) {
            LineChartView lineChartView = new LineChartView(chartView, chartData);
            chartView.setContentView(lineChartView);
        } else
            ServiceHelper.showToast(chartView,
                    chartView.getString(R.string.error_1003));
        super.onPostExecute(chartData);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = new garmelia.bestexams.model.LoadingDialog(chartView);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(chartView.getString(R.string.pleasewait));
        progressDialog.show();
        super.onPreExecute();
    }

    final ActChartView chartView;
}
