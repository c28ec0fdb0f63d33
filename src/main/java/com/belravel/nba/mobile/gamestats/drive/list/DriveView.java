package com.belravel.nba.mobile.gamestats.drive.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.nba.mobile.gamestats.drive.data.Drive;

/**
 * Draws a drive on a football field: the field from the driving team's goal line (left) to the other one (right),
 * its ten-yard lines, and a bar from the yard line where the drive started to the one where it ended.
 */
public class DriveView extends View {

    private static final int FIELD_COLOR = 0xFF2E7D32;
    private static final int LINE_COLOR = 0x99FFFFFF;
    private static final int DRIVE_COLOR = 0xFFFFC107;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drive.Graphic graphic;

    public DriveView(Context context) {
        super(context);
    }

    public DriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGraphic(Drive.Graphic graphic) {
        this.graphic = graphic;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        paint.setColor(FIELD_COLOR);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(LINE_COLOR);
        for (int yard = 10; yard < 100; yard += 10) {
            float x = width * yard / 100f;
            canvas.drawLine(x, 0, x, height, paint);
        }
        if (graphic == null) return;
        float from = width * Math.min(graphic.start, graphic.end) / 100f;
        float to = width * Math.max(graphic.start, graphic.end) / 100f;
        paint.setColor(DRIVE_COLOR);
        canvas.drawRect(from, height / 3f, Math.max(to, from + 2f), height * 2f / 3f, paint);
    }
}
