/*
 * Passes touches on to a wrapped view and activates when the view intercepts an event, when
 * forwardTouch is set, or when a release arrives while the view is pressed. GestureDelegate's
 * numeric state drives dispatch: in states 0 and 2 incoming events decide whether to activate, in
 * state 4 events are passed through to the view, and an ACTION_UP always reaches the view and ends
 * the gesture. setNested and setForwardTouch configure merging and forwarding, and a nested
 * handler is never compatible with another delegate.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TouchInterceptHandler extends GestureDelegate<TouchInterceptHandler> {
	public boolean forwardTouch;
	public boolean nested;

	public TouchInterceptHandler() {
		setShouldCancelWhenOutside(true);
	}

	public static boolean shouldInterceptTouch(View view, MotionEvent event) {
		return view instanceof ViewGroup && ((ViewGroup) view).onInterceptTouchEvent(event);
	}

	@Override
	public void cancelTouch() {
		long now = SystemClock.uptimeMillis();
		// A synthetic ACTION_CANCEL at (0,0), stamped with the current uptime, tells the view to
		// drop any press or tracking state it holds.
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
		event.setAction(MotionEvent.ACTION_CANCEL);
		getView().onTouchEvent(event);
	}

	@Override
	public void dispatchTouch(MotionEvent event) {
		View view = getView();
		int state = getState();
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			view.onTouchEvent(event);
			// Activation on release happens only if the view still reports itself as pressed after
			// handling the ACTION_UP.
			if (state == 0 || state == 2) {
				if (view.isPressed()) {
					activate();
				}
			}
			end();
			return;
		}

		if (state == 0 || state == 2) {
			if (forwardTouch) {
				// The result is ignored, but the call still gives a ViewGroup the chance to
				// inspect the event in onInterceptTouchEvent before onTouchEvent.
				shouldInterceptTouch(view, event);
				view.onTouchEvent(event);
				activate();
				return;
			}

			if (shouldInterceptTouch(view, event)) {
				view.onTouchEvent(event);
				activate();
				return;
			}

			// In state 2 a non-intercepted event is dropped; state 0 begins.
			if (state != 2) {
				begin();
			}
			return;
		}

		// After activation, every non-release event goes straight to the view; in other states
		// such events are dropped.
		if (state == 4) {
			view.onTouchEvent(event);
		}
	}

	@Override
	public boolean isCompatible(GestureDelegate delegate) {
		return !nested;
	}

	/**
	 * Merges only while this handler is in state 4 and not nested. It refuses when the other
	 * delegate is a nested TouchInterceptHandler in state 4, or when both are in state 4. For
	 * example, this in state 4 and not nested with the other in state 2 gives true, and with the
	 * other in state 4 gives false.
	 */
	@Override
	public boolean shouldMerge(GestureDelegate delegate) {
		if (delegate instanceof TouchInterceptHandler) {
			TouchInterceptHandler other = (TouchInterceptHandler) delegate;
			if (other.getState() == 4 && other.nested) {
				return false;
			}
		}

		boolean notNested = !nested;
		int state = getState();
		int otherState = delegate.getState();
		if (state == 4 && otherState == 4 && notNested) {
			return false;
		}

		return state == 4 && notNested;
	}

	@Override
	public boolean isSameGroup(GestureDelegate delegate) {
		return super.isSameGroup(delegate);
	}

	public TouchInterceptHandler setNested(boolean nested) {
		this.nested = nested;
		return this;
	}

	public TouchInterceptHandler setForwardTouch(boolean forwardTouch) {
		this.forwardTouch = forwardTouch;
		return this;
	}
}
