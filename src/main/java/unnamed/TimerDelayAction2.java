package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;

/**
 * Sets the timer delay and enables or disables the timer.
 *
 * <p>Sends two commands in sequence:
 * <ol>
 *   <li>Set timer delay to {@code minutes}</li>
 *   <li>Enable ({@code minutes != 0}) or disable ({@code minutes == 0}) the timer</li>
 * </ol>
 */
public class TimerDelayAction2 extends WiserAction {

    public TimerDelayAction2(int minutes, WiserResponse callback) {
        super(callback);
        byte[] delayCmd = CommandBuilder.buildFanTimer4Delay(minutes);
        // Zero minutes disables the timer, but the delay command is still built and sent.
        byte[] enableCmd = CommandBuilder.buildEnableTimer(minutes != 0);
        setLockRequest(true);
        // Order matters here: the delay is set before the enable or disable command.
        setCommand(new byte[][]{delayCmd, enableCmd});
        setTag("WiserTimerDelaySetAction");
    }
}
