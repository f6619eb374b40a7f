package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

/**
 * Helper class for auto-scrolling user interfaces. You can also implement custom auto-scrolling
 * behavior.
 * 辅助类，用于自动滚动用户界面
 * 定义了当鼠标滑动到边界时自动滚动的实现
 */
@SuppressWarnings("WeakenAccess")
public abstract class AutoScroller implements View.OnTouchListener {

    /**
     * Per-gesture timing state. The ramp starts in start() and the fade-out in
     * beginDeceleration().
     */
    public final ScrollState scroller = new ScrollState();
    public final Interpolator interpolator = new AccelerateInterpolator();
    /* Configurable parameters for controlling the auto-scrolling: */
    /**
     * Determines how to behave when the mouse is past the relative bounds of the view.
     * 确定鼠标超出视图的相对边界时应如何操作。
     */
    public int edgeType;
    /**
     * If true, then a CANCEL MotionEvent will be sent to the target view before it will scroll.
     * 如果为真，则会向目标视图发送一个CANCEL MotionEvent，因为它将滚动。
     */
    public boolean needsCancel; //MotionCancel事件
    public boolean enabled;
    /**
     * Determines how far the mouse must be from the edge, both vertically and horizontal, to start auto-scrolling.
     * 确定鼠标与边缘必须垂直和水平开始自动滚动
     * Values between 0 and 1, as a fraction of the view size.
     * 值在0到1之间，是视图尺寸的百分比
     */
    public float[] relativeEdge = new float[]{0, 0};
    /**
     * Determines the maximum size of the activation edge, in pixels.
     * 确定触发边缘的最大尺寸
     */
    public float[] maxScroll = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Determines how fast it will start auto-scrolling relative to the view size.
     * 确定相对于视图大小开始自动滚动的速度
     */
    public float[] relativeVelocity = new float[]{0, 0};
    /**
     * Determines the minimum allowed scroll velocity, in pixels per second.
     * 确定允许的最小滚动速度，以像素/秒为单位
     */
    public float[] minVelocity = new float[]{0, 0};
    /**
     * Determines the maximum allowed scroll velocity, in pixels per second.
     * 确定允许的最大滚动速度，以像素/秒为单位
     */
    public float[] maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * If true, then the normal touch event flow will be stopped If auto-scrolling occurred.
     * 如果为true，则正常触摸事件流将停止如果自动滚动发生。
     */
    public boolean consumeTouch;
    /**
     * True from startScroll() until the runnable stops or stop() runs before the first tick. While
     * true, onTouch does not call startScroll() again.
     */
    public boolean active;
    /**
     * True between startScroll() and the first run of the runnable, which is when the scroller's
     * ramp starts. Timing begins after the activation delay, not at touch-down.
     */
    public boolean started;
    public Runnable scrollRunnable;
    /**
     * Determines how long to wait before starting auto-scrolling, in milliseconds.
     * 确定开始自动滚动之前的等待时间，以毫秒为单位
     */
    public int activationDelay;
    /**
     * Set after the first startScroll() of a gesture, so later restarts in the same gesture skip
     * the activation delay. Cleared on ACTION_DOWN.
     */
    public boolean delayed;

    public final View view;

    @SuppressWarnings("SuspiciousNameCombination")
    public AutoScroller(@NonNull View view) {
        this.view = view;
        float density = Resources.getSystem().getDisplayMetrics().density; //屏幕密度

        // The (int) cast rounds dp to the nearest whole pixel. At density 2, 1575 * 2 + 0.5 =
        // 3150.5 becomes 3150 px/s, stored as 3.15 px/ms.
        float maxDimen = (int) (1575 * density + 0.5f);
        setMaxVelocity(maxDimen, maxDimen);

        float minDimen = (int) (315 * density + 0.5f);
        setMinVelocity(minDimen, minDimen);

        //类型1：指针移出视图后仍保持滚动
        setEdgeType(1);

        setMaxScroll(Float.MAX_VALUE, Float.MAX_VALUE);

        setRelativeEdge(.2f, .2f);

        setRelativeVelocity(1f, 1f);

        // Defaults to the system tap timeout, so a quick tap near an edge ends before any scroll
        // starts.
        setActivationDelay(tapTimeout);

        setRampDuration(500);

        //默认每次滚动最多500ms
        setMaxDuration(500);
    }

    /**
     * Returns max when num > max and min when num < min. A NaN num fails both tests and comes back
     * unchanged.
     */
    public static float clamp(float num, float min, float max) {
        return num > max ? max : num < min ? min : num;
    }

    public static int clampInt(int num, int min, int max) {
        return num > max ? max : num < min ? min : num;
    }

    /**
     * Called from canScroll() only with -1 or 1, the sign of the current velocity on that axis.
     */
    public abstract boolean canScrollHorizontal(int horizontal);

