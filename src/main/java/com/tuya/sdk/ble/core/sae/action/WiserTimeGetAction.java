/*
 * Wraps the SaeCoder.readTime frame as a read action whose lock flag and send interval come from
 * the caller. The sync actions pass 0 and false and use only its frame.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

public class WiserTimeGetAction extends WiserReadAction {

    /**
     * 读取时间
     *
     * @param waitTime     发送间隔
     * @param lockRequest  是否需要加锁发送
     * @param readResponse 回调
     */
    public WiserTimeGetAction(long waitTime, boolean lockRequest, WiserReadResponse readResponse) {
        super(readResponse);
        byte[] readTime = SaeCoder.readTime();
        this.setLockRequest(lockRequest);
        this.setCommand(readTime);
        this.setInterval(waitTime);
        setTag("WiserTimeGetAction");
    }
}
