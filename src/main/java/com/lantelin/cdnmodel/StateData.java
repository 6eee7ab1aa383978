package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One party's tally in the election pie chart and tally list.
 */
public class StateData {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Numeric text, parsed with Float.parseFloat; must be present.
     */
    @SerializedName("seat_count")
    @Expose
    private String seat_count;
    /**
     * "#RRGGBB".
     */
    @SerializedName("color")
    @Expose
    private String color;

    public String getName() {
        return name;
    }

    /**
     * Float.parseFloat throws NullPointerException on null and NumberFormatException on
     * non-numeric text such as "12 seats".
     */
    public String getSeat_count() {
        return seat_count;
    }

    public String getColor() {
        return color;
    }
}
