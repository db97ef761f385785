/*
 * Stand-in for achartengine's XYMultipleSeriesRenderer: axes, labels and series renderers of a
 * chart (plain fields, no drawing).
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
    private Orientation orientation;
    private String xTitle, yTitle, textTypefaceName;
    private int xLabels, yLabels, gridColor, yLabelsColor, xLabelsColor, labelsColor, backgroundColor, marginsColor, textTypefaceStyle;
    private float xLabelsPadding, chartTitleTextSize, axisTitleTextSize, labelsTextSize, barWidth;
    private double yAxisMax, xAxisMin, xAxisMax, barSpacing;
    private boolean zoomButtonsVisible, panXEnabled, panYEnabled, clickEnabled, zoomXEnabled, zoomYEnabled, zoomEnabled,
            showGridX, showGridY, fitLegend, externalZoomEnabled, antialiasing, inScroll, applyBackgroundColor;
    private Paint.Align xLabelsAlign, yLabelsAlign;
    private int[] margins;

    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    public void setXLabels(int xLabels) { this.xLabels = xLabels; }
    public void setYLabels(int yLabels) { this.yLabels = yLabels; }
    public void setXTitle(String title) { xTitle = title; }
    public void setYTitle(String title) { yTitle = title; }
    public void setXLabelsPadding(float padding) { xLabelsPadding = padding; }
    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setGridColor(int color) { gridColor = color; }
    public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public void setLabelsColor(int color) { labelsColor = color; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public void setZoomButtonsVisible(boolean visible) { zoomButtonsVisible = visible; }
    public void setPanEnabled(boolean x, boolean y) { panXEnabled = x; panYEnabled = y; }
    public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
    public void setZoomEnabled(boolean x, boolean y) { zoomXEnabled = x; zoomYEnabled = y; }
    public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
    public void setExternalZoomEnabled(boolean enabled) { externalZoomEnabled = enabled; }
    public void setShowGridX(boolean show) { showGridX = show; }
    public void setShowGridY(boolean show) { showGridY = show; }
    public void setShowGrid(boolean show) { showGridX = show; showGridY = show; }
    public void setFitLegend(boolean fit) { fitLegend = fit; }
    public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
    public void setInScroll(boolean inScroll) { this.inScroll = inScroll; }
    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setTextTypeface(String name, int style) { textTypefaceName = name; textTypefaceStyle = style; }
    public void setYAxisMax(double max) { yAxisMax = max; }
    public void setXAxisMin(double min) { xAxisMin = min; }
    public void setXAxisMax(double max) { xAxisMax = max; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; }
    public void setBarWidth(float width) { barWidth = width; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }

    public String getXTextLabel(Double x) { return xTextLabels.get(x); }
    public double getYAxisMax() { return yAxisMax; }
}
