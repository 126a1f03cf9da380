// Stand-in for the MPAndroidChart library com.github.mikephil.charting (not served by the Maven
// registry here). Written from the app's calls (SupervisePFJDActivity, SuperviseGDTZActivity), with
// only the called members and a few plain getters.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours and value-text style. */
public abstract class DataSet<T extends Entry> {

    /** Used when the caller sets no colours. */
    static final int[] DEFAULT_COLORS = {
            Color.rgb(33, 150, 243), Color.rgb(76, 175, 80), Color.rgb(255, 152, 0),
            Color.rgb(233, 30, 99), Color.rgb(156, 39, 176), Color.rgb(0, 188, 212),
            Color.rgb(255, 193, 7), Color.rgb(121, 85, 72)
    };

    protected List<T> mYVals;
    private String mLabel;
    private List<Integer> mColors;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    private ValueFormatter mValueFormatter;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals != null ? yVals : new ArrayList<T>();
        mLabel = label;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors == null ? null : new ArrayList<>(colors);
    }

    public void setColors(int... colors) {
        if (colors == null) {
            mColors = null;
            return;
        }
        mColors = new ArrayList<>();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    /** The colours set by the caller, or the built-in palette when none were set. */
    public List<Integer> getColors() {
        if (mColors != null && !mColors.isEmpty()) {
            return mColors;
        }
        List<Integer> list = new ArrayList<>();
        for (int c : DEFAULT_COLORS) {
            list.add(c);
        }
        return list;
    }

    /** The colour for the given position, cycling through the colours. */
    public int getColor(int index) {
        // With no colours set, entries here cycle through eight built-in colours; MPAndroidChart
        // instead starts every data set with a single default colour, so all its entries share it.
        if (mColors != null && !mColors.isEmpty()) {
            return mColors.get(Math.abs(index) % mColors.size());
        }
        return DEFAULT_COLORS[Math.abs(index) % DEFAULT_COLORS.length];
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
