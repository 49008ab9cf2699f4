// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components): the value axis of a
// bar chart (left or right), with the AxisBase settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
