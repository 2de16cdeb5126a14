/*
 * Click handler for the back button that redraws the top-level group pie through
 * PieChartView2.showGroups.
 */
package garmelia.bestexams.chart;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final PieChartView2 chart;
    BackClickListener2(PieChartView2 chart){
        this.chart = chart;
    }


    @Override
    public final void onClick(View view) {
    	chart.showGroups();
    }}
