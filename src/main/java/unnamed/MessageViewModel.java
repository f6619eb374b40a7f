package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.bean.MessageHasNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The boxes of the notifications screen (alarms, home, notifications: message types 1 to 3) and
 * which of them hold unread messages.
 */
public class MessageViewModel extends ViewModel {
    public final MutableLiveData<List<MessageContainerBean>> containerList = new MutableLiveData<>();
    public final MutableLiveData<List<MessageContainerBean>> redDotList = new MutableLiveData<>();
    public MessageBusiness messageBusiness = new MessageBusiness();
    private List<MessageContainerBean> containers = new ArrayList<>();

    public void loadContainers(Context context) {
        List<MessageContainerBean> list = new ArrayList<>();
        list.add(new MessageContainerBean(1, context.getString(R.string.personal_message_alarm), "message_tab_alarm"));
        list.add(new MessageContainerBean(2, context.getString(R.string.personal_message_home), "message_tab_home"));
        list.add(new MessageContainerBean(3, context.getString(R.string.personal_message_notice), "message_tab_notice"));
        containers = list;
        containerList.setValue(list);
        refreshRedDots(context);
    }

    /** Asks the cloud which boxes hold unread messages and marks the boxes' red dots. */
    public void refreshRedDots(Context context) {
        messageBusiness.hasNewMessage(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onFailure(BusinessResponse response, MessageHasNew hasNew, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, MessageHasNew hasNew, String apiName) {
                for (MessageContainerBean bean : containers) {
                    bean.setShowRedDot(bean.getType() == 1 ? hasNew.isAlarm()
                            : bean.getType() == 2 ? hasNew.isFamily() : hasNew.isNotification());
                }
                redDotList.postValue(containers);
            }
        });
    }

    @Override
    protected void onCleared() {
        messageBusiness.cancelAll();
    }
}
