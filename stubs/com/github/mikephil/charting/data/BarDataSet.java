// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting.data): bars with a label
// per stack segment.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }

    /**
     * A null array becomes an empty one here, while the library stores the argument as given.
     */
    public void setStackLabels(String[] labels) {
        this.stackLabels = labels == null ? new String[0] : labels;
    }
}
