package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The line layer of the gesture lock: follows the finger over the points that
 * {@link GestureContentView} laid out, joins the points passed in order and, when the finger
 * lifts, hands the gesture (the points' numbers, 1 to 9) to the callback.
 */
public class Drawl extends View {

    /** Told the gesture entered, e.g. "1235789". */
    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> centres = new ArrayList<>();
    private final List<Integer> passed = new ArrayList<>();
    private int radius;
    private float fingerX = -1;
    private float fingerY = -1;
    private GestureCallBack callBack;

    public Drawl(Context context) {
        super(context);
        paint.setColor(0xFF1E88E5);
        paint.setStrokeWidth(8f);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setGestureCallBack(GestureCallBack callBack) {
        this.callBack = callBack;
    }

    /** The centres of the nine points, row by row, and the radius that a touch must fall within. */
    public void setPoints(List<Point> points, int radius) {
        centres.clear();
        centres.addAll(points);
        this.radius = radius;
    }

    /** Whether the point at this index (0 to 8) is on the gesture being drawn. */
    public boolean isPassed(int index) {
        return passed.contains(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                passed.clear();
                // fall through: the point under the finger is taken at once
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int hit = pointAt(fingerX, fingerY);
                if (hit >= 0 && !passed.contains(hit)) {
                    passed.add(hit);
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder code = new StringBuilder();
                for (int index : passed) {
                    code.append(index + 1);
                }
                passed.clear();
                fingerX = fingerY = -1;
                if (callBack != null && code.length() > 0) {
                    callBack.onGestureCodeInput(code.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                passed.clear();
                fingerX = fingerY = -1;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private int pointAt(float x, float y) {
        for (int i = 0; i < centres.size(); i++) {
            Point p = centres.get(i);
            if ((x - p.x) * (x - p.x) + (y - p.y) * (y - p.y) <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < passed.size(); i++) {
            Point a = centres.get(passed.get(i - 1));
            Point b = centres.get(passed.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
        if (!passed.isEmpty() && fingerX >= 0) {
            Point last = centres.get(passed.get(passed.size() - 1));
            canvas.drawLine(last.x, last.y, fingerX, fingerY, paint);
        }
    }
}
