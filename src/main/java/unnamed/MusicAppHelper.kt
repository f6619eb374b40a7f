/*
 * Recognises music-player track extras and saves in preferences the package of the player that
 * sent the latest one.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.android.base.utils.PreferencesUtil

object MusicAppHelper {
    /** 是否是音乐播放器的歌曲信包，通过增加了三个字段来区分 */
    fun isMusicTrackBundle(it: Bundle): Boolean {
        // artist and album only need to be present, even as null; track must be a non-empty
        // string.
        return it.containsKey("artist") &&
                it.containsKey("album") &&
                !TextUtils.isEmpty(it.getString("track"))
    }

    /** 保存最后一次触发歌曲信息变化的音乐播放器Pkg */
    fun saveLastMusicApp(packageName: String) {
        // An empty name is ignored, and the previously saved package is kept.
        if (!TextUtils.isEmpty(packageName)) {
            StringBuilder().append("music app: ").append(packageName)
            PreferencesUtil.set("music_last_app_name", packageName)
        }
    }
}
