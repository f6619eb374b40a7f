// Stand-in for the scene widget library's automation card: shows the row's first scene by name
// and tells its listener when the card is tapped. Called members only.
package com.tuya.smart.scene.widget;

import android.content.Context;
import android.widget.TextView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.interfaces.OnSmartClickListener;

public class SmartSceneCardView extends TextView {
    private SmartSceneBean scene;
    private int position;
    private OnSmartClickListener listener;

    public SmartSceneCardView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && scene != null) {
                listener.onCardClick(scene, position);
            }
        });
    }

    public void bindData(SmartSceneBeanWrapper wrapper, int position) {
        this.position = position;
        scene = wrapper.getManualSceneBeans() == null || wrapper.getManualSceneBeans().isEmpty()
                ? null : wrapper.getManualSceneBeans().get(0);
        setText(scene == null ? "" : scene.getName());
    }

    public void setOnSmartClickListener(OnSmartClickListener listener) {
        this.listener = listener;
    }
}
