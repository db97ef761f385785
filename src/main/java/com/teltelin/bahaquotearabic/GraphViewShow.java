/*
 * Draws a six-bar AChartEngine bar chart into a caller's LinearLayout. openChart plots the first
 * six values of x at x positions 0 to 5 and labels them with the first six strings of l. It sizes
 * every font, width and padding in dp converted to pixels, and takes the top of the y axis from
 * getMaxValue. It clears the layout before adding the new chart view, so each call replaces the
 * previous chart instead of stacking another. Zoom, pan and clicks are all switched off.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphViewShow {
    /**
     * Supplies the resources for colours and display metrics, and is passed to ChartFactory to
     * build the view.
     */
    Context context;
    private View mChart;
    /**
     * Formats the value drawn on each bar with up to two decimals and trailing zeros dropped, so
     * 12.0 shows as "12", 12.5 as "12.5" and 3.456 as "3.46".
     */
    public static final  NumberFormat IntegerFormatter = new DecimalFormat("#.##");
    public GraphViewShow(Context context) {
        this.context = context;
    }


    /**
     * x and l must each hold at least six entries, because both loops index them up to 5 without
     * checking their lengths; yl and xl become the y and x axis titles.
     */
    public void openChart(Double x[], String l[],LinearLayout ln,String as,String yl,String xl) {


        XYSeries incomeSeries = new XYSeries("Invoice");
        // always six bars
        int x1[]={0,1,2,3,4,5};
        Log.e("x.length is ","+x"+x1.length);

        // Bar i sits at x = i, the same position where the loop near the end places text label i.
        for (int i1 = 0; i1 < x1.length; i1++) {
            Log.e("x.length is ","+x"+x1.length);
            incomeSeries.add(i1, x[i1]);
        }


        final XYMultipleSeriesDataset multipleSeriesDataset = new XYMultipleSeriesDataset();
        multipleSeriesDataset.addSeries(incomeSeries);

        XYSeriesRenderer currentRenderer = new XYSeriesRenderer();
        currentRenderer.setColor(context.getResources().getColor(R.color.dashpaid));
        currentRenderer.setFillPoints(false);
        currentRenderer.setShowLegendItem(false);
        currentRenderer.setDisplayChartValues(true);

        // Each applyDimension here converts dp to pixels for the screen density; 8 dp becomes 16 px
        // at density 2.
        float lineWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        currentRenderer.setLineWidth(lineWidth);
        currentRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
        currentRenderer.setChartValuesFormat(IntegerFormatter);


        float textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        currentRenderer.setChartValuesTextSize(textSize);


        final XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();

        multipleSeriesRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);

        // With zero generated x labels, only the text labels added per bar near the end appear.
        multipleSeriesRenderer.setXLabels(0);
        multipleSeriesRenderer.setYTitle(yl);
        multipleSeriesRenderer.setXTitle(xl);

        int LabelsPadding=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        multipleSeriesRenderer.setXLabelsPadding(LabelsPadding);

        float titleSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        multipleSeriesRenderer.setChartTitleTextSize(titleSize);
        multipleSeriesRenderer.setGridColor(context.getResources().getColor(R.color.overdue));
        multipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
        multipleSeriesRenderer.setXLabelsColor(Color.BLACK);

        float axisTitleSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());

        multipleSeriesRenderer.setAxisTitleTextSize(axisTitleSize);

        float labelsTextSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        multipleSeriesRenderer.setLabelsTextSize(labelsTextSize);

        multipleSeriesRenderer.setZoomButtonsVisible(false);
        multipleSeriesRenderer.setPanEnabled(false, false);
        multipleSeriesRenderer.setClickEnabled(false);
        multipleSeriesRenderer.setZoomEnabled(false, false);
        multipleSeriesRenderer.setShowGridY(false);
        multipleSeriesRenderer.setShowGridX(false);
        multipleSeriesRenderer.setFitLegend(false);
        multipleSeriesRenderer.setShowGrid(false);
        multipleSeriesRenderer.setZoomEnabled(false);
        multipleSeriesRenderer.setExternalZoomEnabled(false);
        multipleSeriesRenderer.setAntialiasing(true);
        multipleSeriesRenderer.setInScroll(false);
        multipleSeriesRenderer.setXLabelsAlign(Paint.Align.CENTER);
        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multipleSeriesRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
        multipleSeriesRenderer.setLabelsColor(context.getResources().getColor(R.color.overdue));
        // No numeric y labels are generated, so bar heights are read from the values drawn on top
        // of each bar.
        multipleSeriesRenderer.setYLabels(0);




        // The top of the y axis comes from getMaxValue, so the tallest bar stays below the top
        // edge; with values {3, 50, 20, 0, 0, 0} the axis ends at 60.
        multipleSeriesRenderer.setYAxisMax(getMaxValue(x));
        // The range -1 to 6 leaves an empty slot on each side of the bars at 0 to 5, so the outer
        // bars have room on both sides.
        multipleSeriesRenderer.setXAxisMin(-1);
        multipleSeriesRenderer.setXAxisMax(5+1);
        multipleSeriesRenderer.setBarSpacing(1);
        multipleSeriesRenderer.setBackgroundColor(Color.TRANSPARENT);
        multipleSeriesRenderer.setMarginsColor(context.getResources().getColor(R.color.white));
        multipleSeriesRenderer.setApplyBackgroundColor(true);
        int barWidth=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
        multipleSeriesRenderer.setBarWidth(barWidth);

        // All four margins are 0 dp, which is 0 px at any density, so the plot gets the whole
        // layout.
        int left=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        int top=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        int right=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        int bottom=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());

        multipleSeriesRenderer.setMargins(new int[]{left, top, right, bottom});

        // l[k] is placed at the same x position as the bar for x[k], so each label names its own
        // bar.
        for (int k = 0; k < x1.length; k++) {
                multipleSeriesRenderer.addXTextLabel(k, l[k]);
        }

        multipleSeriesRenderer.addSeriesRenderer(currentRenderer);
        // Clearing first keeps a repeated call from adding a second chart beside the first.
        ln.removeAllViews();

        mChart = ChartFactory.getBarChartView(context, multipleSeriesDataset, multipleSeriesRenderer, BarChart.Type.STACKED);
        ln.addView(mChart);
    }


    // largest value (at least 10) plus 20% headroom
    public Double getMaxValue(Double[] x) {
        // Starting at 10 sets the floor: an empty array, or one whose values are all below 10,
        // gives 10 and returns 12. A null element is unboxed in the comparison and throws
        // NullPointerException, while NaN compares false and is skipped.
        Double d=10.;

        for(int i=0;i<x.length;i++)
        {
            if(d< x[i])
                d=x[i];
        }
        Log.e("max vallue is",""+d);

        return (d+(d/5));

    }


}
