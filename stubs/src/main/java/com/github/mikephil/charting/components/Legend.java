// Stand-in for the MPAndroidChart library com.github.mikephil.charting (not served by the Maven
// registry here). Written from the app's calls (SupervisePFJDActivity, SuperviseGDTZActivity), with
// only the called members and a few plain getters.
package com.github.mikephil.charting.components;

/** Legend settings of a chart. */
public class Legend {

    /**
     * Only two of the library's legend positions exist here; the library offers more.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mTextSize = 10f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setPosition(LegendPosition position) {
        if (position != null) {
            mPosition = position;
        }
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Space between legend entries side by side, in dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    /** Space between legend entries one above the other, in dp. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
