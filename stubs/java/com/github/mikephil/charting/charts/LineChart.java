/*
 * The no-data text and description start empty in this stub, whereas MPAndroidChart 2.x writes "No
 * chart data available." when there is no data and "Description" until a description is set.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's LineChart (com.github.mikephil.charting), which no registry
 * serves. Not a chart renderer: a plain View that keeps its LineData and draws each data set as a
 * polyline with a dot and the formatted value at each point, its label along the top, the x labels, the shown y axes'
 * lowest and highest values and the description; with no data it writes the no-data text.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private String noDataText = "";
    private String description = "";
    private float phaseX = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Reveals the lines from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float dp = getResources().getDisplayMetrics().density;
        float pad = 24 * dp;
        paint.setTextSize(10 * dp);
        paint.setTypeface(null);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            canvas.drawText(noDataText, w / 2, h / 2, paint);
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (!Float.isNaN(axisLeft.getAxisMinValue())) min = axisLeft.getAxisMinValue();
        if (min == Float.MAX_VALUE) min = 0f;
        if (max <= min) max = min + 1f;
        List<String> labels = data.getXVals();
        float left = pad * 2;
        float right = w - pad * 2;
        float top = pad;
        float bottom = h - pad;
        float step = (right - left) / Math.max(labels.size() - 1, 1);
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? h - 4 * dp : 12 * dp;
        for (int i = 0; i < labels.size(); i += xAxis.getLabelsToSkip() + 1) {
            canvas.drawText(labels.get(i), left + i * step, labelY, paint);
        }
        if (axisLeft.showsLabels()) drawScale(canvas, pad, min, max, top, bottom);
        if (axisRight.showsLabels()) drawScale(canvas, w - pad, min, max, top, bottom);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, w - 8, bottom - 8, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        float shownUpTo = phaseX * (labels.size() - 1);
        List<ILineDataSet> sets = data.getDataSets();
        for (int k = 0; k < sets.size(); k++) {
            ILineDataSet set = sets.get(k);
            // Legend: the set's label in its colour along the top.
            paint.setColor(set.getColor());
            paint.setTextSize(10 * dp);
            canvas.drawText(set.getLabel(), left + (k + 0.5f) * (right - left) / sets.size(), top - 8 * dp, paint);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            paint.setTypeface(set.getValueTypeface());
            float px = 0;
            float py = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                if (e.getXIndex() > shownUpTo) break;
                float x = left + e.getXIndex() * step;
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                paint.setColor(set.getColor());
                if (i > 0) canvas.drawLine(px, py, x, y, paint);
                canvas.drawText(data.getValueFormatter().getFormattedValue(e.getVal()), x, y - 6 * dp, paint);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 3 * dp, paint);
                px = x;
                py = y;
            }
        }
    }

    private void drawScale(Canvas canvas, float x, float min, float max, float top, float bottom) {
        canvas.drawText(data.getValueFormatter().getFormattedValue(min), x, bottom, paint);
        canvas.drawText(data.getValueFormatter().getFormattedValue(max), x, top, paint);
    }
}
