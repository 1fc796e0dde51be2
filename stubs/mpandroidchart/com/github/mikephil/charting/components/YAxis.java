// Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
// project because the library is not served by the package registries here. It only keeps the
// data it is given and draws nothing.
package com.github.mikephil.charting.components;

/** Stand-in y axis: keeps its minimum besides the shared axis settings. */
public class YAxis extends AxisBase {

    private float axisMinimum = Float.NaN;

    /** NaN until one is set. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
