/*
 * Seven display states: NORMAL plus the empty, offline, SD card and error cases.
 */
package unnamed

enum class ViewState {
    NORMAL, EMPTY, DEVICE_OFFLINE, NO_SD_CARD, SD_CARD_ERROR, CONNECT_ERROR, ERROR;
}
