// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): draws the donut (or
// part of it, see setMaxAngle) of the data last set, one slice per entry in proportion to its
// value, in the data set's colours read at draw time, with the entry labels on the slices and the
// centre text in the hole. No touch handling; animations draw at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    /**
     * The hole is fixed at half the radius and never filled, so the view's background shows
     * through it; the library has a setter for the hole radius, fills the hole white by default
     * and draws a translucent ring around it, and none of that exists here.
     */
    private static final float HOLE_RADIUS_PERCENT = 0.5f;

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private CharSequence centerText = "";
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private float extraLeft, extraTop, extraRight, extraBottom;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path slicePath = new Path();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(dp(13f));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(dp(12f));
    }

    /** Replaces the data drawn. */
    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** The data last set (null before the first setData). */
    public PieData getData() {
        return data;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The angle the whole pie spans, 90 to 360 degrees (180 = half donut). */
    public void setMaxAngle(float maxAngle) {
        this.maxAngle = Math.max(90f, Math.min(360f, maxAngle));
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        invalidate();
    }

    /**
     * Only stored and never read, so the pie cannot be turned by touch whichever way it is set,
     * while the library lets the user rotate it when this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextPaint.setTextSize(dp(size));
        invalidate();
    }

    /** In dp, from the centre of the pie. */
    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
        invalidate();
    }

    /**
     * Both durations are ignored and one redraw shows the final pie, where the library would grow
     * the slices over those times.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Offsets of the drawing area from the view's edges, in dp; negative values enlarge the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        int visible = 0;
        for (PieEntry e : entries) {
            if (e.getValue() > 0) {
                total += e.getValue();
                visible++;
            }
        }
        if (total <= 0) {
            return;
        }

        RectF area = new RectF(dp(extraLeft), dp(extraTop), getWidth() - dp(extraRight), getHeight() - dp(extraBottom));
        if (area.width() < 2 || area.height() < 2) {
            area.set(0, 0, getWidth(), getHeight());
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float radius = fitRadius(Math.min(area.width(), area.height()) / 2f, cx, cy);
        float hole = radius * HOLE_RADIUS_PERCENT;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF inner = new RectF(cx - hole, cy - hole, cx + hole, cy + hole);
        float gap = visible > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(dp(set.getValueTextSize()));

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            if (e.getValue() <= 0) {
                continue;
            }
            float sweep = e.getValue() / total * maxAngle;
            float drawn = Math.max(0f, sweep - gap);
            float start = angle + (sweep - drawn) / 2f;
            slicePath.reset();
            slicePath.arcTo(outer, start, drawn, true);
            slicePath.arcTo(inner, start + drawn, -drawn, false);
            slicePath.close();
            slicePaint.setColor(set.getColor(i));
            canvas.drawPath(slicePath, slicePaint);

            double mid = Math.toRadians(angle + sweep / 2f);
            float r = (radius + hole) / 2f;
            float x = cx + (float) (r * Math.cos(mid));
            float y = cy + (float) (r * Math.sin(mid));
            String label = e.getLabel();
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, x, y - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
                y += labelPaint.getTextSize();
            }
            if (data.isDrawValuesEnabled()) {
                // Values are written with String.valueOf, so an entry of 25 shows as "25.0"; the
                // library passes them through the data's value formatter instead.
                canvas.drawText(String.valueOf(e.getValue()), x, y - (valuePaint.ascent() + valuePaint.descent()) / 2f, valuePaint);
            }
            angle += sweep;
        }

        // Lines break only at "\n" and are never wrapped to fit the hole, unlike the library's
        // centre text, which is wrapped to the hole's width.
        String[] lines = centerText.toString().split("\n");
        Paint.FontMetrics fm = centerTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float lineY = cy + dp(centerTextOffsetY) - lines.length * lineHeight / 2f - fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, cx + dp(centerTextOffsetX), lineY, centerTextPaint);
            lineY += lineHeight;
        }
    }

    /** Shrinks the radius so that the part of the circle the slices span stays inside the view. */
    private float fitRadius(float radius, float cx, float cy) {
        float minX = 0, maxX = 0, minY = 0, maxY = 0;
        float[] angles = {rotationAngle, rotationAngle + maxAngle, 0f, 90f, 180f, 270f};
        for (int i = 0; i < angles.length; i++) {
            if (i >= 2 && ((angles[i] - rotationAngle) % 360f + 360f) % 360f > maxAngle) {
                continue;   // this axis point is not on the drawn arc
            }
            double rad = Math.toRadians(angles[i]);
            minX = Math.min(minX, (float) Math.cos(rad));
            maxX = Math.max(maxX, (float) Math.cos(rad));
            minY = Math.min(minY, (float) Math.sin(rad));
            maxY = Math.max(maxY, (float) Math.sin(rad));
        }
        if (minX < -0.01f && cx > 0) radius = Math.min(radius, cx / -minX);
        if (maxX > 0.01f && getWidth() > cx) radius = Math.min(radius, (getWidth() - cx) / maxX);
        if (minY < -0.01f && cy > 0) radius = Math.min(radius, cy / -minY);
        if (maxY > 0.01f && getHeight() > cy) radius = Math.min(radius, (getHeight() - cy) / maxY);
        return Math.max(1f, radius);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
