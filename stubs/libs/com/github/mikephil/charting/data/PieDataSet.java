// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data): the slices with
// their colours (slice i takes colour i, wrapping) and styling. PieChart reads it when it draws.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float sliceSpace;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float sliceSpace) {
        // Only negatives are clamped here; MPAndroidChart also caps the gap at 20 dp.
        this.sliceSpace = Math.max(0f, sliceSpace);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
