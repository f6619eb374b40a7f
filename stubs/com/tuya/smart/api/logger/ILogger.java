// Stand-in for the vendor module library's logger interface, installed into LogFacade by
// AppInitializer.
package com.tuya.smart.api.logger;

public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
