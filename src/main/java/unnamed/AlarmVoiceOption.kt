package unnamed

/** Which alarm-voice request failed. */
enum class AlarmVoiceOption {
    DISABLE_ALARM_VOICE,
    ENABLE_ALARM_VOICE
}
