/*
 * Sends every route request to the debug settings screen, ignoring the URI, bundle and request
 * code, and starts it without asking for a result.
 */
package com.tuya.smart.gzlminiapp.core.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseRouter;

public class GZLDebugRouter extends BaseRouter {

    @Override
    public void route(Context context, String uri, Bundle urlBundle, int requestCode) {
        Intent intent = new Intent(context, GZLDebugSettingActivity.class);
        context.startActivity(intent);
    }

}
