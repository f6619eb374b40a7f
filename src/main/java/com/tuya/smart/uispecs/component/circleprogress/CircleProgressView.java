package com.tuya.smart.uispecs.component.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The UI kit's round progress view (a charging card's progress ring), shown or hidden by its card.
 */
public class CircleProgressView extends View {
    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
