// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): a View that keeps
// the pie data and settings the app gives it and draws the slices plainly as arcs in the data
// set's colours, starting at the rotation angle, with the hole in the middle when enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which draws through its renderers and turns the pie by touch, this stub only
 * draws arcs, and nothing reads rotationEnabled, the friction coefficient or drawCenterText, so
 * setting them changes nothing.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int entryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return entryLabelColor;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        RectF content = contentRect();
        List<Integer> legendColors = new ArrayList<>();
        List<String> legendLabels = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                legendColors.add(set.getColor(i));
                legendLabels.add(label);
            }
        }
        // The legend goes at the content's top-left, its alignment and drawInside settings are
        // ignored and the pie is not moved to make room for it, whereas the library places the
        // legend by those settings and reserves space for it.
        drawLegend(canvas, content, legendColors, legendLabels);

        float radius = Math.min(content.width(), content.height()) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = mData.getYValueSum();
        if (total <= 0f) {
            return;
        }
        // The slice gap is a length at the rim; turn it into degrees.
        float gapDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        int nonEmpty = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (Math.abs(set.getEntryForIndex(i).getValue()) > 0f) {
                nonEmpty++;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (sweep > 0f) {
                float gap = nonEmpty > 1 ? Math.min(gapDegrees, sweep / 2f) : 0f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        // Entry labels are drawn only inside drawValues here, so turning values off hides them
        // too, while the library draws entry labels whenever they are enabled.
        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, cx, cy, radius, total);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float total) {
        ValueFormatter formatter = mData.getValueFormatter();
        textPaint.setColor(mData.getValueTextColor());
        textPaint.setTextSize(dp(mData.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float labelRadius = (radius + inner) / 2f;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            if (sweep > 0f) {
                float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) (labelRadius * Math.cos(mid));
                float y = cy + (float) (labelRadius * Math.sin(mid));
                canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
                if (drawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                    textPaint.setColor(entryLabelColor);
                    canvas.drawText(entry.getLabel(), x, y + textPaint.getFontSpacing(), textPaint);
                    textPaint.setColor(mData.getValueTextColor());
                }
            }
            angle += sweep;
        }
    }
}
