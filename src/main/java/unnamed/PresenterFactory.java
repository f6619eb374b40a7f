/*
 * Creates panel-more presenters, letting a class stored in a static field replace the default one.
 * Each create method checks its field and builds an instance reflectively through a public
 * (Context, Intent, IPanelMoreView) constructor. On any of the four caught reflective failures it
 * prints the stack trace and returns the default presenter instead. When the field is null, the
 * default is built directly. The get methods return the stored class as it is, null included.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PresenterFactory {
    public static Class panelPresenterClass;
    public static Class tuyaPresenterClass;
    public static Class devPanelMorePresenterClass;
    public static Class panelMoreSubPresenterClass;

    public PresenterFactory() {
    }

    public static DevPanelMorePresenter createDevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        if (devPanelMorePresenterClass != null) {
            try {
                // getConstructor finds only public constructors, so a replacement class must
                // declare exactly this public signature. Otherwise NoSuchMethodException leads to
                // the default presenter.
                Constructor constructor = devPanelMorePresenterClass.getConstructor(Context.class, Intent.class, IPanelMoreView.class);
                DevPanelMorePresenter presenter = (DevPanelMorePresenter)constructor.newInstance(new Object[]{context, intent, view});
                return presenter;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return new DevPanelMorePresenter(context, intent, view);
        } else {
            return new DevPanelMorePresenter(context, intent, view);
        }
    }

    public static GroupMorePresenter createPanelMoreSubPresenter(Context context, Intent intent, IPanelMoreView view) {
        if (panelMoreSubPresenterClass != null) {
            try {
                // Same lookup as for devPanelMorePresenterClass. The resulting instance must be
                // assignable to GroupMorePresenter.
                Constructor constructor = panelMoreSubPresenterClass.getConstructor(Context.class, Intent.class, IPanelMoreView.class);
                GroupMorePresenter presenter = (GroupMorePresenter)constructor.newInstance(new Object[]{context, intent, view});
                return presenter;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return new GroupMorePresenter(context, intent, view);
        } else {
            return new GroupMorePresenter(context, intent, view);
        }
    }

    public static Class getTuyaPresenterClass() {
        return tuyaPresenterClass != null ? tuyaPresenterClass : null;
    }

    public static Class getPanelPresenterClass() {
        return panelPresenterClass != null ? panelPresenterClass : null;
    }
}
