package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.BarChart;

/**
 * Stand-in for achartengine's GraphicalView: the view showing a chart (it draws nothing here).
 */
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
