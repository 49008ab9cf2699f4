// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): a View that keeps
// the bar data and settings the app gives it and draws the bars plainly as rectangles (a stacked
// bar as one rectangle per segment) in the data set's colours, with the left axis, grid lines and
// the legend of the stack labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    /**
     * Neither the right axis nor xAxis is ever drawn here, whereas the library draws both when
     * they are enabled, including the x labels.
     */
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private boolean pinchZoom;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBarEnabled;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    /**
     * Only stored: drawData paints no grid background, unlike the library, which fills the content
     * area when this is on.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /**
     * Only stored: values are always drawn centred in each segment, whereas the library places
     * them above or inside the bar according to this flag.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.highlightFullBarEnabled = enabled;
    }

    /** When set, the x range is widened by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = contentRect();
        content.inset(dp(5), dp(5));

        // Legend: the stack labels when the data set has them, else the data set labels.
        List<Integer> legendColors = new ArrayList<>();
        List<String> legendLabels = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            String[] stackLabels = set.getStackLabels();
            if (stackLabels != null && stackLabels.length > 0) {
                for (int i = 0; i < stackLabels.length; i++) {
                    legendColors.add(set.getColor(i));
                    legendLabels.add(stackLabels[i]);
                }
            } else if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                legendColors.add(set.getColor(0));
                legendLabels.add(set.getLabel());
            }
        }
        Legend legend = getLegend();
        float legendWidth = drawLegend(canvas, content, legendColors, legendLabels);
        if (!legend.isDrawInsideEnabled() && legendWidth > 0f
                && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            content.left += legendWidth;
        }

        // Ranges.
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0f;
        float yMax = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                float[] stack = stackOf(e);
                float pos = 0f;
                float neg = 0f;
                for (float v : stack) {
                    if (v >= 0f) {
                        pos += v;
                    } else {
                        neg += v;
                    }
                }
                yMax = Math.max(yMax, pos);
                yMin = Math.min(yMin, neg);
            }
        }
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float barWidth = mData.getBarWidth();
        // Without fitBars the range is still padded by 0.5 on each side; the library then uses the
        // bare x range, so its outer bars are cut in half.
        float half = fitBars ? barWidth / 2f : 0.5f;
        final float x0 = xMin - half;
        final float x1 = xMax + half;

        // Left axis: a label column, grid lines and the axis line.
        textPaint.setTextSize(dp(9));
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        if (axisLeft.isEnabled()) {
            content.left += textPaint.measureText(format(yMax)) + dp(4);
        }
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }
        // Labels sit at five even steps of the raw range (0 to 37 gives 0, 7.4, 14.8 and so on),
        // not at the rounded intervals the library chooses.
        int steps = 5;
        paint.setStrokeWidth(dp(1));
        for (int s = 0; s <= steps; s++) {
            float value = yMin + (yMax - yMin) * s / steps;
            float y = yToPx(value, yMin, yMax, content);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                canvas.drawText(format(value), content.left - dp(4), y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }

        // Bars.
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = content.left + (e.getX() - barWidth / 2f - x0) / (x1 - x0) * content.width();
                float right = content.left + (e.getX() + barWidth / 2f - x0) / (x1 - x0) * content.width();
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float[] stack = stackOf(e);
                boolean stacked = e.isStacked();
                float pos = 0f;
                float neg = 0f;
                for (int k = 0; k < stack.length; k++) {
                    float v = stack[k];
                    float from;
                    float to;
                    if (v >= 0f) {
                        from = pos;
                        pos += v;
                        to = pos;
                    } else {
                        from = neg;
                        neg += v;
                        to = neg;
                    }
                    float top = yToPx(Math.max(from, to), yMin, yMax, content);
                    float bottom = yToPx(Math.min(from, to), yMin, yMax, content);
                    paint.setColor(set.getColor(stacked ? k : i));
                    canvas.drawRect(left, top, right, bottom, paint);
                    if (set.isDrawValuesEnabled() && v != 0f) {
                        drawValue(canvas, v, (left + right) / 2f, (top + bottom) / 2f);
                    }
                }
            }
        }
    }

    private static float[] stackOf(BarEntry e) {
        return e.isStacked() ? e.getYVals() : new float[] {e.getY()};
    }

    private static float yToPx(float value, float yMin, float yMax, RectF content) {
        float clamped = Math.max(yMin, Math.min(yMax, value));
        return content.bottom - (clamped - yMin) / (yMax - yMin) * content.height();
    }

    private void drawValue(Canvas canvas, float value, float x, float y) {
        ValueFormatter formatter = mData.getValueFormatter();
        textPaint.setColor(mData.getValueTextColor());
        textPaint.setTextSize(dp(mData.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = formatter != null ? formatter.getFormattedValue(value) : format(value);
        canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }

    private static String format(float value) {
        float abs = Math.abs(value);
        if (abs >= 1_000_000f) {
            return trim(value / 1_000_000f) + "M";
        }
        if (abs >= 1_000f) {
            return trim(value / 1_000f) + "k";
        }
        return trim(value);
    }

    private static String trim(float v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }
}
