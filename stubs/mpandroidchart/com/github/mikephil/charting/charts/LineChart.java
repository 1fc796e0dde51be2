// Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
// project because the library is not served by the package registries here. It only keeps the
// data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/** Stand-in line chart: keeps its LineData and settings, draws nothing. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