    public abstract boolean canScrollVertical(int vertical);

    /**
     * Receives whole-pixel deltas for one animation frame. The sign follows the velocity, so
     * negative means toward the left or top edge.
     */
    public abstract void scrollBy(int dx, int dy);

    /**
     * Dispatched directly to the target view with coordinates 0,0. The event is recycled right
     * after and must not be kept.
     */
    public void sendCancelEvent() {
        long eventTime = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime,
                MotionEvent.ACTION_CANCEL, 0, 0, 0);//ACTION_CANCEL事件
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    /**
     * Returns px/ms along axis dim. trueVel is the size of the touched view and range is the size
     * of the target view. Example: size 1000, relativeEdge 0.2, pos 50 gives delta -0.5625. rel =
     * 1000 * 0.001 = 1, so 0.5625 clamps up to a min of 0.63 (315 dp/s at density 2). The result
     * is -0.63.
     */
    public final float computeVelocity(int dim, float pos, float trueVel, float range) {
        float delta = computeDelta(relativeEdge[dim], trueVel, maxScroll[dim], pos); //范围在（-1到1）
        if (delta == 0) return 0; //不是在滚动区域，直接返回

        float rel = range * relativeVelocity[dim]; //每毫秒的像素数
        float min = minVelocity[dim], max = maxVelocity[dim]; //最小、最大滚动速度
        
        if (delta > 0) return clamp(rel * delta, min, max); //正方向滚动，速度取限定好的范围
        else return -clamp(rel * -delta, min, max);
    }

    /**
     * Returns 0 to 1 for how deep dim sits inside the activation band. The zero check also avoids
     * dividing by a zero-width band.
     */
    public final float computeEdgeFactor(float dim, float relativeEdge) {
        if (relativeEdge == 0) {
            return 0;
        } else {
            switch (edgeType) {
                case 0:
                case 1:
                    //在左边界相对距离内
                    if (dim < relativeEdge) {
                        // 1 at the very edge, falling linearly to 0 at the inner band boundary.
                        if (dim >= 0) return 1 - dim / relativeEdge; //断定落在0到1之间
                        else if (active && edgeType == 1) return 1; //在触发侧滑区域内，都返回1
                    }
                    break;
                case 2:
                    // Only return factor if the pointer is outside of the view.
                    if (dim < 0) return dim / -relativeEdge;
                    break;
            }
            return 0;
        }
    }

    /**
     * pos 50 in size 1000 with relativeEdge 0.2 gives edge 200 and left factor 1 - 50/200 = 0.75.
     * The right factor is 0, so speedFactor is -0.75. The accelerate curve squares that to
     * -0.5625.
     */
    public final float computeDelta(float relativeEdge, float trueVel, float maxVel, float pos) {
        //在左边界相对距离内触发滚动，速度是渐变的，由trueVel*relativeEdge
        float edge = clamp(trueVel * relativeEdge, 0, maxVel);
        float leftEdge = computeEdgeFactor(pos, edge);
        // The right band is measured from the far side. When the view is narrower than two bands,
        // both factors are nonzero and partly cancel.
        float rightEdge = computeEdgeFactor(trueVel - pos, edge);

        // Negative if past left edge, positive if past right edge
        float speedFactor = rightEdge - leftEdge;

        float ret;
        if (speedFactor < 0) //在左边界触发
            ret = -interpolator.getInterpolation(-speedFactor);
        else if (speedFactor > 0) //在右边界触发
            ret = interpolator.getInterpolation(speedFactor);
        else return 0; //没触发

        // Needed for edge type 2, where the factor can exceed 1 before interpolation.
        return clamp(ret, -1, 1);//保证只能为-1到1
    }

    /**
     * If the runnable has not ticked yet, clearing active makes its pending run a no-op. Otherwise
     * the scroll decelerates and the runnable clears active when finished.
     */
    public final void stop() {
        if (started) active = false;
        else scroller.beginDeceleration();
    }

    @NonNull
    public AutoScroller setActivationDelay(int ms) {
        activationDelay = ms;
        return this;
    }

