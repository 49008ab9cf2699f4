// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components): keeps its position
// and the AxisBase settings.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP }

    private XAxisPosition position = XAxisPosition.TOP;

    /** TOP unless set. */
    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition pos) {
        this.position = pos;
    }
}
