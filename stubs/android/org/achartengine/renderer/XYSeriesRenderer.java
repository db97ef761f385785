/*
 * Stand-in for achartengine's XYSeriesRenderer: how one series is drawn (nothing is drawn here, so
 * its settings are taken and dropped).
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.text.NumberFormat;

public class XYSeriesRenderer {
    public void setColor(int color) { }
    public void setFillPoints(boolean fill) { }
    public void setShowLegendItem(boolean show) { }
    public void setDisplayChartValues(boolean display) { }
    public void setLineWidth(float width) { }
    public void setChartValuesTextAlign(Paint.Align align) { }
    public void setChartValuesFormat(NumberFormat format) { }
    public void setChartValuesTextSize(float size) { }
}
