/*
 * Hands out an IClient built by SocialClientFactory for the given context; each call asks the
 * factory again.
 */
package unnamed

import android.content.Context
import com.tuya.smart.social.auth.manager.api.IClient

/**
 * @des 社交账户factory
 */
object SocialAuthClientProvider {

    /**
     * 获取client
     */
    fun getClient(context: Context): IClient {
        return SocialClientFactory.createClient(context)
    }

}
