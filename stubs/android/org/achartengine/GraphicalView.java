/*
 * Stand-in for achartengine's GraphicalView: the view showing a chart (it draws nothing here).
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.BarChart;

public class GraphicalView extends View {
    private final BarChart chart;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        this.chart = chart;
    }

    public BarChart getChart() {
        return chart;
    }
}
