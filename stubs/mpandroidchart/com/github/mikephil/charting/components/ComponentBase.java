// Small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this
// project because the library is not served by the package registries here. It only keeps the
// data it is given and draws nothing.
package com.github.mikephil.charting.components;

/** Stand-in base of the chart parts that can be switched on or off. */
public abstract class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
