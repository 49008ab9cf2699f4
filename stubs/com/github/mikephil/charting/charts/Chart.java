// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting.charts): the base of the chart
// Views. It keeps the data and settings the app gives it (getData() for tests) and leaves drawing
// to PieChart and BarChart; it also draws the legend (coloured squares with labels), the
// description and the "no data" text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private Highlight[] highlighted;
    private boolean highlightPerTapEnabled = true;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    /** Sets the data and clears the highlights; call invalidate() to redraw, as with the real chart. */
    public void setData(T data) {
        this.mData = data;
        this.highlighted = null;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        this.extraLeft = left;
        this.extraTop = top;
        this.extraRight = right;
        this.extraBottom = bottom;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The view's area less its padding and the extra offsets. */
    protected RectF contentRect() {
        return new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight),
                getHeight() - getPaddingBottom() - dp(extraBottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(8));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /**
     * Draws the legend entries (colour, label) from the top-left corner of area, one per line when
     * the orientation is VERTICAL, else in a row; returns the width used.
     */
    protected float drawLegend(Canvas canvas, RectF area, List<Integer> colors, List<String> labels) {
        if (!legend.isEnabled() || labels.isEmpty()) {
            return 0f;
        }
        float form = dp(legend.getFormSize());
        float gap = dp(legend.getFormToTextSpace());
        float entrySpace = dp(legend.getXEntrySpace());
        textPaint.setTextSize(dp(10));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = Math.max(form, textPaint.getFontSpacing());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float x = area.left;
        float y = area.top;
        float widest = 0f;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float entryWidth = form + gap + textPaint.measureText(label);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            float top = y + (lineHeight - form) / 2f;
            canvas.drawRect(x, top, x + form, top + form, paint);
            canvas.drawText(label, x + form + gap, y + lineHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            widest = Math.max(widest, entryWidth);
            if (vertical) {
                y += lineHeight + dp(3);
            } else {
                x += entryWidth + entrySpace;
            }
        }
        return vertical ? widest + entrySpace : 0f;
    }
}
