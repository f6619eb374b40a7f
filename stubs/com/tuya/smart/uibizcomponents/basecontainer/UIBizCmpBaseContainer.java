// Stand-in for the UI business-component kit's container view: a FrameLayout that is a named
// component. Called members only.
package com.tuya.smart.uibizcomponents.basecontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tuya.smart.uibizcomponents.api.IUiBizBase;

public abstract class UIBizCmpBaseContainer extends FrameLayout implements IUiBizBase {
    public UIBizCmpBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
