package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's XAxis (not served by any registry): where LineChart writes
 * the x labels and how many it skips between two it writes.
 */
public class XAxis {

    public enum XAxisPosition { TOP, BOTTOM }

    private int labelsToSkip;
    private XAxisPosition position = XAxisPosition.TOP;

    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
