/*
 * Collects every touch stroke into one Path and redraws the whole path with a 5 px, round-capped
 * black stroke. The path is private and never reset, so strokes accumulate for the life of the
 * view.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A freehand drawing surface for rough work: every touch stroke is drawn as a line. A new
 * instance is a clean sheet.
 */
public class SimpleDrawingView extends View {

    private final Paint paint = new Paint();
    private final Path path = new Path();

    public SimpleDrawingView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture so move events follow. moveTo starts a
                // new subpath, so this stroke is not joined to the previous one.
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            default:
                // Other actions, including up, are not consumed and trigger no redraw; the stroke
                // already ends at the last move point.
                return false;
        }
        // Schedules onDraw so the newly added segment appears.
        invalidate();
        return true;
    }
}
