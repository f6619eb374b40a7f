// Stand-in for the Meizu push channel of the Aliyun "agoo" push SDK: the receiver that the push
// service's broadcasts reach. There is no push back end here; a broadcast is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "push message: " + intent.getAction());
    }
}
