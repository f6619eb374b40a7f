// Stand-in for the scene widget library's tap-to-run scene card: shows the row's first scene by
// name and tells its listener when the card is tapped. Called members only.
package com.tuya.smart.scene.widget;

import android.content.Context;
import android.widget.TextView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;

public class ManualSceneCardView extends TextView {
    private SmartSceneBean scene;
    private OnManualClickListener listener;

    public ManualSceneCardView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && scene != null) {
                listener.onCardClick(scene, 0);
            }
        });
    }

    public void setData(SmartSceneBeanWrapper wrapper) {
        scene = wrapper.getManualSceneBeans() == null || wrapper.getManualSceneBeans().isEmpty()
                ? null : wrapper.getManualSceneBeans().get(0);
        setText(scene == null ? "" : scene.getName());
    }

    public void setOnManualClickListener(OnManualClickListener listener) {
        this.listener = listener;
    }
}
