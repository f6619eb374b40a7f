// Stand-in for the login module's log-off screen contract (outside code; the screen is not in this
// tree): what the log-off presenter reads from the screen to ask for a verification code.
package com.tuya.smart.login.base.view;

public interface ILogoffUserView {
    String getCountryCode();

    String getUsername();

    int getCodeType();
}
