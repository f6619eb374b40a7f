/*
 * Carries a named request, its payload, the activity it came from and the callback for its result,
 * as public fields with plain getters. The constructor stores all four values as given.
 */
package unnamed;

import android.app.Activity;

public class RequestContext {
    public Object data;
    public Activity activity;
    public ResultCallback2 callback;
    public String name;
    public RequestContext(String name, Object data, Activity activity, ResultCallback2 callback){
        this.name = name;
        this.activity = activity;
        this.callback = callback;
        this.data = data;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Object getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public ResultCallback2 getCallback() {
        return callback;
    }
}
