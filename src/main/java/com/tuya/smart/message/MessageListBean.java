/*
 * Carries a list of messages and a count, with no page number, through plain getters and setters.
 */
package com.tuya.smart.message;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MessageListBean {

    private List<MessageBean> datas;
    private int totalCount;

    public List<MessageBean> getDatas() {
        return datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Only the list size is printed, with 0 for a null list, so the log line stays short
        // however many messages are held.
        return "MessageStatusBean{" +
                "datas size =" + (datas == null ? 0 : datas.size()) +
                ", totalCount=" + totalCount +
                '}';
    }
}
