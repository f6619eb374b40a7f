/*
 * Records the timing and outcome of one Bluetooth command in a map and sends that map through
 * DeviceOtaNotifier. start clears the map and writes the command fields. reportSuccess or
 * reportFailure then adds the end time and result and reports the whole map. All three methods are
 * synchronized on the instance that callers normally get from getInstance().
 */
package com.tuya.sdk.bluetooth;

import java.util.HashMap;
import java.util.Map;

public class CommandTrace {

    /**
     * Holds only the latest command: start clears it, and a second report without a new start
     * resends the old fields.
     */
    public Map<String, Object> params;

    public CommandTrace() {
        this.params = new HashMap<>();
    }

    public static CommandTrace getInstance() {
        return CommandTraceHolder.getInstance();
    }

    public synchronized void start(String cmd, int subCmd, String isSubpackage, int realPacketSize) {
        // 重置数据
        params.clear();
        // 开始时间
        params.put("startTime", System.currentTimeMillis());
        // 是否分包
        params.put("isSubpackage", isSubpackage);
        // 包长度
        params.put("packageMaxSize", realPacketSize);
        // 命令码子命令
        params.put("subcmd", subCmd);
        // 命令码
        params.put("cmd", cmd);
    }

    /**
     * Only start clears the map, so an errorCode and errorMsg from an earlier failure stay in what
     * this reports.
     */
    public synchronized void reportSuccess() {
        // 结束时间
        params.put("endTime", System.currentTimeMillis());
        // 结果
        params.put("result", "success");

        DeviceOtaNotifier.report("ty_0a93u96flzoye2tgy0aoo1h4gwgk2hxd", params);
    }

    public synchronized void reportFailure(int errorCode, String message) {
        // 结束时间
        params.put("endTime", System.currentTimeMillis());
        // 结果
        params.put("result", "failure");
        // 错误码
        params.put("errorCode", errorCode);
        // 错误信息
        params.put("errorMsg", message);

        DeviceOtaNotifier.report("ty_0a93u96flzoye2tgy0aoo1h4gwgk2hxd", params);
    }

    /**
     * INSTANCE is built when this holder class is first loaded, which happens on the first
     * getInstance() call.
     */
    public static class CommandTraceHolder {
        public static CommandTrace INSTANCE = new CommandTrace();

        public static CommandTrace getInstance() {
            return INSTANCE;
        }
    }
}
