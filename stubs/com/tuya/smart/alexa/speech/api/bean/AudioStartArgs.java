// Stand-in for the Alexa speech module's start of a voice request from a device.
package com.tuya.smart.alexa.speech.api.bean;

public class AudioStartArgs {
    private final AlexaAudioEnum.AudioFormat format;
    private final int audioProfile;
    private final boolean suppressEarcon;
    private final int dialogId;
    private final boolean playVoice;

    public AudioStartArgs(AlexaAudioEnum.AudioFormat format, int audioProfile, boolean suppressEarcon, int dialogId, boolean playVoice) {
        this.format = format;
        this.audioProfile = audioProfile;
        this.suppressEarcon = suppressEarcon;
        this.dialogId = dialogId;
        this.playVoice = playVoice;
    }

    public AlexaAudioEnum.AudioFormat getFormat() { return format; }
}
