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
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.List;

/** Base of the chart views: holds the data, description, legend and no-data text. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private final Legend mLegend = new Legend();
    /** Stored only; nothing is animated. */
    protected int mAnimationDurationX;
    protected int mAnimationDurationY;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * MPAndroidChart's Chart extends ViewGroup, while this stub extends plain View, so a chart
     * here cannot hold child views.
     */
    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Unlike MPAndroidChart, which animates the data in over the given time, this only records the
     * duration and redraws at once, so the chart appears fully drawn straight away.
     */
    public void animateY(int durationMillis) {
        mAnimationDurationY = durationMillis;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimationDurationX = durationMillisX;
        mAnimationDurationY = durationMillisY;
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(8);
        RectF content = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (mData == null || mData.getYValCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, content.centerX(), content.centerY(), mTextPaint);
            }
            return;
        }
        if (!mDescription.isEmpty()) {
            mTextPaint.setColor(Color.DKGRAY);
            mTextPaint.setTextSize(dp(9));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, content.right, content.bottom, mTextPaint);
            content.bottom -= dp(14);
        }
        drawChart(canvas, content);
    }

    /** Draws the data into the given area. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    /**
     * Draws the legend (colour box and label per item) to the right of or below the content, as
     * the legend position says, and returns the area left for the chart.
     */
    protected RectF drawLegend(Canvas canvas, RectF content, List<String> labels, List<Integer> colors) {
        if (labels.isEmpty()) {
            return content;
        }
        float textSize = dp(mLegend.getTextSize());
        float box = textSize * 0.8f;
        float gap = dp(4);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        RectF rest = new RectF(content);
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float maxW = 0;
            for (String l : labels) {
                maxW = Math.max(maxW, mTextPaint.measureText(l));
            }
            float width = Math.min(box + gap + maxW + dp(mLegend.getXEntrySpace()), content.width() * 0.45f);
            float rowH = textSize + dp(mLegend.getYEntrySpace());
            float x = content.right - width;
            float y = content.centerY() - rowH * labels.size() / 2f;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendItem(canvas, x, y + i * rowH, box, gap, textSize, labels.get(i), colors.get(i));
            }
            rest.right = x - gap;
        } else {
            float rowH = textSize + dp(mLegend.getYEntrySpace()) + dp(2);
            float space = dp(mLegend.getXEntrySpace());
            int rows = 1;
            float x = content.left;
            for (String l : labels) {
                float w = box + gap + mTextPaint.measureText(l);
                if (x > content.left && x + w > content.right) {
                    rows++;
                    x = content.left;
                }
                x += w + space;
            }
            float y = content.bottom - rows * rowH;
            rest.bottom = y - gap;
            x = content.left;
            for (int i = 0; i < labels.size(); i++) {
                float w = box + gap + mTextPaint.measureText(labels.get(i));
                if (x > content.left && x + w > content.right) {
                    y += rowH;
                    x = content.left;
                }
                drawLegendItem(canvas, x, y, box, gap, textSize, labels.get(i), colors.get(i));
                x += w + space;
            }
        }
        return rest;
    }

    private void drawLegendItem(Canvas canvas, float x, float top, float box, float gap,
                                float textSize, String label, int color) {
        mFillPaint.setColor(color);
        float boxTop = top + (textSize - box) / 2f;
        canvas.drawRect(x, boxTop, x + box, boxTop + box, mFillPaint);
        mTextPaint.setColor(Color.BLACK);
        canvas.drawText(label, x + box + gap, top + textSize * 0.85f, mTextPaint);
    }

    /** Draws text lines (split at newlines) centred on x and vertically around centerY. */
    protected void drawCenteredLines(Canvas canvas, String text, float x, float centerY, Paint paint) {
        String[] lines = text.split("\n");
        float lineH = paint.getTextSize() * 1.15f;
        float y = centerY - lineH * lines.length / 2f + paint.getTextSize() * 0.85f;
        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            y += lineH;
        }
    }

    /** Value text when no formatter is set: whole numbers without decimals, else one decimal. */
    protected static String formatValue(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return new DecimalFormat("0.0").format(value);
    }
}
