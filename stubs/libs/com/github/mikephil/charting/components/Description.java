// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): only its
// on/off switch; this PieChart draws no description text.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
