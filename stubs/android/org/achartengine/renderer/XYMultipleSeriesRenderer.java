/*
 * Stand-in for achartengine's XYMultipleSeriesRenderer: how a chart is drawn. Nothing is drawn here,
 * so it keeps only the x labels and the y-axis maximum; the other settings are taken and dropped.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer {

    public enum Orientation {
        HORIZONTAL
    }

    private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
    private double yAxisMax;

    public void setOrientation(Orientation orientation) { }
    public void setXLabels(int xLabels) { }
    public void setYLabels(int yLabels) { }
    public void setXTitle(String title) { }
    public void setYTitle(String title) { }
    public void setXLabelsPadding(float padding) { }
    public void setChartTitleTextSize(float size) { }
    public void setAxisTitleTextSize(float size) { }
    public void setLabelsTextSize(float size) { }
    public void setGridColor(int color) { }
    public void setYLabelsColor(int scale, int color) { }
    public void setXLabelsColor(int color) { }
    public void setLabelsColor(int color) { }
    public void setBackgroundColor(int color) { }
    public void setMarginsColor(int color) { }
    public void setApplyBackgroundColor(boolean apply) { }
    public void setZoomButtonsVisible(boolean visible) { }
    public void setPanEnabled(boolean x, boolean y) { }
    public void setClickEnabled(boolean enabled) { }
    public void setZoomEnabled(boolean x, boolean y) { }
    public void setZoomEnabled(boolean enabled) { }
    public void setExternalZoomEnabled(boolean enabled) { }
    public void setShowGridX(boolean show) { }
    public void setShowGridY(boolean show) { }
    public void setShowGrid(boolean show) { }
    public void setFitLegend(boolean fit) { }
    public void setAntialiasing(boolean antialiasing) { }
    public void setInScroll(boolean inScroll) { }
    public void setXLabelsAlign(Paint.Align align) { }
    public void setYLabelsAlign(Paint.Align align) { }
    public void setTextTypeface(String name, int style) { }
    public void setYAxisMax(double max) { yAxisMax = max; }
    public void setXAxisMin(double min) { }
    public void setXAxisMax(double max) { }
    public void setBarSpacing(double spacing) { }
    public void setBarWidth(float width) { }
    public void setMargins(int[] margins) { }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public void addSeriesRenderer(XYSeriesRenderer renderer) { }

    public String getXTextLabel(Double x) { return xTextLabels.get(x); }
    public double getYAxisMax() { return yAxisMax; }
}
