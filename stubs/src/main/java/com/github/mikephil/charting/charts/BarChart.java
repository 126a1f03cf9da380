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

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Bar chart: one bar per entry at its x index, scaled to the largest value, with labels and values. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        BarData data = mData;
        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        for (BarDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                legendLabels.add(set.getLabel());
                legendColors.add(set.getColor(0));
            }
        }
        RectF area = drawLegend(canvas, content, legendLabels, legendColors);

        List<String> xVals = data.getXVals();
        int slots = xVals.size();
        float max = 0f;
        float valueText = 0f;
        for (BarDataSet set : data.getDataSets()) {
            valueText = Math.max(valueText, dp(set.getValueTextSize()));
            for (BarEntry e : set.getYVals()) {
                slots = Math.max(slots, e.getXIndex() + 1);
                max = Math.max(max, e.getVal());
            }
        }
        if (slots <= 0) {
            return;
        }
        float labelText = dp(10);
        float top = area.top + valueText * 1.4f;
        float bottom = area.bottom - labelText * 1.6f;
        if (bottom <= top) {
            return;
        }
        float slotW = area.width() / slots;
        int setCount = Math.max(1, data.getDataSetCount());
        float barW = slotW * 0.8f / setCount;

        // Only this grey baseline is drawn: there are no axis lines, grid lines or y-axis labels,
        // which MPAndroidChart's bar chart draws by default.
        mFillPaint.setColor(Color.GRAY);
        canvas.drawLine(area.left, bottom, area.right, bottom, mFillPaint);

        for (int k = 0; k < data.getDataSetCount(); k++) {
            BarDataSet set = data.getDataSetByIndex(k);
            ValueFormatter formatter = set.getValueFormatter();
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (e.getXIndex() < 0) {
                    continue;
                }
                // A negative value gives a bar of zero height here, whereas MPAndroidChart draws
                // negative bars downward from the zero line.
                float h = max > 0 ? Math.max(0f, e.getVal()) / max * (bottom - top) : 0f;
                float left = area.left + e.getXIndex() * slotW + slotW * 0.1f + k * barW;
                mFillPaint.setColor(set.getColor(j));
                canvas.drawRect(left + barW * 0.05f, bottom - h, left + barW * 0.95f, bottom, mFillPaint);
                String text = formatter != null ? formatter.getFormattedValue(e.getVal(), e, k)
                        : formatValue(e.getVal());
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(text, left + barW / 2f, bottom - h - dp(3), mTextPaint);
            }
        }

        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < slots && i < xVals.size(); i++) {
            String label = xVals.get(i);
            if (label == null) {
                continue;
            }
            mTextPaint.setTextSize(labelText);
            float w = mTextPaint.measureText(label);
            if (w > slotW * 0.95f && w > 0) {
                mTextPaint.setTextSize(Math.max(dp(6), labelText * slotW * 0.95f / w));
            }
            canvas.drawText(label, area.left + (i + 0.5f) * slotW, bottom + labelText * 1.3f, mTextPaint);
        }
    }
}
