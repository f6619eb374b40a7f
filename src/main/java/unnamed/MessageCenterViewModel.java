/*
 * Holds the message center's state and actions: paging, edit mode and selection, deleting, marking
 * read, clearing, and opening the target of a message. Each repository call is given the Result
 * field or listener that belongs to its action. Action URLs are dispatched by host. The panel and
 * cameraPanel hosts set loading and hand off to home check listeners, which clear it and may call
 * jumpToPanelIfIpc back on this class. Pending repository work is cancelled when the ViewModel is
 * cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.video.activity.VideoActivity;
import com.tuya.smart.video.bean.MediaType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterViewModel extends ViewModel {
    /**
     * Upper bound on how many checked unread messages markSelectedRead sends in one request.
     */
    public final int maxSelectCount = 200;

    /**
     * Each Result is built from two StateLiveData instances and passed to the repository call of
     * its action. firstPageResult and nextPageResult keep the first page apart from later ones.
     */
    public Result<List<MessageStatusBean>> firstPageResult = new Result<>(new StateLiveData<>(), new StateLiveData<>());

    public Result<List<MessageStatusBean>> nextPageResult = new Result<>(new StateLiveData<>(), new StateLiveData<>());

    public Result<Boolean> deleteResult = new Result<>(new StateLiveData<>(), new StateLiveData<>());

    public Result<Boolean> markReadResult = new Result<>(new StateLiveData<>(), new StateLiveData<>());

    public Result<Boolean> clearAllResult = new Result<>(new StateLiveData<>(), new StateLiveData<>());

    public StateLiveData<Boolean> editMode = new StateLiveData<>();

    /**
     * Set true by handleActionUrl before a panel or cameraPanel lookup, and set false by the
     * matching home check listener on success or failure.
     */
    public StateLiveData<Boolean> loading = new StateLiveData<>();

    public MessageRepository messageRepository;

    public MessageCenterViewModel() {
        messageRepository = new MessageRepositoryImpl();
    }

    /**
     * A null edit mode counts as off, so the first call turns edit mode on. Entering edit mode
     * unchecks every message, while leaving it keeps their checked flags.
     */
    public void toggleEdit(List<MessageStatusBean> messages) {
        Boolean currentEditMode = editMode.getValue();
        boolean newEditMode = (currentEditMode==null) || !currentEditMode;
        for (MessageStatusBean msg : messages) {
            msg.setEdit(newEditMode);
            if (newEditMode) {
                msg.setChecked(false);
            }
        }
        editMode.postValue(newEditMode);
    }

    /**
     * Works like toggleEdit but takes the target state from the caller, so calling it with true
     * unchecks the whole list every time.
     */
    public void setEditMode(boolean newEditMode, List<MessageStatusBean> messages) {
        for (MessageStatusBean msg : messages) {
            msg.setEdit(newEditMode);
            if (newEditMode) {
                msg.setChecked(false);
            }
        }
        editMode.postValue(newEditMode);
    }

    /**
     * Does nothing unless edit mode is known to be on. Unlike setEditMode, it leaves the checked
     * flags as they are.
     */
    public void exitEditMode(List<MessageStatusBean> messages) {
        Boolean currentEditMode = editMode.getValue();
        if ( currentEditMode == null) {
            return;
        }

        if (!currentEditMode) {
            return;
        }

        for (MessageStatusBean msg : messages) {
            msg.setEdit(false);
        }

        editMode.postValue(false);
    }

    /**
     * Returns with no request when the list is empty or when no checked message yields an id. The
     * repository gets the type of the first message, not the type argument, plus ids and
     * msgSrcIds, and one of those two is always empty.
     */
    public void deleteSelected(Context context, List<MessageStatusBean> messages, int type, String groupId) {
        if (messages == null || messages.size() == 0) return;

        StringBuilder ids = new StringBuilder();
        String msgSrcIds = "";
        // Type 1 deletes by message source ids, other types by message ids
        if (type == 1) {
            msgSrcIds = joinSelectedMsgSrcIds(messages);
            if (TextUtils.isEmpty(msgSrcIds)) {
                return;
            }
        } else {
            // Uses the same join as joinSelectedIds: checked messages "a" and "b" build "a,b," and
            // dropping the trailing comma leaves "a,b".
            for (MessageStatusBean msg : messages) {
                if (msg.isChecked() && msg.getData() != null) {
                    ids.append(msg.getData().getId()).append(",");
                }
            }
            if (ids.length() > 0) {
                ids.delete(ids.length() - 1, ids.length());
            }
            if (TextUtils.isEmpty(ids.toString())) {
                return;
            }
        }
        messageRepository.e(messages.get(0).getType(), ids.toString(), msgSrcIds, deleteResult);
    }

    /**
     * Keeps the messages whose data reports unread, in list order. Every message must have
     * non-null data.
     */
    public final List<MessageStatusBean> filterUnread(List<MessageStatusBean> messages) {
        List<MessageStatusBean> unread = new ArrayList<>();
        for (MessageStatusBean msg : messages) {
            if (msg.getData().isHasNotRead()) {
                unread.add(msg);
            }
        }
        return unread;
    }

    /**
     * Joins the data ids of checked messages that have data, separated by commas. The result is ""
     * when none qualify, for example when nothing is checked.
     */
    public final String joinSelectedIds(List<MessageStatusBean> messages) {
        StringBuilder ids = new StringBuilder();
        for (MessageStatusBean msg : messages) {
            if (msg.isChecked() && msg.getData() != null) {
                ids.append(msg.getData().getId()).append(",");
            }
        }

        if (ids.length() > 0) {
            ids.delete(ids.length() - 1, ids.length());
        }

        return ids.toString();
    }

    /**
     * Works like joinSelectedIds but joins msgSrcId instead; deleteSelected uses it for type 1.
     */
    public final String joinSelectedMsgSrcIds(List<MessageStatusBean> messages) {
        StringBuilder ids = new StringBuilder();
        for (MessageStatusBean msg : messages) {
            if (msg.isChecked() && msg.getData() != null) {
                ids.append(msg.getData().getMsgSrcId()).append(",");
            }
        }

        if (ids.length() > 0) {
            ids.delete(ids.length() - 1, ids.length());
        }

        return ids.toString();
    }

    /**
     * Only type 1 is handled. Example: if 230 checked messages are unread, 230 > 200, so the
     * too-many text formatted with 200 goes to FamilyDialogUtils.m and no request is sent. With
     * 150 checked unread messages, their ids go to messageRepository.g instead.
     */
    public void markSelectedRead(Context context, List<MessageStatusBean> messages, int type) {
        if (type != 1) return;
        if (messages!=null) {
            // Read and unchecked messages are dropped before the limit check. The 200 cap therefore
            // counts only the checked unread messages.
            List<MessageStatusBean> checkedUnread = new ArrayList<>();
            for (MessageStatusBean msg : filterUnread(messages)) {
                if (msg.isChecked()) {
                    checkedUnread.add(msg);
                }
            }
            messages = checkedUnread;
        }

        if (messages!=null && messages.size() > maxSelectCount) {
            FamilyDialogUtils.m(context,
                    String.format(context.getString(StringResources2.ty_message_info_selected_too_many), maxSelectCount), "",
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
            return;
        }

        String ids = joinSelectedIds(messages);

        // With nothing to send, markReadResult.t is posted true directly, so observers of that
        // field still get true although no request was made.
        if (!TextUtils.isEmpty(ids)) {
            messageRepository.g(type, ids, markReadResult);
        } else {
            markReadResult.t.postValue(true);
        }
    }

    public void clearAll(int type) {
        if (type != 1) return;
        messageRepository.c(type, clearAllResult);
    }

    /**
     * Always asks for page 0 with 15 items. Type 4 goes to f with groupId and a fixed 1, and every
     * other type goes to d.
     */
    public void loadFirstPage(int type, String groupId) {
        if (type != 4) {
            messageRepository.d(type, 0, 15, firstPageResult);
        } else {
            messageRepository.f(1, groupId, 0, 15, firstPageResult);
        }
    }

    /**
     * Uses the same split as loadFirstPage, but with the caller's page and with nextPageResult as
     * the target.
     */
    public void loadNextPage(int type, String groupId, int page) {
        if (type != 4) {
            messageRepository.d(type, page, 15, nextPageResult);
        } else {
            messageRepository.f(1, groupId, page, 15, nextPageResult);
        }
    }

    /**
     * Passes path, the enum name of type, the message's type content as title and the message time
     * to VideoActivity as intent extras.
     */
    public void openVideo(Context context, String path, MediaType type, MessageStatusBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", path);
        bundle.putString("message_media_type", type.name());
        bundle.putString("message_media_title", bean.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", bean.getData().getTime());
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Acts only on messages of type 5, routing to the message_details link with type 4 and the
     * message's msgSrcId. Other types do nothing.
     */
    public void openMessageDetails(Activity activity, MessageStatusBean statusBean) {
        if (statusBean.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", statusBean.getData().getMsgSrcId());
            RouteManager.openUrlWithBundle(activity, LinkIdProvider.getLinkId("message_details"), bundle);
        }
    }

    /**
     * The tracking event with the message id is sent before the URL check, so it fires even when
     * the action URL is empty.
     */
    public void handleActionUrl(Activity activity, MessageStatusBean statusBean) {
        Map<String, String> dic = new HashMap<>();
        dic.put("message_id", statusBean.getData().getId());
        TrackingHelper.trackEventWithParams("19u83Z9wofCEb6uY6U5t1", dic);

        String actionUrl = statusBean.getData().getActionURL();
        if (TextUtils.isEmpty(actionUrl)) return;

        Uri uri = Uri.parse(actionUrl);

        // Dispatch on the host of the action URL
        if (TextUtils.equals(uri.getHost(), "panel")) {
            String devId = uri.getQueryParameter("devId");
            // Loading goes on before the request, and PanelHomeCheckListener turns it off in both
            // of its callbacks.
            loading.postValue(true);
            messageRepository.a(devId, new PanelHomeCheckListener(this, activity, devId, statusBean));
        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            String sceneId = uri.getQueryParameter("sceneId");
            messageRepository.b(sceneId, new AutoShowHomeCheckListener(this, activity, actionUrl));
        } else if (TextUtils.equals(uri.getHost(), "executeFail")) {
            Bundle bundle = new Bundle();
            bundle.putLong("time", statusBean.getData().getTime());
            RouteManager.openUrlWithBundle(activity, actionUrl, bundle);
        } else if (TextUtils.equals(uri.getHost(), "cameraPanel")) {
            String devId = uri.getQueryParameter("devId");
            loading.postValue(true);
            messageRepository.a(devId, new CameraPanelHomeCheckListener(this, activity, devId, statusBean));
        } else {
            RouteManager.openUrl(activity, actionUrl);
        }
    }

    /**
     * Parses the message time with the pattern "yyyy-MM-dd HH:mm" and keeps only the "yyyy-MM-dd"
     * day, so a message at any minute of a day opens that day's camera message panel. A null time
     * returns early, and a ParseException is printed with nothing opened.
     */
    public final void openCameraMessagePanel(Context context, MessageStatusBean statusBean, String devId) {
        try {
            String msgTime = statusBean.getData().getDateTime();
            if (msgTime == null) {
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = simpleDateFormat.parse(msgTime);
            if (date == null) {
                return;
            }
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dayTime = simpleDateFormat.format(date);

            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", devId);
            bundle.putString("extra_camera_daytime", dayTime);
            bundle.putBoolean("fromPersonalCenter", true);
            RouteManager.openRoute(RouteManager.createRouteWithBundle(context, "camera_message_panel", bundle));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates to openCameraMessagePanel; the IPC check is made by its callers.
     */
    public static void jumpToPanelIfIpc(MessageCenterViewModel viewmodel, Context context, MessageStatusBean statusBean, String devId) {
        viewmodel.openCameraMessagePanel(context, statusBean, devId);
    }

    /**
     * Cancels pending repository work and then calls onDestroy when the ViewModel is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        messageRepository.cancelAll();
        messageRepository.onDestroy();
    }
}
