/*
 * Draws the clip as a horizontal bar, with times mapped to x through `duration`. The background is
 * filled first, then each span in `spans` is painted in the COLORS entry its effect number picks,
 * then a 4-pixel-wide playhead at `currentTime` is drawn on top. Callers set the public fields
 * directly, and a later span in the list paints over an earlier one.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import model.TimeSpan;

/**
 * The clip as a bar: each applied effect span in its effect's colour, and the playhead.
 */
public class TimelineView extends View {
    /**
     * Indexed directly by TimeSpan.effect, so every effect number drawn must lie in 0..5.
     */
    public static final int[] COLORS = {0xFFFF5252, 0xFF40C4FF, 0xFF69F0AE, 0xFFFFD740, 0xFFE0E0E0, 0xFFE040FB};
    public long duration;
    public long currentTime;
    public List<TimeSpan> spans = new ArrayList<>();
    public final Paint paint = new Paint();

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentTime(long ms) {
        currentTime = ms;
    }

    /**
     * Maps milliseconds linearly to pixels. With a width of 400 and a duration of 2000, 500 ms
     * lands at x = 100. A duration of 0 or less puts every time at 0 instead of dividing by it.
     */
    float x(long ms) {
        return duration > 0 ? getWidth() * (float) ms / duration : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF424242);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        for (TimeSpan span : spans) {
            paint.setColor(COLORS[span.effect]);
            canvas.drawRect(x(span.startTime), 0, x(span.endTime), getHeight(), paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawRect(x(currentTime) - 2, 0, x(currentTime) + 2, getHeight(), paint);
    }
}
