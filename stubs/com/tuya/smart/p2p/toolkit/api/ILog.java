// Stand-in for the P2P toolkit's logger contract, handed in by the app.
package com.tuya.smart.p2p.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
