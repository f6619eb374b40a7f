package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

public abstract class ResultListener2<I> {
    @MainThread
    public abstract void prepare();

    /**
     * Sends data with no transition options. The subclass's dispatch decides how it is delivered.
     */
    public void post(@SuppressLint({"UnknownNullness"}) I data) {
        dispatch(data,null);
    }

    public abstract void dispatch(@SuppressLint({"UnknownNullness"}) I data, @Nullable SceneTransitionOptions options);
}
