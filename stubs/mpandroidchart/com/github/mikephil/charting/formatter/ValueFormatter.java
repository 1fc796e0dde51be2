// Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
// project because the library is not served by the package registries here. It only keeps the
// data it is given and draws nothing.
package com.github.mikephil.charting.formatter;

/** Stand-in base type of the axis value formatters; formats nothing. */
public abstract class ValueFormatter {
}
