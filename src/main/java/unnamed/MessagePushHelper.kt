/*
 * A singleton that implements IMessagePushManager and passes init straight to a single
 * MessagePushManager, created lazily on the first call.
 */
package unnamed

import android.content.Context
import androidx.annotation.RequiresApi
import com.tuya.smart.messagepush.IMessagePushManager

object MessagePushHelper : IMessagePushManager {

    val model: MessagePushManager by lazy { MessagePushManager() }

    @RequiresApi
    override fun init(context: Context) {
        model.init(context)
    }
}
