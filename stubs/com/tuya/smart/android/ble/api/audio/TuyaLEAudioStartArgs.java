// Stand-in for the vendor BLE SDK's request of a device to start streaming voice.
package com.tuya.smart.android.ble.api.audio;

public class TuyaLEAudioStartArgs {
    private final TuyaLEAudioEnum.LEAudioFormat format;
    private final int audioProfile;
    private final boolean suppressEarcon;
    private final int dialogId;
    private final boolean playVoice;

    public TuyaLEAudioStartArgs(TuyaLEAudioEnum.LEAudioFormat format, int audioProfile, boolean suppressEarcon, int dialogId, boolean playVoice) {
        this.format = format;
        this.audioProfile = audioProfile;
        this.suppressEarcon = suppressEarcon;
        this.dialogId = dialogId;
        this.playVoice = playVoice;
    }

    public TuyaLEAudioEnum.LEAudioFormat getFormat() { return format; }
    public int getAudioProfile() { return audioProfile; }
    public boolean getSuppressEarcon() { return suppressEarcon; }
    public int getDialogId() { return dialogId; }
    public boolean getPlayVoice() { return playVoice; }
}
