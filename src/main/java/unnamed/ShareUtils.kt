package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands a network-diagnosis log on: by email, to WeChat, or to the clipboard. */
object ShareUtils {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    /** Where the diagnosis keeps its files. */
    @JvmStatic
    fun getCacheDir(context: Context): String = context.cacheDir.absolutePath

    @JvmStatic
    fun sendEmail(context: Context, text: String, email: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email ?: "")))
            .putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun sendToWechat(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WECHAT_PACKAGE)
            .putExtra(Intent.EXTRA_TEXT, text)
        start(context, intent)
    }

    /** The upload page's name for [sendToWechat]. */
    @JvmStatic
    fun shareToWechat(context: Context, text: String) = sendToWechat(context, text)

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("log", text))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) != null || intent.action == Intent.ACTION_CHOOSER) {
            context.startActivity(intent)
        }
    }
}
