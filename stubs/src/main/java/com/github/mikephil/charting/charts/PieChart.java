// Stand-in for the MPAndroidChart library com.github.mikephil.charting (not served by the Maven
// registry here). Written from the app's calls (SupervisePFJDActivity, SuperviseGDTZActivity), with
// only the called members and a few plain getters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Pie chart: one slice per entry with its colour, label and value or percentage. */
public class PieChart extends Chart<PieData> {

    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText;
    private float mCenterTextSizePx = -1f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSizePx = dp(sizeDp);
        invalidate();
    }

    public void setCenterTextSizePixels(float sizePx) {
        mCenterTextSizePx = sizePx;
        invalidate();
    }

    /** Angle in degrees where the first slice starts (0 is at three o'clock, clockwise). */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    /** Stored only; there is no touch handling. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** When on, slice values are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        List<String> xVals = mData.getXVals();
        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        for (int j = 0; j < set.getEntryCount(); j++) {
            int xi = set.getEntryForIndex(j).getXIndex();
            if (xi >= 0 && xi < xVals.size() && xVals.get(xi) != null) {
                legendLabels.add(xVals.get(xi).replace('\n', ' '));
                legendColors.add(set.getColor(j));
            }
        }
        RectF area = drawLegend(canvas, content, legendLabels, legendColors);

        float radius = Math.min(area.width(), area.height()) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = mData.getYValueSum();

        mFillPaint.setStyle(Paint.Style.FILL);
        if (total <= 0f) {
            mFillPaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, mFillPaint);
        } else {
            float space = set.getEntryCount() > 1 ? set.getSliceSpace() : 0f;
            float angle = mRotationAngle;
            for (int j = 0; j < set.getEntryCount(); j++) {
                float sweep = Math.abs(set.getEntryForIndex(j).getVal()) / total * 360f;
                if (sweep > 0f) {
                    mFillPaint.setColor(set.getColor(j));
                    canvas.drawArc(oval, angle + space / 2f, Math.max(0.1f, sweep - space), true, mFillPaint);
                }
                angle += sweep;
            }
        }

        if (mDrawHole) {
            mFillPaint.setColor(mHoleColor);
            // The half-transparent ring is painted in the hole colour at alpha 105 in this stub,
            // so setHoleColor tints the ring as well. MPAndroidChart paints that ring with its own
            // paint, white by default, and setHoleColor does not change it.
            mFillPaint.setAlpha(105);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mFillPaint);
            mFillPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mFillPaint);
        }

        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(mCenterTextSizePx > 0 ? mCenterTextSizePx : dp(12));
            drawCenteredLines(canvas, mCenterText.toString(), cx, cy, mTextPaint);
        }

        if (total <= 0f) {
            return;
        }
        ValueFormatter formatter = set.getValueFormatter();
        // In this stub, percent mode comes on when usePercentValues is set or when the formatter
        // is a PercentFormatter. When no formatter is set in percent mode, a PercentFormatter is
        // supplied. In MPAndroidChart, only setUsePercentValues turns values into shares of the
        // total, and a PercentFormatter just appends the percent sign to whatever value it is
        // given.
        boolean percent = mUsePercentValues || formatter instanceof PercentFormatter;
        if (formatter == null && percent) {
            formatter = new PercentFormatter();
        }
        float inner = Math.max(mHoleRadius, mTransparentCircleRadius) / 100f;
        float labelRadius = mDrawHole ? radius * (1f + Math.min(inner, 0.9f)) / 2f : radius * 0.65f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        float angle = mRotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            float share = Math.abs(e.getVal()) / total;
            float sweep = share * 360f;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) (labelRadius * Math.cos(mid));
                float y = cy + (float) (labelRadius * Math.sin(mid));
                float shown = percent ? share * 100f : e.getVal();
                String text = formatter != null ? formatter.getFormattedValue(shown, e, 0)
                        : formatValue(shown);
                int xi = e.getXIndex();
                if (xi >= 0 && xi < xVals.size() && xVals.get(xi) != null) {
                    text = xVals.get(xi) + "\n" + text;
                }
                drawCenteredLines(canvas, text, x, y, mTextPaint);
            }
            angle += sweep;
        }
    }
}
