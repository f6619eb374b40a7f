/*
 * Implements the message repository by forwarding to a MessageBusiness and a HomeGroupBusiness and
 * turning their callbacks into updates on a Result holder. Group lookups pass the caller's
 * listener straight through. Message operations first post LOADING to result.networkState. On
 * success they post SUCCESS and the payload to result.t, and on failure they post a failed state
 * carrying the response's error code and message. Loaded lists are reshaped into MessageStatusBean
 * items with day and month strings. cancelAll and onDestroy go to both business objects.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.message.MessageBean;
import com.tuya.smart.message.MessageFNListBean;
import com.tuya.smart.message.MessageListBean;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {

    /**
     * Both fields are created with the repository and shared by every call. They are public, so
     * outside code can replace them or set them to null.
     */
    public MessageBusiness messageBusiness = new MessageBusiness();
    public HomeGroupBusiness groupBusiness = new HomeGroupBusiness();


    @Override
    public void a(String devId, final Business.ResultListener<GroupBean> listener) {
        // No LOADING state is posted here, because the caller's listener receives the raw callback
        // itself.
        groupBusiness.getFamilyByDevice(devId, listener);
    }

    @Override
    public void b(String groupId, Business.ResultListener<GroupBean> listener) {
        groupBusiness.getGroup(groupId, listener);
    }

    @Override
    public void c(int msgSrcId, final Result<Boolean> result) {
        // LOADING is posted before the request starts, so observers stay in the loading state
        // until one of the callbacks runs.
        result.networkState.postValue(NetworkState.LOADING);
        messageBusiness.markAllRead(msgSrcId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // On failure only networkState changes, and result.t keeps whatever value it held
                // before.
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Here the state is posted before the value, while the list loads in d and f post
                // the value first.
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(bizResult);
            }
        });
    }

    @Override
    public void cancelAll() {
        // Cancels pending requests on both business objects, so group lookups stop as well as
        // message requests.
        messageBusiness.cancelAll();
        groupBusiness.cancelAll();
    }

    /**
     * Types 1 and 3 use getMessageListV4. Every other type, 2 included, goes through
     * getMessageFNList with a fixed first argument of 2.
     */
    @Override
    public void d(int type, int offset, int limit, final Result<List<MessageStatusBean>> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // Any value other than 1 or 2 falls back to MSG_NOTIFY. Only MSG_REPORT and type 3
        // change which request runs below.
        MessageType messageType;
        if (type == 1) {
            messageType = MessageType.MSG_REPORT;
        } else if (type == 2) {
            messageType = MessageType.MSG_FAMILY;
        } else {
            messageType = MessageType.MSG_NOTIFY;
        }
        // Example: type 1 sends the MSG_REPORT value, and type 3 sends the MSG_NOTIFY value
        // through the same V4 call. Types 2 and 0 both take the else branch.
        if (messageType == MessageType.MSG_REPORT || type == 3) {
            messageBusiness.getMessageListV4(offset, limit, messageType.getValue(), new Business.ResultListener<MessageListBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, MessageListBean messageListBean, String s) {
                    // With a null response nothing is posted, so networkState is left at LOADING.
                    if (bizResponse == null) return;
                    result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, MessageListBean messageListBean, String s) {
                    // The caller's type is passed on, so items loaded for type 1 get status type 5
                    // and items for type 3 get status type 3.
                    result.t.postValue(toStatusList(type, messageListBean));
                    result.networkState.postValue(NetworkState.SUCCESS);
                }
            });
        } else {
            // The messageType chosen above is not used on this path, because the request always
            // passes 2.
            messageBusiness.getMessageFNList(2, offset, limit, new Business.ResultListener<MessageFNListBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, MessageFNListBean messageFNListBean, String s) {
                    result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, MessageFNListBean messageFNListBean, String s) {
                    result.t.postValue(toFamilyStatusList(messageFNListBean));
                    result.networkState.postValue(NetworkState.SUCCESS);
                }
            });
        }
    }

    @Override
    public void e(int type, String startTime, String endTime, final Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        messageBusiness.removeMessages(type, startTime, endTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(bizResult);
            }
        });
    }

    @Override
    public void f(int type, String devId, int offset, int limit, final Result<List<MessageStatusBean>> result) {
        // The type argument is not read. Every request asks for MSG_REPORT messages filtered by
        // devId.
        result.networkState.postValue(NetworkState.LOADING);
        messageBusiness.getMessageList(offset, limit, MessageType.MSG_REPORT.getValue(), devId, new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MessageListBean messageListBean, String s) {
                if (bizResponse == null) return;
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageListBean messageListBean, String s) {
                // Passing 0 makes every item status type 4, unlike the 5 that d gives report
                // messages.
                result.t.postValue(toStatusList(0, messageListBean));
                result.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }

    @Override
    public void g(int startId, String endId, final Result<Boolean> result) {
        // startId and endId are forwarded to markBatchRead unchanged.
        result.networkState.postValue(NetworkState.LOADING);
        messageBusiness.markBatchRead(startId, endId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(bizResult);
            }
        });


    }


    /**
     * Builds one unchecked, non-editing status item per message and keeps the server's order. An
     * empty getDatas gives an empty list, and a null one makes the for-each throw a
     * NullPointerException.
     */
    public List<MessageStatusBean> toStatusList(int type, MessageListBean messageListBean) {
        List<MessageStatusBean> list = new ArrayList<>();
        for (MessageBean messageBean : messageListBean.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            statusBean.setChecked(false);
            statusBean.setEdit(false);
            // Status type mapping: 1 becomes 5, 2 stays 2, 3 stays 3, and any other value,
            // including the 0 passed by f, becomes 4.
            if (type == 1) {
                statusBean.setType(5);
            } else if (type == 2) {
                statusBean.setType(2);
            } else if (type == 3) {
                statusBean.setType(3);
            } else {
                statusBean.setType(4);
            }
            statusBean.setData(messageBean);
            // Day and month are both formatted from the same message time with the patterns "dd"
            // and "MM".
            statusBean.setDay(DateFormatUtil.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(DateFormatUtil.format(statusBean.getData().getTime(), "MM"));
            list.add(statusBean);
        }
        return list;
    }


    /**
     * Every item gets status type 2, whichever type other than 1 or 3 was requested in d.
     */
    public List<MessageStatusBean> toFamilyStatusList(MessageFNListBean messageFNListBean) {
        // Same shape as toStatusList, but the status type is fixed, so no type argument is needed.
        List<MessageStatusBean> list = new ArrayList<>();
        for (MessageBean messageBean : messageFNListBean.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            statusBean.setChecked(false);
            statusBean.setEdit(false);
            statusBean.setType(2);
            statusBean.setData(messageBean);
            statusBean.setDay(DateFormatUtil.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(DateFormatUtil.format(statusBean.getData().getTime(), "MM"));
            list.add(statusBean);
        }
        return list;
    }


    @Override
    public void onDestroy() {
        // These null checks cover the case where outside code has cleared the public fields.
        if (messageBusiness != null) {
            messageBusiness.onDestroy();
        }
        if (groupBusiness != null) {
            groupBusiness.onDestroy();
        }
    }
}
