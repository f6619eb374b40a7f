/*
 * Asks the home manager for an activator token and reports through a TokenCallback, whose
 * constructor takes failAction first and action second.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.mvp.model.BaseModel

class TokenModel(ctx: Context) : BaseModel(ctx) {

    fun requestToken(action: ((String) -> Unit)?, failAction: ((String, String) -> Unit)?) {
        DeviceManagerHolder.HomeManagerHolder.getInstance().getActivatorToken(TokenCallback(failAction, action))
    }

    override fun onDestroy() {

    }
}
