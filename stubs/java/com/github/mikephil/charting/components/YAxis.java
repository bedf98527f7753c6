package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's YAxis (not served by any registry): whether LineChart writes
 * this side's value labels, and the lowest value of the scale (NaN: the data's lowest).
 */
public class YAxis {

    private float axisMinValue = Float.NaN;
    private boolean enabled = true;
    private boolean drawLabels = true;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean showsLabels() {
        return enabled && drawLabels;
    }
}
