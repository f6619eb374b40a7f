/*
 * Maps an alarm-voice option to a fixed error text and passes the option and that text to a
 * security alarm listener's onError.
 */
package unnamed;

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener;

public class AlarmVoiceErrorHelper {

  public static String getAlarmVoiceErrorMessage(AlarmVoiceOption option) {
    String errorMessage = "";
    // Options other than these two cases give the empty string, and a null option throws
    // NullPointerException at the switch.
    switch (option) {
      case DISABLE_ALARM_VOICE:
        errorMessage = "Open alarm voice error.";
        break;
      case ENABLE_ALARM_VOICE:
        errorMessage = "Cloase alarm voice error.";
        break;
    }
    return errorMessage;
  }

  public static void notifyAlarmVoiceError(TuyaSecurityAlarmListener securityAlarmListener,
      AlarmVoiceOption errorVoiceOption) {
    String errorMessage = getAlarmVoiceErrorMessage(errorVoiceOption);
    securityAlarmListener.onError(errorVoiceOption, errorMessage);
  }

}