    @NonNull
    public AutoScroller setEdgeType(int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    public AutoScroller setEnabled(boolean enabled) {
        // Stops only on a true-to-false change, so repeated disable calls do not restart
        // deceleration.
        if (this.enabled && !enabled) stop();
        this.enabled = enabled;
        return this;
    }

    @NonNull
    public AutoScroller setMaxScroll(float horizontal, float vertical) {
        maxScroll[0] = horizontal;
        maxScroll[1] = vertical;
        return this;
    }

    /**
     * Sets the maximum scroll velocity, in pixels per second.
     * 设置最大速度，单位为秒
     */
    @NonNull
    public AutoScroller setMaxVelocity(float horizontal, float vertical) {
        // Stored in px/ms because ScrollState works with millisecond time deltas.
        maxVelocity[0] = horizontal / 1000;
        maxVelocity[1] = vertical / 1000;
        return this;
    }

    /**
     * If no drag is happening, then when the mouse is inside a bounding box of the view, auto-scrolling will
     * begin.
     */
    @Override
    public boolean onTouch(View v, MotionEvent mouse) {
        if (!enabled) return false;

        float x, y;

        switch (mouse.getActionMasked()) {
            // Each new gesture sends at most one cancel and uses the activation delay once.
            case MotionEvent.ACTION_DOWN:
                needsCancel = true; //按下时
                delayed = false;
                // fall through
            case MotionEvent.ACTION_MOVE:
                x = mouse.getX();
                y = mouse.getY();

                // Edge distance comes from the touched view v, speed scale from the target view.
                // They can differ when the listener is on another view.
                float horizontal = computeVelocity(0, x, v.getWidth(), view.getWidth());
                float vertical = computeVelocity(1, y, v.getHeight(), view.getHeight());

                scroller.setVelocity(horizontal, vertical);

                if (!active && canScroll()) {
                    startScroll(); //移动时的滚动动画
                }

                // Swallows the event only while auto-scrolling is active and consumeTouch is set.
                return consumeTouch && active;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: //抬起时
                stop();
                break;
        }

        return consumeTouch && active;
    }

    /**
     * Sets the minimum scroll velocity, in pixels per second.
     * 设置最小速度，单位为秒
     */
    @NonNull
    public AutoScroller setMinVelocity(float horizontal, float vertical) {
        minVelocity[0] = horizontal / 1000f;
        minVelocity[1] = vertical / 1000f;
        return this;
    }

    /**
     * Set the maximum time that should be spent auto-scrolling in one direction.
     * 把在一个方向上自动滚动的最大时间设置为ms毫秒
     */
    @NonNull
    public AutoScroller setMaxDuration(int ms) {
        scroller.setMaxDuration(ms);
        return this;
    }

    /**
     * Sets the amount of time to spend accelerating in one direction.
     */
    @NonNull
    public AutoScroller setRampDuration(int ms) {
        scroller.setRampUpDuration(ms);
        return this;
    }

    @NonNull
    public AutoScroller setRelativeEdge(float horizontal, float vertical) {
        relativeEdge[0] = horizontal;
        relativeEdge[1] = vertical;
        return this;
    }

    /**
     * Sets the scroll velocity relative to the view size.
     * 设置相对速度
     */
    @NonNull
    public AutoScroller setRelativeVelocity(float horizontal, float vertical) {
        // 1f means one full view size per second. For a 1000 px view that is 1 px/ms before
        // min/max clamping.
        relativeVelocity[0] = horizontal / 1000f;
        relativeVelocity[1] = vertical / 1000f;
        return this;
    }

    /**
     * Helper method that returns if the view can scroll in any direction.
     * 如果它可以滚动到Velocity的任何方向，Helper方法将返回true。
     */
    public boolean canScroll() {
        ScrollState scroller = this.scroller;
        int dy = scroller.getDirectionY();
        int dx = scroller.getDirectionX();
        // A zero velocity gives direction 0, so that axis is skipped and the subclass is never
        // asked about it.
        return ((dy != 0 && canScrollVertical(dy)) || (dx != 0 && canScrollHorizontal(dx)));
    }

    /**
     * Starts auto-scrolling if not already activated.
     * 启动自动滚动，如果不是已激活
     */
    public final void startScroll() {
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        }

        active = true;
        started = true; //表示刚滚动开始

        // Only the first start in a gesture waits. Later starts run the first tick at once.
        if (!delayed && activationDelay > 0) {
            ViewCompat.postOnAnimationDelayed(view, scrollRunnable, activationDelay); //延迟启动滚动
        } else {
            scrollRunnable.run(); //立即启动滚动
        }

        delayed = true;
    }

    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * ScrollState Holds a start and a stop time so that it can be asked, at any given time, for a scroll delta as
     * a function of that interval in time. This behavior is meant to make it easier to produce
     * animations that scroll elements both together and in perfect sync.
     * 包含一个开始和停止时间，以便在任何给定的时间下，通过一个函数来请求一个滚动增量
     * 在时间上这种行为被设计为让它更容易产生滚动动画
     */
    public static class ScrollState {
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1;
        public int rampUpDuration;
        public int maxDuration;
        public int activeDuration;
        public float scaleFactor;
        public float velocityX;
        public float velocityY;
        public int deltaX = 0;
        public int deltaY = 0;
        public long lastTime = 0;


