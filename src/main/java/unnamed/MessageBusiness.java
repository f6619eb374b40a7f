/*
 * Wraps the message-center server calls: each method names an API and version in ApiParams, marks
 * the request as needing a session, adds post fields, and passes it to an inherited asynchronous
 * helper that reports either a parsed bean or a Boolean to the given listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.message.MessageFNListBean;
import com.tuya.smart.message.MessageListBean;
import com.tuya.smart.message.base.bean.MessageHasNew;

public class MessageBusiness extends Business {
    /**
     * 删除消息
     */
    public void removeMessages(int messageType, String messageIds, String messageSourceIds, Business.ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.remove", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", messageType);

        // Both id fields are optional: a null or empty string leaves the key out rather than
        // sending it blank, while msgType is always sent.
        if (messageIds != null && !messageIds.isEmpty()) {
            apiParams.putPostData("ids", messageIds);
        }

        if (messageSourceIds != null && !messageSourceIds.isEmpty()) {
            apiParams.putPostData("msgSrcIds", messageSourceIds);
        }

        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(int offset, int limit, int messageType, String messageSourceId, Business.ResultListener<MessageListBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.list", "5.1");
        apiParams.setSessionRequire(true);
        // Version 5.1 adds msgSrcId over the 4.0 call, and puts it with no null or empty check,
        // unlike the optional ids in removeMessages.
        apiParams.putPostData("msgSrcId", messageSourceId);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("msgType", messageType);
        asyncRequest(apiParams, MessageListBean.class, resultListener);
    }

    /**
     * 获取消息列表
     */
    public void getMessageListV4(int offset, int limit, int messageType, Business.ResultListener<MessageListBean> resultListener) {
        // Same API name as getMessageList but version 4.0 and no source id; the remaining fields
        // and the result type match.
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.list", "4.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("msgType", messageType);
        asyncRequest(apiParams, MessageListBean.class, resultListener);
    }

    /**
     * 设置全部已读状态
     */
    public void markAllRead(int messageType, Business.ResultListener<Boolean> resultListener) {
        // Needs only the message type; markBatchRead sends the same field plus optional ids.
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.read.all", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", messageType);
        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * 设置部分或者全部已读状态
     */
    public void markBatchRead(int messageType, String ids, Business.ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.read.batch", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", messageType);

        // When ids is null or empty the request goes out with msgType alone.
        if (ids != null && !ids.isEmpty()) {
            apiParams.putPostData("ids", ids);
        }

        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * 获取消息列表
     */
    public void getMessageFNList(int messageType, int offset, int pageSize, Business.ResultListener<MessageFNListBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.list", "4.1");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", messageType);
        apiParams.putPostData("offset", offset);
        // pageSize travels under the same limit key the other list calls use; version 4.1 results
        // parse as MessageFNListBean.
        apiParams.putPostData("limit", pageSize);
        asyncRequest(apiParams, MessageFNListBean.class, resultListener);
    }

    /**
     * 获取消息模块的是否有新消息状态
     */
    public void hasNewMessage(Business.ResultListener<MessageHasNew> resultListener) {
        // Sends no post fields; the API name, version and session flag alone describe the request.
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.new", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MessageHasNew.class, resultListener);
    }
}
