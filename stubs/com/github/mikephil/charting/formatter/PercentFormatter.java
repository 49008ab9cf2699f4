// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter): writes a
// value as a percentage with one decimal, e.g. 42.5 -> "42.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
