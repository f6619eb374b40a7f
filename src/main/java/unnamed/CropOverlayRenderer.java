/*
 * Static drawing helpers for a crop overlay: a border, resize handles, a rule-of-thirds grid, a
 * dimmed area outside the crop, and clipped guide rectangles, plus a matrix helper that rotates a
 * rectangle and fits it into a destination. The class holds no state. Each method draws straight
 * onto the Canvas it is given, with either a new Paint or one the caller supplies, so the caller
 * controls the drawing order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class CropOverlayRenderer {
    public static void drawBorder(Canvas canvas, RectF rect) {
        Paint picturePaint = new Paint();
        picturePaint.setStyle(Paint.Style.STROKE);
        picturePaint.setColor(0xFFFFFFFF);
        picturePaint.setStrokeWidth(3);
        canvas.drawRect(rect, picturePaint);
    }

    public static void drawHandles(Canvas canvas, Drawable handleDrawable, int handleSize, RectF cropRect, boolean justCorners, int inactiveHandleFlags) {

        // Flags use 1 for left, 2 for top, 4 for right and 8 for bottom. Zero draws every handle
        // in the chosen mode.
        boolean drawAllHandles = (inactiveHandleFlags == 0);

        // In corner mode a corner is drawn only when the flags equal its two edge bits exactly: 3
        // is left and top, 6 is top and right, 9 is left and bottom, 12 is right and bottom. Any
        // other nonzero value, such as 7, draws no corner.
        if (justCorners) {
            if (inactiveHandleFlags == 3 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.left, cropRect.top);
            }

            if (inactiveHandleFlags == 6 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.right, cropRect.top);
            }

            if (inactiveHandleFlags == 9 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.left, cropRect.bottom);
            }

            if (inactiveHandleFlags == 12 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.right, cropRect.bottom);
            }
        } else {

            // In edge mode each bit is tested on its own. For example, flags 3 draw the top-centre
            // and left-centre handles.
            if ((inactiveHandleFlags & 2) != 0 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.centerX(), cropRect.top);
            }

            if ((inactiveHandleFlags & 8) != 0 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.centerX(), cropRect.bottom);
            }

            if ((inactiveHandleFlags & 1) != 0 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.left, cropRect.centerY());
            }

            if ((inactiveHandleFlags & 4) != 0 || drawAllHandles) {
                drawHandle(canvas, handleDrawable, handleSize, cropRect.right, cropRect.centerY());
            }
        }
    }

    /**
     * X+X+X
     * +   +
     * X+X+X
     * +   +
     * X+X+X
     */
    public static void drawGrid(Canvas canvas, RectF cropRect) {
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.argb(128, 0xFF, 0xFF, 0xFF));
        linePaint.setStrokeWidth(2);

        // For example, a crop 300 wide starting at x = 0 gives partitionWidth 100, so the vertical
        // lines fall at x = 100 and x = 200.
        float partitionWidth = cropRect.width() / 3f;
        float partitionHeight = cropRect.height() / 3f;

        float drawPointX = cropRect.left + partitionWidth;
        float drawPointY = cropRect.top + partitionHeight;

        for (int i = 0; i < 2; i++) {
            canvas.drawLine(drawPointX, cropRect.top, drawPointX, cropRect.bottom, linePaint);
            drawPointX += partitionWidth;
        }

        for (int i = 0; i < 2; i++) {
            canvas.drawLine(cropRect.left, drawPointY, cropRect.right, drawPointY, linePaint);
            drawPointY += partitionHeight;
        }
    }

    public static void drawDimmedArea(Canvas canvas, Paint surroundingAreaOverlayPaint, RectF cropRect, RectF drawableRect) {
        // The four bands form a pinwheel around the crop: top, right, bottom, left. Each pair of
        // neighbouring bands shares only an edge, so a translucent paint is never applied twice.
        // This assumes cropRect lies inside drawableRect.
        canvas.drawRect(drawableRect.left, drawableRect.top, cropRect.right, cropRect.top, surroundingAreaOverlayPaint);
        canvas.drawRect(cropRect.right, drawableRect.top, drawableRect.right, cropRect.bottom, surroundingAreaOverlayPaint);
        canvas.drawRect(cropRect.left, cropRect.bottom, drawableRect.right, drawableRect.bottom, surroundingAreaOverlayPaint);
        canvas.drawRect(drawableRect.left, cropRect.top, cropRect.left, drawableRect.bottom, surroundingAreaOverlayPaint);
    }

    public static void drawHandle(Canvas canvas, Drawable handleDrawable, int handleSize, float x, float y) {
        // Centres a handleSize square on (x, y). For example, size 20 at x = 50.7: the (int) cast
        // gives 50, left = 40, right = 60. With an odd size of 21 the offset is 10, so the square
        // reaches one pixel further right and down.
        int handleOffset = handleSize / 2;

        int left = (int) x - handleOffset;
        int top = (int) y - handleOffset;
        int right = left + handleSize;
        int bottom = top + handleSize;

        handleDrawable.setBounds(left, top, right, bottom);
        handleDrawable.draw(canvas);
    }

    public static void drawClippedGuides(Canvas canvas,
                                         RectF cropRect,
                                         float widthRatio,
                                         float heightRatio,
                                         Paint surroundingAreaOverlayPaint,
                                         Paint contentGuidePaint) {

        // avatarRect is the ratio-scaled rectangle centred in the crop. circleRect swaps its width
        // and height, so it is the same shape turned 90 degrees. For example, a 400x300 crop with
        // both ratios 0.5 gives a 200x150 avatarRect and a 150x200 circleRect.
        float rectWidth = cropRect.width() * widthRatio;
        float rectHeight = cropRect.height() * heightRatio;

        float cropCenterX = cropRect.centerX();
        float cropCenterY = cropRect.centerY();

        RectF avatarRect = new RectF(
                cropCenterX - (rectWidth / 2),
                cropCenterY - (rectHeight / 2),
                cropCenterX + (rectWidth / 2),
                cropCenterY + (rectHeight / 2));
        RectF circleRect = new RectF(
                cropCenterX - rectHeight / 2,
                cropCenterY - rectWidth / 2,
                cropCenterX + rectHeight / 2,
                cropCenterY + rectWidth / 2);

        // The clips keep only the part of the crop outside both guide rectangles, and that part is
        // filled with the overlay paint. restore stops the clips from affecting the guide path
        // drawn next.
        canvas.save();
        canvas.clipRect(cropRect);
        canvas.clipRect(avatarRect, Region.Op.DIFFERENCE);
        canvas.clipRect(circleRect, Region.Op.DIFFERENCE);
        canvas.drawPaint(surroundingAreaOverlayPaint);
        canvas.restore();

        // Each edge is its own moveTo/lineTo segment, so the path draws the outlines of both
        // rectangles without connecting lines between them.
        Path avatarGuides = new Path();
        avatarGuides.moveTo(avatarRect.left, avatarRect.top);

        avatarGuides.lineTo(avatarRect.right, avatarRect.top);
        avatarGuides.moveTo(avatarRect.left, avatarRect.top);
        avatarGuides.lineTo(avatarRect.left, avatarRect.bottom);

        avatarGuides.moveTo(avatarRect.left, avatarRect.bottom);
        avatarGuides.lineTo(avatarRect.right, avatarRect.bottom);
        avatarGuides.moveTo(avatarRect.right, avatarRect.top);
        avatarGuides.lineTo(avatarRect.right, avatarRect.bottom);

        avatarGuides.moveTo(circleRect.left, circleRect.top);
        avatarGuides.lineTo(circleRect.right, circleRect.top);

        avatarGuides.moveTo(circleRect.right, circleRect.top);
        avatarGuides.lineTo(circleRect.right, circleRect.bottom);

        avatarGuides.moveTo(circleRect.left, circleRect.bottom);
        avatarGuides.lineTo(circleRect.right, circleRect.bottom);

        avatarGuides.moveTo(circleRect.left, circleRect.top);
        avatarGuides.lineTo(circleRect.left, circleRect.bottom);

        canvas.drawPath(avatarGuides, contentGuidePaint);
    }

    public static boolean rotateAndFit(Matrix matrix, RectF srcSubMapRect, RectF dstRect, int rotateDegrees) {
        RectF rotatedRect = new RectF();
        matrix.setRotate(rotateDegrees, srcSubMapRect.centerX(), srcSubMapRect.centerY());
        // Matrix.mapRect returns true only when the mapped shape is still an axis-aligned
        // rectangle. So any angle that is not a multiple of 90 degrees returns false here, and the
        // matrix is left holding only the rotation.
        if (!matrix.mapRect(rotatedRect, srcSubMapRect)) {
            return false;
        }

        // setRectToRect replaces the rotation with a scale and translation that fits the rotated
        // bounds, centred, into dstRect. preRotate then puts the rotation before that fit. For
        // example, a 200x100 source rotated 90 degrees has 100x200 bounds; fitted into 400x400 the
        // scale is min(4, 2) = 2, giving 200x400 at x 100 to 300.
        boolean result = matrix.setRectToRect(rotatedRect, dstRect, Matrix.ScaleToFit.CENTER);
        boolean rotated = matrix.preRotate(rotateDegrees, srcSubMapRect.centerX(), srcSubMapRect.centerY());
        return result && rotated;
    }
}
