/*
 * Stand-in for achartengine's XYSeriesRenderer: how one series is drawn (plain fields, no drawing).
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.text.NumberFormat;

public class XYSeriesRenderer {
    private int color;
    private boolean fillPoints, showLegendItem, displayChartValues;
    private float lineWidth, chartValuesTextSize;
    private Paint.Align chartValuesTextAlign;
    private NumberFormat chartValuesFormat;

    public void setColor(int color) { this.color = color; }
    public void setFillPoints(boolean fill) { fillPoints = fill; }
    public void setShowLegendItem(boolean show) { showLegendItem = show; }
    public void setDisplayChartValues(boolean display) { displayChartValues = display; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setChartValuesTextAlign(Paint.Align align) { chartValuesTextAlign = align; }
    public void setChartValuesFormat(NumberFormat format) { chartValuesFormat = format; }
    public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }
}
