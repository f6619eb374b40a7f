package com.tuya.smart.activator.ui.body.util.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The steps of a pairing shown in a row, each an icon over its label, with a line between two
 * steps. Step i sits at position 2i and the line after it at 2i+1; setCurrentStep(n) marks the
 * steps before position n done and the next one current, so 1 means "on step two" and 2 x count - 1
 * means all done.
 */
public class StepGroup extends LinearLayout {
    private static final int DONE = Color.parseColor("#FF3DCD58");
    private static final int CURRENT = Color.parseColor("#FF22242C");
    private static final int PENDING = Color.parseColor("#FF9DA3AE");

    public StepGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public static class StepItem {
        public final int iconRes;
        public final int textRes;

        public StepItem(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    public void setSteps(List<StepItem> steps) {
        setStepsCompact(steps, Integer.MAX_VALUE);
    }

    /** As setSteps, with each label kept to maxLines lines, for narrow screens. */
    public void setStepsCompact(List<StepItem> steps, int maxLines) {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            if (i > 0) {
                View line = new View(getContext());
                addView(line, new LayoutParams(0, 2, 1f));
            }
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            step.setMaxLines(maxLines);
            step.setText(steps.get(i).textRes);
            step.setCompoundDrawablesWithIntrinsicBounds(0, steps.get(i).iconRes, 0, 0);
            addView(step, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setCurrentStep(0);
    }

    public void setCurrentStep(int position) {
        // child i stands at position i: steps at even positions, lines at odd ones
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i % 2 == 0) {
                ((TextView) child).setTextColor(i < position ? DONE : i <= position + 1 ? CURRENT : PENDING);
            } else {
                child.setBackgroundColor(i <= position ? DONE : PENDING);
            }
        }
    }
}
