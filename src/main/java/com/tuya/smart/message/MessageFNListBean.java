/*
 * Holds one page of message-center results as a page number, a total count and the list of
 * messages, with plain getters and setters and a toString for logging.
 */
package com.tuya.smart.message;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 消息中心 消息列表
 */
@Keep
public class MessageFNListBean {

    private int pageNo;
    private int totalCount;
    private List<MessageBean> datas;


    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Prints the whole list through the list's own toString, so a large page gives a long
        // string, and a null list prints as null.
        return "MessageFNListBean{" +
                "pageNo=" + pageNo +
                ", datas=" + datas +
                ", totalCount=" + totalCount +
                '}';
    }
}
