// Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
// project because the library is not served by the package registries here. It only keeps the
// data it is given and draws nothing.
package com.github.mikephil.charting.components;

/** Stand-in chart legend: only its enabled flag. */
public class Legend extends ComponentBase {
}
