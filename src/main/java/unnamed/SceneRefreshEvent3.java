package unnamed;

import com.tuyasmart.stencil.bean.ActionBeanWrapper;

/** Event: a function of the action being edited took a new value (the function with the same id). */
public class SceneRefreshEvent3 {
    private final ActionBeanWrapper value;

    public SceneRefreshEvent3(ActionBeanWrapper value) {
        this.value = value;
    }

    public ActionBeanWrapper getValue() {
        return value;
    }
}
