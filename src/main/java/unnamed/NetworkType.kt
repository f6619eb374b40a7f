package unnamed

import androidx.annotation.RequiresApi

/**
 * 网络类型。
 */
enum class NetworkType {
    /**
     * 不需要网络。
     */
    NOT_REQUIRED,

    /**
     * 需要任意网络连接。
     */
    CONNECTED,

    /**
     * 需要未计费的网络。
     */
    UNMETERED,

    /**
     * 需要非漫游的网络。
     */
    NOT_ROAMING,

    /**
     * 需要计费的网络。
     */
    METERED,

    /**
     * 需要暂时未计费的网络。
     */
    @RequiresApi
    TEMPORARILY_UNMETERED;
}
