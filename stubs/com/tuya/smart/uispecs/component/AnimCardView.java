// Stand-in for the vendor UI kit's animated card: a plain CardView (rounded, raised card); the
// kit's press animation is left out.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class AnimCardView extends CardView {
    public AnimCardView(Context context) {
        super(context);
    }

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
