// Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
// project because the library is not served by the package registries here. It only keeps the
// data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** Stand-in bar chart: keeps its BarData and settings, draws nothing. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
