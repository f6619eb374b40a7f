package com.tuya.smart.scenewidget.iview;

import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;

import java.util.List;

/**
 * The scene widget's view (SceneControlPresenter) and the presenter that loads and runs its scenes
 * (unnamed.SceneWidgetRegistrar).
 */
public interface SceneContract {

    interface View {
        /** The current home's tap-to-run scenes were loaded. */
        void a(List<WidgetItemBean> items);

        /** Redraw the widgets with what is kept. */
        void b();

        /** The presenter that serves this view. */
        void c(Presenter presenter);

        /** The user has no home. */
        void d();
    }

    interface Presenter {
        /** Loads the current home's tap-to-run scenes. */
        void K0();

        /** Redraws the widgets. */
        void c0();

        /** Runs the scene that a widget item names. */
        void a(ShortcutCommandBean bean);
    }
}