        /*
          Sets the currently effective distance that the ScrollRunnable will use
          设置 ScrollRunnable 将使用的当前有效速度
         */
        public void setVelocity(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        /*
          Informs the ScrollRunnable that the scrolling has ended. the last active time duration reported in ms
          通知ScrollRunnable滚动已经结束。上次报告的活动时间(ms)
         */
        public void beginDeceleration() {
            // scaleFactor is read before stopTime is set, so getAnimationValue still takes the
            // ramp branch. The fade lasts as long as scrolling ran, capped at maxDuration.
            long now = AnimationUtils.currentAnimationTimeMillis();
            //上一次触发之后到现在经过的时间
            activeDuration = clampInt((int) (now - startTime), 0, maxDuration);
            scaleFactor = getAnimationValue(now);
            stopTime = now;
        }

        /*
        Gets the current value for the acceleration/deceleration animation for a given time value.
        获取给定时间值的加速度/减速度动画的当前值。*/
        public final float getAnimationValue(long time) {
            final float value;

            // Values run 0 to 0.5 while ramping and 0.5 to 1 while decelerating.
            // interpolateParabolic maps both halves to a speed factor.
            if (time < startTime) {
                value = 0;
            } else if (stopTime >= 0 && time >= stopTime) {
                //减速部分
                value = 1 - scaleFactor + scaleFactor * clamp((float) (time - stopTime) / activeDuration, 0, 1);
            } else {
                //加速部分
                value = clamp((float) (time - startTime) / rampUpDuration, 0, 1) * 0.5f;
            }

            return value;
        }

        /**
         * Example: 0.25 and 0.75 both give 0.75. Decelerating from 1 - scaleFactor therefore keeps
         * the speed continuous when stop comes mid-ramp.
         */
        public final float interpolateParabolic(float val) { //抛物线，val为0或1时为0，0.5时为1
            return -4 * val * val + val * 4;
        }

        //Adjusts the ramp up duration. This duration is the time that elapses before the target velocity is fully ramped up. adjust 调整
        public void setRampUpDuration(int duration) {
            rampUpDuration = duration;
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        /**
         * Computes the accelerated delta, based on how long it is scrolling and the target velocity.
         * <p>If you forget to call {@link #start()} and then call this method, it will generate a runtime
         * exception.
         */
        public void computeScrollDelta() {
            // A zero lastTime means start() has not run since construction.
            if (lastTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling " +
                        "start()");
            }

            long nowTime = AnimationUtils.currentAnimationTimeMillis();
            float velocityOffset = interpolateParabolic(getAnimationValue(nowTime));
            //上一次滚动过去的时间
            long deltaTime = nowTime - lastTime;
            lastTime = nowTime;
            // Example: a 16 ms frame at full speed with velocity 0.63 px/ms gives 10.08, truncated
            // to 10 px. Very slow frames can truncate to 0.
            float dist = deltaTime * velocityOffset;
            deltaX = (int) (velocityX * dist);
            deltaY = (int) (dist * velocityY);
        }

        /**
         * The last computed scroll delta for the horizontal axis.
         */
        public int getDeltaX() {
            return deltaX;
        }

        /**
         * The last computed scroll delta for the vertical axis.
         */
        public int getDeltaY() {
            return deltaY;
        }

        public int getDirectionX() {
            // 0/0 gives NaN, which casts to 0. Otherwise the result is -1 or 1.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getDirectionY() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        public boolean isFinished() {
            // stopTime stays -1 until beginDeceleration(), so a scroll still ramping is never
            // finished.
            return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + activeDuration;
        }

        public void start() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            startTime = now;
            stopTime = -1;
            lastTime = now;
            // Resets the curve to the ramp branch and clears the last deltas from any earlier
            // gesture.
            scaleFactor = .5f;
            deltaX = 0;
            deltaY = 0;
        }
    }

    public class ScrollRunnable implements Runnable { //新的滚动动画Runnable
        @Override
        public void run() {
            if (!active) return;

            if (started) {
                started = false;
                //开始滚动
                scroller.start();
            }

            final ScrollState scroller = AutoScroller.this.scroller;
            if (!scroller.isFinished() && AutoScroller.this.canScroll()) {  //如果还能继续滚动
                // The cancel goes out once per gesture, just before the first real scroll, not at
                // activation.
                if (needsCancel) {
                    needsCancel = false;
                    AutoScroller.this.sendCancelEvent();
                }

                scroller.computeScrollDelta();
                int dx = scroller.getDeltaX();
                int dy = scroller.getDeltaY();
                AutoScroller.this.scrollBy(dx, dy);
                //Ticks the runnable once to perform a single scroll using the given delta.
                ViewCompat.postOnAnimation(view, this); //在下一动画帧再次执行
            } else {
                // Clearing active lets the next ACTION_MOVE start a fresh scroll when scrolling
                // becomes possible again.
                active = false;
            }
        }
    }
}
