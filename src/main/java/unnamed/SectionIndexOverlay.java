/*
 * Draws a section index strip along the right edge of a ListView. While the user drags on it, it
 * also draws a centred bubble with the touched section and jumps the list there. Visibility
 * follows four states: 0 hidden, 1 fading in, 2 fully shown, and 3 waiting and then fading out.
 * setState sets alpha and schedules or cancels the animHandler steps. The host view must forward
 * onSizeChanged, draw and onTouchEvent, and call show to make the strip appear.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SectionIndexOverlay {
    public final Context context;
    /**
     * Built without a Looper argument, the handler binds to the constructing thread's looper, so
     * every animation step runs on that thread.
     */
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Each message acts on the state it finds when it runs. State 0 does nothing and
            // schedules nothing, which ends the loop.
            int state = SectionIndexOverlay.this.state;
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        SectionIndexOverlay sectionIndexOverlay = SectionIndexOverlay.this;
                        // Alpha loses 20% of itself per step (1.0, 0.8, 0.64 and so on) and drops
                        // below 0.1 after 11 steps. It then snaps to 0 and the state goes to 0, so
                        // the message scheduled below finds state 0.
                        sectionIndexOverlay.alpha = (float) (sectionIndexOverlay.alpha - ((double) sectionIndexOverlay.alpha) * 0.2d);
                        if (SectionIndexOverlay.this.alpha < 0.1d) {
                            SectionIndexOverlay.this.alpha = 0.0f;
                            SectionIndexOverlay.this.setState(0);
                        }
                        SectionIndexOverlay.this.listView.invalidate();
                        SectionIndexOverlay.this.scheduleMessage(10);
                    }
                } else if (SectionIndexOverlay.this.shown) {
                    SectionIndexOverlay.this.setState(3);
                }
            } else {
                SectionIndexOverlay sectionIndexOverlay2 = SectionIndexOverlay.this;
                // Alpha gains 20% of its distance to 1 per step (0, 0.2, 0.36 and so on) and
                // passes 0.9 after 11 steps. It then snaps to 1, and the next message reaches the
                // state-2 branch.
                sectionIndexOverlay2.alpha = (float) (sectionIndexOverlay2.alpha + ((double) (1.0f - sectionIndexOverlay2.alpha)) * 0.2d);
                if (SectionIndexOverlay.this.alpha > 0.9d) {
                    SectionIndexOverlay.this.alpha = 1.0f;
                    SectionIndexOverlay.this.setState(2);
                }
                SectionIndexOverlay.this.listView.invalidate();
                SectionIndexOverlay.this.scheduleMessage(10);
            }
        }
    };
    /**
     * Fade factor from 0 to 1, applied only to the strip's text. The bubble uses its own fixed
     * alpha.
     */
    public float alpha;
    public boolean alwaysVisible = false;
    public Paint bgPaint;
    public float density;
    public boolean dragging = false;
    public float downX = -1.0f;
    public float downY = -1.0f;
    public RectF indexBounds;
    public float indexWidth;
    public ListView listView = null;
    public int normalColor = Color.BLACK;
    public float padding;
    public int selectedColor = Color.BLACK;
    /**
     * -1 means no bubble. Otherwise it holds the index into sections under the finger during a
     * drag.
     */
    public int selectedIndex = -1;
    public SectionIndexer sectionIndexer = null;
    public String[] sections = null;
    public boolean shown = false;
    public float scaledDensity;
    public int state = 0;
    public Paint textPaint;
    public float textPadding;
    public int viewHeight;
    public int viewWidth;

    public SectionIndexOverlay(Context context, ListView listView) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        this.bgPaint = new Paint();
        this.textPaint = new Paint();
        // Sections are read from the adapter once here. Any other adapter type leaves sections
        // null, and draw then shows nothing.
        setAdapter(listView.getAdapter());
        this.indexWidth = this.density * 20.0f;
        this.padding = this.density * 10.0f;
        this.textPadding = this.density * 1.0f;
        this.bgPaint.setAntiAlias(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.scaledDensity * 16.0f);
        this.textPaint.setTypeface(TypefaceHelper.getTypeface(context));
    }

    public final boolean isInside(float x, float y) {
        // While dragging, every point counts as inside. Otherwise x is bounded only on the left,
        // and y must lie within the strip's height.
        return this.dragging || x >= this.indexBounds.left && y >= this.indexBounds.top && y <= this.indexBounds.top + this.indexBounds.height();
    }

    public void draw(Canvas canvas) {
        String[] strArr;
        if (this.state != 0 && (strArr = this.sections) != null && strArr.length > 0) {
            drawBubble(canvas);
            drawSections(canvas);
        }
    }

    public void drawBubble(Canvas canvas) {
        int i = this.selectedIndex;
        if (i >= 0) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(96);
            paint.setAntiAlias(true);
            paint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));
            Paint paint2 = new Paint();
            paint2.setTypeface(TypefaceHelper.getTypeface(this.context));
            paint2.setColor(Color.WHITE);
            paint2.setAntiAlias(true);
            paint2.setTextSize(this.scaledDensity * 50.0f);
            float textWidth = paint2.measureText(this.sections[i]);
            // The square bubble's side is the 50 sp line height plus textPadding on both sides.
            // The text's width affects only its horizontal centring.
            float bubbleSize = (this.textPadding * 2.0f) + paint2.descent() - paint2.ascent();
            // square bubble centered in the view
            RectF rectF = new RectF((((float) this.viewWidth) - bubbleSize) / 2.0f, (((float) this.viewHeight) - bubbleSize) / 2.0f, ((((float) this.viewWidth) - bubbleSize) / 2.0f) + bubbleSize, ((((float) this.viewHeight) - bubbleSize) / 2.0f) + bubbleSize);
            float f = this.density;
            canvas.drawRoundRect(rectF, 5.0f * f, 5.0f * f, paint);
            canvas.drawText(this.sections[this.selectedIndex], rectF.left + ((bubbleSize - textWidth) / 2.0f) + -1.0f, rectF.top + this.textPadding - paint2.ascent() + 1.0f, paint2);
        }
    }

    public void drawSections(Canvas canvas) {
        this.textPaint.setColor(this.normalColor);
        // Text alpha is normalColor's own alpha times the fade factor, so opaque black at a factor
        // of 0.5 draws at 127.
        this.textPaint.setAlpha((int) (((float) Color.alpha(this.normalColor)) * this.alpha));
        // Each section gets an equal slot of the height left after padding. Example: 400 px
        // bounds, 20 px padding and 12 sections give 30 px slots.
        float height = (this.indexBounds.height() - (this.padding * 2.0f)) / ((float) this.sections.length);
        float textTop = (height - (this.textPaint.descent() - this.textPaint.ascent())) / 2.0f;
        int i = 0;
        while (i < this.sections.length) {
            float textLeft = (this.indexWidth - this.textPaint.measureText(this.sections[i])) / 2.0f;
            String section = this.sections[i];
            RectF rectF = this.indexBounds;
            canvas.drawText(section, rectF.left + textLeft, rectF.top + this.padding + (((float) i) * height) + textTop - this.textPaint.ascent(), this.textPaint);
            i++;
        }
    }

    public final int getSectionForY(float y) {
        RectF rectF = this.indexBounds;
        float f2 = this.padding;
        String[] strArr = this.sections;
        // Uses the same slot height as drawSections, then clamps: above the padded top gives 0,
        // and at or below the padded bottom gives the last index. Example: top 20, padding 20, 30
        // px slots and y = 105 give 2.
        int length = (int) (((y - rectF.top) - this.padding) / ((rectF.height() - (2.0f * f2)) / ((float) strArr.length)));
        if (strArr.length == 0) {
            length = 0;
        }
        RectF rectF2 = this.indexBounds;
        if (y < rectF2.top + f2) {
            length = 0;
        }
        return y >= (rectF2.top + rectF2.height()) - f2 ? this.sections.length - 1 : length;
    }

    public void fadeOut() {
        // Only a fully shown strip starts fading. Other states ignore the call.
        if (this.state == 2) {
            setState(3);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        // The strip is inset by padding from the right, top and bottom. With w = 1080 and density
        // 3, it spans x from 990 to 1050.
        this.indexBounds = new RectF(((float) w) - this.padding - this.indexWidth, this.padding, ((float) w) - this.padding, ((float) h) - this.padding);
    }

    /**
     * A DOWN inside a visible strip starts a drag, pins state 2 and jumps the list. A MOVE is consumed only during a drag. An UP ends the drag and
     * starts fade-out when `shown`.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // isInside is true while dragging, so every MOVE during a drag updates the
                // selection and jumps the list.
                if (action == MotionEvent.ACTION_MOVE && this.dragging) {
                    if (isInside(motionEvent.getX(), motionEvent.getY())) {
                        this.selectedIndex = getSectionForY(motionEvent.getY());
                        this.listView.setSelection(this.sectionIndexer.getPositionForSection(this.selectedIndex));
                    }
                    return true;
                }
            } else {
                if (this.dragging) {
                    this.dragging = false;
                    this.selectedIndex = -1;
                }
                if (this.shown && this.state == 2) {
                    setState(3);
                }
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            // A DOWN is taken only while the strip is not hidden. setState(2) cancels pending
            // steps so the strip stays opaque for the drag.
            if (this.state != 0 && isInside(motionEvent.getX(), motionEvent.getY())) {
                setState(2);
                this.dragging = true;
                this.selectedIndex = getSectionForY(motionEvent.getY());
                this.listView.setSelection(this.sectionIndexer.getPositionForSection(this.selectedIndex));
                return true;
            }
        }
        return false;
    }

    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            this.sectionIndexer = (SectionIndexer) adapter;
            // getSections() must return a String[] for this cast to succeed. Other adapter types
            // leave the previous indexer and sections in place.
            this.sections = (String[]) this.sectionIndexer.getSections();
        } else if (adapter instanceof ContactListAdapter) {
            this.sectionIndexer = ((ContactListAdapter) adapter).getSectionIndexer();
            this.sections = (String[]) this.sectionIndexer.getSections();
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public final void setState(int newState) {
        // Values outside 0 to 3 are ignored. Entering 1 restarts alpha at 0 and steps at once.
        // Entering 2 pins alpha at 1 and cancels pending steps. Entering 3 sets alpha to 1 and
        // waits 3000 ms. Entering 0 only cancels.
        if (newState >= 0 && newState <= 3) {
            this.state = newState;
            int state = this.state;
            if (state != 0) {
                if (state == 1) {
                    this.alpha = 0.0f;
                    scheduleMessage(0);
                } else if (state != 2) {
                    if (state == 3) {
                        this.alpha = 1.0f;
                        scheduleMessage(3000);
                    }
                } else {
                    this.alpha = 1.0f;
                    this.animHandler.removeMessages(0);
                }
            } else {
                this.animHandler.removeMessages(0);
            }
        }
    }

    public void show() {
        int state = this.state;
        // A hidden strip fades in. In state 3, re-entering 3 resets alpha to 1 and restarts the
        // wait. States 1 and 2 are left alone.
        if (state == 0) {
            setState(1);
        } else if (state == 3) {
            setState(3);
        }
    }

    public final void scheduleMessage(long delay) {
        // Removing first keeps at most one pending message, so two animation loops never run at
        // once.
        this.animHandler.removeMessages(0);
        this.animHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }
}
