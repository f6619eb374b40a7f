/*
 * Holds what one Bluetooth request needs: its command frames, target service and characteristic
 * UUIDs, send interval, and locking, filtering and reply flags. Subclasses fill these in their
 * constructors, and the getters expose them to whatever sends the request. Results go back to the
 * WiserResponse given at construction. Error, success and progress callbacks are posted to the
 * main looper, so they run on the Android main thread.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.core.sae.SaeDeviceUUIDs;

import java.util.List;
import java.util.UUID;

/**
 * <p>
 *     该类为所有蓝牙操作的基础类。可以通过不同的指令，制定各个蓝牙操作接口。
 *     包含字段如下:
 *     command       要发送的指令
 *     lockRequest   是否锁住该request
 *     repeatFilter  是否在不同request之间过滤相同的request
 *     charUuid      请求的chara
 *     serviceUuid   请求的service
 *     isWriteNoRsp  写入时是否不需要回复
 *     response      回调接口
 *
 * </p>
 */
public class WiserAction {
    /**
     * Bound to the main looper, so every posted callback runs on the main thread.
     */
    Handler mHandler= new Handler(Looper.getMainLooper());
    WiserResponse mResponse;

    /**
     * 这个request的指令
     */
    private byte[][] mCommand;

    /**
     * 寄存器列表
     */
    private List<byte[]> registers;


    /**
     * 输出显示日志
     */
    private String tag;
    /**
     * 设置是否等待回复
     */
    private boolean writeNoRsp = false;
    /**
     * 独占蓝牙收发通道
     */
    private boolean lockRequest = true;
    /**
     * 发送间隔
     */
    private long interval = 0;
    /**
     * 是否过滤相同的request
     */
    private boolean repeatFilter = true;
    /**
     * 设置Characteristic读取特征值的UUID
     */
    protected UUID characterUuid;
    /**
     * 设置service特征值的UUID
     */
    protected UUID serviceUuid;

    /**
     * Leaves the response and both UUIDs null; with no response, the deliver methods post nothing.
     */
    public WiserAction() {
    }

    /**
     * Targets the register service and its RX characteristic by default; the setters can change
     * either.
     */
    public WiserAction(WiserResponse response) {
        this.mResponse = response;
        serviceUuid = SaeDeviceUUIDs.SND_REGISTER_SERVICE;
        characterUuid = SaeDeviceUUIDs.SND_REGISTER_CHARACTER_RX;
    }

    public byte[][] getCommand() {
        return mCommand;
    }

    public void setCommand(byte[][] command) {
        this.mCommand = command;
    }

    /**
     * Wraps a single frame as a one-element array, so getCommand().length and the progress total
     * are both 1.
     */
    public void setCommand(byte[] command) {
        setCommand(new byte[][]{command});
    }

    public List<byte[]> getRegisters() {
        return registers;
    }

    public void setRegisters(List<byte[]> registers) {
        this.registers = registers;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UUID getCharacterUuid() {
        return characterUuid;
    }

    public void setCharacterUuid(UUID characterUuid) {
        this.characterUuid = characterUuid;
    }

    public boolean isWriteNoRsp() {
        return writeNoRsp;
    }

    public void setWriteNoRsp(boolean writeNoRsp) {
        this.writeNoRsp = writeNoRsp;
    }

    public boolean isLockRequest() {
        return lockRequest;
    }

    public void setLockRequest(boolean lockRequest) {
        this.lockRequest = lockRequest;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    public void setRepeatFilter(boolean repeatFilter) {
        this.repeatFilter = repeatFilter;
    }


    @Override
    public String toString() {
        // Prints the literal null for the length when no command is set.
        return "WiserAction{" +
                tag + "},cmd.length =" + (mCommand == null ? null : (mCommand.length));
    }

    public void deliverError(final Exception e) {
        // Reads the response once into a final local, which the posted runnable needs, and returns
        // early when no response was given.
        final WiserResponse r = mResponse;
        if (r == null){
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onError(e);
            }
        });
    }

    public void deliverSuccess() {
        final WiserResponse r = mResponse;
        if (r == null){
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onCommandSuccess();
            }
        });
    }

    /**
     * Reports only when the response also implements WiserExResponse. The total is the command's
     * frame count, read when the runnable runs, and nothing is reported if no command is set by
     * then. For example, deliverProcess(2) on a 3-frame command gives onProcess(2, 3).
     */
    public void deliverProcess(final int process) {
        if(mResponse instanceof WiserExResponse){
            final WiserExResponse r = (WiserExResponse) mResponse;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCommand != null){
                        r.onProcess(process,mCommand.length);
                    }
                }
            });
        }
    }
}
