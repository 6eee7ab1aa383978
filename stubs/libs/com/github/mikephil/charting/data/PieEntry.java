// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data): one slice's value,
// label and attached data object.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;
    private final Object data;

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        this.label = label;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Object getData() {
        return data;
    }
}
