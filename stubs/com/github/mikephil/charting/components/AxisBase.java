// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): the axis
// settings the app makes (minimum, grid lines, axis line).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean customAxisMin;
    private float axisMinimum;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;

    /** The set minimum, or 0 when none was set (see isAxisMinCustom()). */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }
}
