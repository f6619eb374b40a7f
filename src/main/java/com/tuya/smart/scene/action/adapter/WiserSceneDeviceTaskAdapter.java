/*
 * Shows a scene's actions as rows in a RecyclerView and opens an action when its row is clicked.
 * For each row, onBindViewHolder sorts the task's action executor string into a numeric category
 * and sets a flag for device-group commands. It then passes both to the holder's bindTask, which
 * resets the recycled row and fills the title, subtitle, status, offline tip and icon for that
 * category. Device, group and room details come from the home SDK's local data, and rule actions
 * come from SmartSceneManager. The "zigbee" intent extra, read once at construction, is given to
 * every holder and decides how device status text is shown.
 */
package com.tuya.smart.scene.action.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SmartSceneManager;
import unnamed.ColorUtils;
import unnamed.BleMeshUtils;
import unnamed.SceneTaskUtils;
import unnamed.TempConverter;
import unnamed.DensityUtils;
import unnamed.TempUnitUtils;

public class WiserSceneDeviceTaskAdapter extends RecyclerView.Adapter<WiserSceneDeviceTaskAdapter.DeviceTaskViewHolder> {

    /**
     * Created once in the constructor and only refilled by setTasks, so the adapter always reads
     * this same list instance.
     */
    private List<SceneTask> tasks;
    private OnSceneTaskItemClickListener clickListener;
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Null when the launching intent has no "zigbee" extra; each holder stores it as its
     * sourceType.
     */
    private final String zigbeeId;
    /**
     * The codes actually assigned in onBindViewHolder are -1 for empty or unrecognised executors,
     * 0 device, 1 rule, 2 push or voice, 3 delay and 4 SMS; every bind recomputes it before use.
     */
    private int executorType = 0;// 0: dp, 1: rule, 2: 推送类型， 3：delay
    /**
     * Recomputed on every bind, so a group row never carries its flag over to the next row bound.
     */
    private boolean groupDpIssue = false;

    public WiserSceneDeviceTaskAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        tasks = new ArrayList<>();
        // The context must be an Activity because of this cast; any other Context type throws
        // ClassCastException here.
        zigbeeId = ((Activity)this.context).getIntent().getStringExtra("zigbee");
    }

    /**
     * Copies the element references into the internal list, so later changes to the caller's list
     * do not show up here; it does not notify the RecyclerView, and a null argument throws in
     * addAll.
     */
    public void setTasks(List<SceneTask> list) {
        tasks.clear();
        tasks.addAll(list);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by callers change what the
     * adapter binds.
     */
    public List<SceneTask> getTasks() {
        if (tasks == null) {
            return new ArrayList<>();
        }
        return tasks;
    }

    public void setClickListener(OnSceneTaskItemClickListener listener) {
        clickListener = listener;
    }


    @Override
    public DeviceTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same zigbeeId, so the group-source rule in bindTask applies to all
        // rows alike.
        return new DeviceTaskViewHolder(
                inflater.inflate(R.layout.wiser_scene_recycle_item_device_task, parent, false), zigbeeId
        );
    }

    @Override
    public void onBindViewHolder(DeviceTaskViewHolder holder, final int position) {

        final SceneTask task = tasks.get(position);

        // Order matters: the startsWith("rule") test runs before the exact matches, so
        // ruleTrigger, ruleEnable, ruleDisable and any other string beginning with "rule" become
        // 1. For example "delay" gives 3, "smsSend" gives 4, "irIssue" gives 0 and "foo" gives -1.
        if (TextUtils.isEmpty(task.getActionExecutor())) {
            executorType = -1;
        } else if (task.getActionExecutor().startsWith("rule")) {
            executorType = 1;
        } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor()) // 向手机推送
            || TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) { // 向手机语音播报
            executorType = 2;
        } else if (TextUtils.equals("smsSend", task.getActionExecutor())) { // 向手机发短信
            executorType = 4;
        } else if ( TextUtils.equals("delay", task.getActionExecutor())){ // 延时
            executorType = 3;
        } else if (TextUtils.equals("dpIssue", task.getActionExecutor()) //向设备发送命令
                || TextUtils.equals("toggle", task.getActionExecutor()) //切换设备
                || TextUtils.equals("irIssue", task.getActionExecutor()) //发送自定义遥控
                || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) //向设备组发送命令
                || TextUtils.equals("irIssueVii", task.getActionExecutor())) {
            executorType = 0;
        } else {
            // 未识别的动作
            executorType = -1;
        }

        // deviceGroupDpIssue also falls into category 0, so this flag only changes the device
        // branch of bindTask, where it picks the group lookup over the single-device lookup.
        if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
            groupDpIssue = true;
        } else {
            groupDpIssue = false;
        }

        holder.bindTask(task, groupDpIssue, executorType, context);
        // A new listener is attached on every bind and captures this task and the bind-time
        // position. The click listener has to be set before the user taps a row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker records the click before the click is passed on to the listener.
                ViewTrackerAgent.onClick(v);
                clickListener.onTaskClick(task, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Returns null for any position at or past the end of the list; a negative position still
     * reaches get and throws IndexOutOfBoundsException.
     */
    public SceneTask getTask(int position) {
        if (tasks.size() > position) {
            return tasks.get(position);
        } else {
            return null;
        }
    }

    public interface OnSceneTaskItemClickListener {
        void onTaskClick(SceneTask task, int position);
    }

    public interface OnSceneTaskItemLongClickListener {
    }

    /**
     * Looks up each child view once and caches it. Holders are recycled, so bindTask must reset
     * every view that another category may have changed.
     */
    static class DeviceTaskViewHolder extends RecyclerView.ViewHolder {
        //整个item
        View view;
        //群组标记
        TextView tvGroup;
        //标题
        TextView tvTitle;
        //副标题
        TextView tvSubtitle;
        TextView tyOutline;// 离线文案

        //状态
        TextView tvStatus;
        //设备icon
        SimpleDraweeView ivIcon;
        //圆形色标
        ImageView imgCircle;

        /**
         * Holds the "zigbee" extra; the values "group", "dimmerGroup" and "shutterGroup" make
         * device rows show only the label part of their status.
         */
        String sourceType;

        private final RelativeLayout rlIcon;

        public DeviceTaskViewHolder(View view, String sourceType) {
            super(view);
            this.view = view;
            tvGroup = (TextView) view.findViewById(R.id.tv_group);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            tyOutline = (TextView) view.findViewById(R.id.ty_outline);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            ivIcon = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
            imgCircle = (ImageView) view.findViewById(R.id.img_circle);
            rlIcon = (RelativeLayout)view.findViewById(R.id.rl_icon);
            this.sourceType = sourceType;
        }

        /**
         * 绑定任务解析展示
         */
        public void bindTask(SceneTask task, boolean groupDpIssue, int executorType, Context context){
            // These defaults undo styling left by an earlier bind of this holder, such as the
            // circular icon background and red status colour from a push row, or the visible group
            // tag and colour swatch from a device row.
            tvGroup.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            rlIcon.setBackgroundResource(R.color.white);
            imgCircle.setVisibility(View.GONE);
            tvStatus.setTextColor(context.getResources().getColor(R.color.black_22242C));
            // Restores the 42dp icon size, because the push and delay branches shrink the same
            // layout params to 24dp.
            int size = DensityUtils.dp2px(context, 42);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
            params.width = size;
            params.height = size;
            ivIcon.setLayoutParams(params);
            // Unknown actions blank the title, subtitle, status and icon, but the row stays in
            // place.
            if (executorType == -1) { // 无效动作，直接隐藏掉
                tvGroup.setVisibility(View.GONE);
                tvTitle.setText("");
                tvSubtitle.setText("");
                tyOutline.setVisibility(View.GONE);
                tvStatus.setText("");
                ivIcon.setImageURI("");

            } else if (executorType == 0) {// 设备类动作，包括自定义的ir
                Map extraProperty = task.getExtraProperty();
                // A colour action shows a tinted circle instead of a text value; the "rgba" string
                // is parsed into a colour filter, and the status gets only the colour label and a
                // full-width colon.
                if (extraProperty != null && extraProperty.size() > 0 && extraProperty.containsKey("rgba")) {
                    tvStatus.setText(context.getResources().getString(R.string.scene_color) + "：");
                    imgCircle.setVisibility(View.VISIBLE);
                    L.d("------color",""+ColorUtils.parseRgba(String.valueOf(extraProperty.get("rgba"))));
                    imgCircle.setColorFilter(ColorUtils.parseRgba(String.valueOf(extraProperty.get("rgba"))));
                } else {
                    // Each map entry's list is read as a label at index 0 and a value at index 1.
                    Map<String, List<String>> actionDisplayMap = task.getActionDisplayNew();
                    if (actionDisplayMap != null && actionDisplayMap.size() > 0) {
                        String singleCelTemperature = "";
                        String originTempUnit;
                        // 温度换算处理
                        if (extraProperty != null && extraProperty.get("originTempUnit") != null) {
                            originTempUnit = (String)extraProperty.get("originTempUnit");
                            if (!TextUtils.equals(originTempUnit, TempUnitUtils.getTempUnit())) {
                                Integer dpScale = (Integer) extraProperty.get("dpScale");
                                if (dpScale == null) {
                                    dpScale = 0;
                                }
                                for (Map.Entry<String, Object> taskEntry : task.getExecutorProperty().entrySet()) {
                                    if (taskEntry.getValue() instanceof Integer ) {
                                        singleCelTemperature = String.valueOf(TempConverter.convert(originTempUnit, TempUnitUtils.getTempUnit(), String.valueOf(taskEntry.getValue()), dpScale)) + TempUnitUtils.getTempUnitSymbol();
                                    }
                                }
                            }
                        }
                        // Each entry with at least two items overwrites the status, so with
                        // several entries only the last one visited stays shown. Lists with fewer
                        // than two items are skipped. For example ["Brightness", "50%"] shows
                        // "Brightness:50%" and ["Switch", ""] shows "Switch".
                        for (Map.Entry<String, List<String>> entry : actionDisplayMap.entrySet()) {
                            List<String> actionDisplayList = entry.getValue();
                            if (actionDisplayList != null && actionDisplayList.size() > 1) {
                                if (!"group".equals(sourceType) && !"dimmerGroup".equals(sourceType) && !"shutterGroup".equals(sourceType)) {
                                    if (!TextUtils.isEmpty(actionDisplayList.get(1))) {
                                        // When a converted temperature exists, it replaces the
                                        // index-1 value of every qualifying entry, not only the
                                        // temperature entry.
                                        if (!TextUtils.isEmpty(singleCelTemperature)) {
                                            tvStatus.setText(actionDisplayList.get(0) + ":" + singleCelTemperature);
                                        } else {
                                            tvStatus.setText(actionDisplayList.get(0) + ":" + actionDisplayList.get(1));
                                        }
                                    } else {
                                        tvStatus.setText(actionDisplayList.get(0));
                                    }
                                } else {
                                    //群组来源只显示第一项
                                    tvStatus.setText(actionDisplayList.get(0));
                                }
                            }
                        }
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                }

                // A group entity id must parse as a long; a non-numeric id throws
                // NumberFormatException here.
                if (groupDpIssue) {
                    long groupId = Long.parseLong(task.getEntityId());
                    GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    if (group != null) {
                        tvGroup.setText(context.getResources().getString(R.string.group_item_flag) + "：");
                        tvGroup.setVisibility(View.VISIBLE);
                        // Icon order: the group's own URL first, then the placeholder drawable,
                        // which is replaced below by the first member device's icon when the group
                        // has devices.
                        if (!TextUtils.isEmpty(group.getIconUrl())) {
                            ivIcon.setImageURI(Uri.parse(group.getIconUrl()));
                        } else {
                            ivIcon.setImageResource(R.drawable.scene_mist_icon_qt);
                        }
                        if (!TextUtils.isEmpty(group.getName())) {
                            tvTitle.setText(group.getName());
                        }
                        // The first member device supplies the icon and title only when the
                        // group's own icon URL or name is empty.
                        List<DeviceBean> devs = group.getDeviceBeans();
                        if (devs != null && devs.size() > 0) {
                            DeviceBean dev = devs.get(0);
                            if (TextUtils.isEmpty(group.getIconUrl())) {
                                ivIcon.setImageURI(Uri.parse(dev.getIconUrl()));
                            }
                            if (TextUtils.isEmpty(group.getName())) {
                                tvTitle.setText(dev.getName());
                            }
                        }
                        String roomName = "";
                        ArrayList<GroupBean> groupBeans = new ArrayList<>();
                        groupBeans.add(group);
                        // The room is looked up under the home id from SceneTaskUtils. Only the
                        // first room returned is used, and an empty room name hides the subtitle.
                        List<RoomBean> roomBeans = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).queryRoomInfoByGroup(groupBeans);
                        if (roomBeans.size() > 0) {
                            roomName = roomBeans.get(0).getName();
                            tvSubtitle.setText(roomName);
                            tvSubtitle.setVisibility(TextUtils.isEmpty(roomName) ? View.GONE : View.VISIBLE);
                        } else {
                            tvSubtitle.setText("");
                            tvSubtitle.setVisibility(View.GONE);
                        }
                    }
                    // Group rows never show the offline tip, whatever state their member devices
                    // are in.
                    tyOutline.setVisibility(View.GONE);
                } else {
                    DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    // Starts as true so that a device missing from the local cache does not show
                    // the offline tip.
                    boolean devOnline = true;
                    if (dev != null) {
                        // BLE mesh devices get their online state from BleMeshUtils instead of the
                        // device's own online flag.
                        if (dev.isBleMesh()) {
                            devOnline = BleMeshUtils.isOnline(dev);
                        } else {
                            devOnline = dev.getIsOnline();
                        }
                        tvTitle.setText(dev.getName());
                        ivIcon.setImageURI(Uri.parse(dev.getIconUrl()));

                        // The tip wording depends on mesh versus regular devices; it is set on
                        // every device row but only becomes visible when the device is offline.
                        String tip = "";
                        if (dev.isBleMesh()) {
                            tip = context.getString(R.string.ty_mesh_ble_not_cnnct_gw);
                        } else {
                            tip = context.getString(R.string.ty_smart_scene_device_offline);
                        }

                        tyOutline.setText(tip);

                        String roomName = "";
                        List<DeviceBean> deviceBeans = new ArrayList<>();
                        deviceBeans.add(dev);
                        // Same room lookup as the group path, but keyed by the device; the first
                        // room's name becomes the subtitle.
                        List<RoomBean> roomBeans = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).queryRoomInfoByDevice(deviceBeans);
                        if (roomBeans.size() > 0) {
                            roomName = roomBeans.get(0).getName();
                            tvSubtitle.setText(roomName);
                            tvSubtitle.setVisibility(TextUtils.isEmpty(roomName) ? View.GONE : View.VISIBLE);
                        } else {
                            tvSubtitle.setText("");
                            tvSubtitle.setVisibility(View.GONE);
                        }

                        tvGroup.setText("");
                    } else {
                        tvTitle.setText("");
                        ivIcon.setImageURI("");
                        tvSubtitle.setText("");
                        tvSubtitle.setVisibility(View.GONE);
                    }
                    tyOutline.setVisibility(!devOnline ? View.VISIBLE : View.GONE);
                }
            } else if (executorType  == 2) { //其他动作的情况，比如推送
                // Push and voice rows use a 24dp icon on a circular background in place of the
                // 42dp device icon set above.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                params2.width = DensityUtils.dp2px(context, 24);
                params2.height = DensityUtils.dp2px(context, 24);
                ivIcon.setLayoutParams(params2);
                ivIcon.setImageResource(R.drawable.scene_wiser_push);
                rlIcon.setBackgroundResource(R.drawable.scene_shape_circle_bg);

                if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {// 向手机推送
                    tvTitle.setText(context.getString(R.string.scene_push_message_phone));
                    tvStatus.setText(context.getString(R.string.scene_push_message_open));
                } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {// 向手机语音播报
                    // Voice rows show the first item under the "voice_package_has_expired" key
                    // when that list is present and not empty; otherwise they show the same open
                    // text as push rows.
                    if (task.getActionDisplayNew() != null && !task.getActionDisplayNew().isEmpty()) {
                        // 套餐过期
                        List<String> actionList =  task.getActionDisplayNew().get("voice_package_has_expired");
                        if (actionList != null && actionList.size() > 0) {
                            String status = actionList.get(0);
                            tvStatus.setText(status);
                        } else {
                            tvStatus.setText(context.getString(R.string.scene_push_message_open));
                        }
                    } else {
                        tvStatus.setText(context.getString(R.string.scene_push_message_open));
                    }

                    tvTitle.setText(context.getString(R.string.scene_phone_notice));

                }
                // 如果不是打开状态，设置字体颜色为红色
                if (!TextUtils.equals(context.getString(R.string.scene_push_message_open), tvStatus.getText().toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.black_22242C));
                }

                tvSubtitle.setVisibility(View.GONE);
                tyOutline.setVisibility(View.GONE);
            } else if (executorType == 3) {// 延时
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                params2.width = DensityUtils.dp2px(context, 24);
                params2.height = DensityUtils.dp2px(context, 24);
                ivIcon.setLayoutParams(params2);
                ivIcon.setImageResource(R.drawable.scene_wiser_delay);
                rlIcon.setBackgroundResource(R.drawable.scene_shape_circle_bg);

                // Minutes and seconds are read as Strings; a non-String value in either entry
                // throws ClassCastException at the cast.
                Map<String, Object> executorProperty = task.getExecutorProperty();
                if (executorProperty != null) {
                    String minutes = (String) executorProperty.get("minutes"); // 延时分钟数
                    String second = (String) executorProperty.get("seconds"); // 延时秒数

                    StringBuilder sb = new StringBuilder();
                    // Zero or empty parts are dropped. For example, minutes "1" and seconds "30"
                    // give "1", the minute unit, "30" and the second unit, while "0" and "0" leave
                    // the status empty.
                    if (!TextUtils.isEmpty(minutes) && !TextUtils.equals(minutes, "0")) {
                        sb.append(minutes);
                        sb.append(context.getString(R.string.scene_time_unit_minute));
                    }

                    if (!TextUtils.isEmpty(second) && !TextUtils.equals(second, "0")) {
                        sb.append(second);
                        sb.append(context.getString(R.string.scene_time_unit_second));
                    }

                    tvStatus.setText(sb);
                }

                tvTitle.setText(context.getString(R.string.scene_delay));
                tvSubtitle.setVisibility(View.GONE);
                tyOutline.setVisibility(View.GONE);

            } else if (executorType == 4) { // 短信推送
                // SMS rows are blanked the same way as unknown actions; the group tag stays hidden
                // from the reset at the top.
                tvTitle.setText("");
                tvSubtitle.setText("");
                tyOutline.setVisibility(View.GONE);
                tvStatus.setText("");
                ivIcon.setImageURI("");

            } else if (executorType == 1) {// 联动
                // The linked scene is looked up by entity id, and its background string is used as
                // the icon URI. When the scene is not found, the task's own entity name and device
                // icon are used instead.
                SmartSceneBean bean = SmartSceneManager.getInstance().getSceneBean(task.getEntityId());
                if (bean != null) {
                    tvTitle.setText(bean.getName());
                    ivIcon.setImageURI(Uri.parse(bean.getBackground()));
                } else {
                    tvTitle.setText(task.getEntityName());
                    // An empty device icon clears the icon view.
                    if (!TextUtils.isEmpty(task.getDevIcon())) {
                        ivIcon.setImageURI(Uri.parse(task.getDevIcon()));
                    } else {
                        ivIcon.setImageURI("");
                    }
                }

                // Scene runs show the scene subtitle with the execute status; automation enable
                // and disable show the automation subtitle with their own status text.
                if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                    tvSubtitle.setText(context.getString(R.string.ty_scene));
                    tvStatus.setText(context.getString(R.string.ty_exe));
                } else if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                    tvSubtitle.setText(context.getString(R.string.ty_automatic));
                    tvStatus.setText(context.getString(R.string.ty_touch));
                } else if (TextUtils.equals(task.getActionExecutor(), "ruleDisable")) {
                    tvSubtitle.setText(context.getString(R.string.ty_automatic));
                    tvStatus.setText(context.getString(R.string.ty_disable));
                }

                // The subtitle is shown on every rule row, and the offline tip never appears for
                // rules.
                tvSubtitle.setVisibility(View.VISIBLE);
                tyOutline.setVisibility(View.GONE);
            }
        }
    }
}
