/*
 * Renders a scene's action tasks as rows of a RecyclerView. onBindViewHolder sorts each task's
 * executor string into a numeric type and a group flag, then hands both to
 * SceneTaskViewHolder.bindTask. bindTask first resets the recycled row, then fills title,
 * subtitle, status and icon from the home SDK's device and group cache, the scene cache, or the
 * task's own properties. The "zigbee" intent extra read in the constructor is passed into every
 * holder and decides whether device rows show only an action's name. Row clicks go to the listener
 * given to setClickListener, which must be set before any row can be clicked.
 */
package com.tuya.smart.scene.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ColorRes2;
import unnamed.TempConverter;
import unnamed.TempUnitUtils;
import unnamed.IdRes9;
import unnamed.DensityUtil2;
import unnamed.StringRes7;
import unnamed.ColorUtils;
import unnamed.BleMeshUtils;
import unnamed.SceneTaskUtils;
import unnamed.LayoutRes10;

/**
 * Holds its own task list and a single inflater; taskType and groupTask are scratch fields that
 * each bind overwrites before passing them on.
 */
public class WiserSceneDeviceTaskAdapter extends RecyclerView.Adapter<WiserSceneDeviceTaskAdapter.SceneTaskViewHolder> {
    public final LayoutInflater inflater;
    public List<SceneTask> tasks;
    public Context context;
    public int taskType = 0;
    public boolean groupTask = false;
    /**
     * Read once per adapter and shared by every holder; compared in bindTask against group kinds
     * such as "group" or "lightGroup".
     */
    public final String zigbeeParam;
    /**
     * The context must be an Activity, because the constructor casts it to read the "zigbee" extra
     * from its launching intent.
     */
    public WiserSceneDeviceTaskAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        tasks = new ArrayList<>();

        zigbeeParam = ((Activity) this.context).getIntent().getStringExtra("zigbee");
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list;
     * refreshing the RecyclerView is left to the caller.
     */
    public void setTasks(List<SceneTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
    }

    /**
     * Returns null rather than throwing when position is at or past the end, e.g. position 3 with
     * three tasks.
     */
    public SceneTask getTask(int position) {
        if (this.tasks.size() > position) {
            return tasks.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Gives the live internal list, so edits made through it change what the adapter shows.
     */
    public List<SceneTask> getTasks() {
        return tasks == null ? new ArrayList<>() : tasks;
    }

    /**
     * Works out the row type and group flag for the task, binds the holder, then attaches a click
     * handler that reports the task and its position.
     */
    @Override
    public void onBindViewHolder(final SceneTaskViewHolder holder, int position) {
        final SceneTask task = tasks.get(position);
        // Type codes read by bindTask: 1 for any executor starting with "rule", 2 for push and
        // voice messages, 0 for device and group actions, 4 for SMS, 3 for delays and -1 for
        // anything else.
        if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
            taskType = 1;
        } else {
            if (TextUtils.equals("appPushTrigger", task.getActionExecutor()) ||
                    TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) {
                taskType = 2;
            } else if (TextUtils.equals("dpIssue", task.getActionExecutor()) ||
                    TextUtils.equals("toggle", task.getActionExecutor()) ||
                    TextUtils.equals("irIssue", task.getActionExecutor()) ||
                    TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) ||
                    TextUtils.equals("irIssueVii", task.getActionExecutor()) ||
                    TextUtils.equals("kafkaForward", task.getActionExecutor())) {
                taskType = 0;
            } else if (TextUtils.equals("smsSend", task.getActionExecutor())) {
                taskType = 4;
            } else if (TextUtils.equals("delay", task.getActionExecutor())) {
                taskType = 3;
            } else {
                taskType = -1;
            }
        }

        // A group is only looked up when the entity id is all digits, since group ids are parsed
        // as long; device ids that are not numeric skip the lookup and leave groupBean null.
        GroupBean groupBean = null;
        if (WiserPidUtil.isNumeric(task.getEntityId())) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
        }

        // deviceGroupDpIssue is always a group action, while kafkaForward counts as one only if
        // its numeric id matches a cached group. For example, kafkaForward with id "123" and group
        // 123 in the cache is bound as a group; with a non-numeric id it is bound as a device.
        if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) ||
                (TextUtils.equals("kafkaForward", task.getActionExecutor()) && groupBean != null)) {
            groupTask = true;
        } else {
            groupTask = false;
        }


        holder.bindTask(task, groupTask, taskType, context);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Goes through the static getter to the listener field; a click before
                // setClickListener was called has no listener to receive it.
                WiserSceneDeviceTaskAdapter.getClickListener(WiserSceneDeviceTaskAdapter.this).onItemClick(task, position);
            }
        });

    }

    /**
     * Every row uses the same layout, and each holder gets the adapter's zigbee extra.
     */
    @Override
    public WiserSceneDeviceTaskAdapter.SceneTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WiserSceneDeviceTaskAdapter.SceneTaskViewHolder(
                inflater.inflate(LayoutRes10.wiser_scene_recycle_item_device_task, parent, false),zigbeeParam);
    }


    //设置点击事件
    public void setClickListener(OnSceneTaskItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public WiserSceneDeviceTaskAdapter.OnSceneTaskItemClickListener clickListener; //点击事件接口

    /**
     * Static accessor the click handler uses to reach the adapter's listener.
     */
    public static WiserSceneDeviceTaskAdapter.OnSceneTaskItemClickListener getClickListener(WiserSceneDeviceTaskAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * 设备点击事件
     */
    public interface OnSceneTaskItemClickListener {
        void onItemClick(SceneTask task, int position);
    }

    /**
     * 设备长按点击事件
     */
    public interface OnSceneTaskItemLongClickListener {

    }


    /**
     * ViewHolder
     */
    public static class SceneTaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * Whole row view; the adapter puts the click handler on it.
         */
        public View rootView;
        public TextView groupText;
        public TextView titleText;
        public TextView subtitleText;
        public TextView outlineText;
        public TextView statusText;
        public SimpleDraweeView iconView;
        public ImageView circleImage;
        /**
         * Container behind the icon; its background is reset to white and swapped for a circle
         * shape by the push and delay rows.
         */
        public final RelativeLayout iconLayout;
        /**
         * Copy of the adapter's zigbee extra; when it names a group kind, device status shows only
         * the action's label.
         */
        public String groupType;

        public SceneTaskViewHolder(View itemView, String zigbeeParam) {
            super(itemView);
            rootView = itemView;
            groupText = itemView.findViewById(IdRes9.tv_group);
            titleText = itemView.findViewById(IdRes9.tv_title);
            subtitleText = itemView.findViewById(IdRes9.tv_subtitle);
            outlineText = itemView.findViewById(IdRes9.ty_outline);
            statusText = itemView.findViewById(IdRes9.tv_status);
            iconView = itemView.findViewById(IdRes9.iv_icon);
            circleImage = itemView.findViewById(IdRes9.img_circle);
            iconLayout = itemView.findViewById(IdRes9.rl_icon);
            groupType = zigbeeParam;
        }

        /**
         * 绑定 Task
         *
         * @param task
         */
        public void bindTask(SceneTask task, boolean groupBean, int type, Context context) {
            // Starts true so that a device missing from the cache, or a group row, never shows the
            // offline label.
            boolean online = true;

            //重置
            groupText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            iconLayout.setBackgroundResource(ColorRes2.white);
            circleImage.setVisibility(View.GONE);
            statusText.setTextColor(Color.parseColor("#626469"));
            int defSize = DensityUtil2.dpToPx(context, 42);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            params.width = defSize; //设置当前控件布局的宽度
            params.height = defSize;//设置当前控件布局的高度
            iconView.setLayoutParams(params);//将设置好的布局参数应用到控件中
            // Unknown and SMS executors blank out every text and the icon.
            if (type == -1 || type == 4) {
                groupText.setVisibility(View.GONE);
                titleText.setText("");
                subtitleText.setText("");
                outlineText.setVisibility(View.GONE);
                statusText.setText("");
                iconView.setImageURI("");
            } else if (type == 0) {
                // A task carrying an "rgba" extra property shows a colour label and a swatch
                // tinted with the parsed value instead of the action text.
                Map<String, Object> extraExecutorProperty = task.getExtraProperty();
                if (extraExecutorProperty != null
                        && extraExecutorProperty.size() > 0
                        && extraExecutorProperty.containsKey("rgba")) {
                    statusText.setText(context.getResources().getString(StringRes7.scene_color) + "：");
                    circleImage.setVisibility(View.VISIBLE);
                    circleImage.setColorFilter(ColorUtils.parseRgba(extraExecutorProperty.get("rgba") + "" + ""));
                } else {
                    Map<String, List<String>> map = task.getActionDisplayNew();
                    if (map != null && map.size() > 0) {
                        String tempShow = "";
                        // Converts the temperature only when the unit the task was saved in
                        // differs from the current one. dpScale defaults to 0 when absent. Every
                        // Integer in the executor properties is converted and the last one wins,
                        // and the current unit's symbol is appended to the result.
                        if (extraExecutorProperty != null && extraExecutorProperty.get("originTempUnit") != null) {
                            String oriTempUnit = (String) extraExecutorProperty.get("originTempUnit");
                            if (!TextUtils.equals(oriTempUnit,TempUnitUtils.getTempUnit())) {
                                Integer dpScale = (Integer) extraExecutorProperty.get("dpScale");
                                if (dpScale == null) {
                                    dpScale = 0;
                                }
                                for (Map.Entry<String, Object> entry : task.getExecutorProperty().entrySet()) {
                                    if (entry.getValue() instanceof Integer) {
                                        tempShow = TempConverter.convert(oriTempUnit,  TempUnitUtils.getTempUnit(), String.valueOf(((Integer) entry.getValue()).intValue()), dpScale.intValue()) + TempUnitUtils.getTempUnitSymbol();
                                    }
                                }
                            }
                        }
                        // Each display list holds a label at index 0 and a value at index 1; lists
                        // with fewer than two items are skipped. Every qualifying entry overwrites
                        // the status, so the last one in map order is the one shown. For example,
                        // ["Mode","Heat"] shows "Mode:Heat", but only "Mode" for a group kind. A
                        // converted temperature replaces the value, and an empty value leaves just
                        // the label.
                        Iterator<Map.Entry<String, List<String>>> it = map.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, List<String>> entry = it.next();
                            List<String> list = entry.getValue();
                            if (list != null && list.size() > 1) {
                                if ("group".equals(groupType) || "dimmerGroup".equals(groupType) || "shutterGroup".equals(groupType) || "lightGroup".equals(groupType) || "curtainOpen".equals(groupType) || "curtainClose".equals(groupType)) {
                                    statusText.setText(list.get(0));
                                } else {
                                    if (!TextUtils.isEmpty(list.get(1))) {
                                        if (!TextUtils.isEmpty(tempShow)) {
                                            statusText.setText(list.get(0) + ":" + tempShow);
                                        } else {
                                            statusText.setText(list.get(0) + ":" + list.get(1));
                                        }
                                    } else {
                                        statusText.setText(list.get(0));
                                    }
                                }
                            }
                        }
                        statusText.setVisibility(View.VISIBLE);
                    } else {
                        // Without display data the status line is hidden rather than left blank.
                        statusText.setVisibility(View.GONE);
                    }
                }
                if (groupBean) {
                    // Group rows take the group's details from the SDK cache; the id parse holds
                    // because groupTask is only set for ids that were numeric or for
                    // deviceGroupDpIssue tasks.
                    GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    if (group != null) {
                        groupText.setText(context.getResources().getString(StringRes7.group_item_flag) + "：");
                        groupText.setVisibility(View.VISIBLE);
                        // Icon order: the group's own icon, else the first member device's icon,
                        // else the default drawable. The title likewise falls back from the group
                        // name to the first device's name.
                        if (!TextUtils.isEmpty(group.getIconUrl())) {
                            iconView.setImageURI(Uri.parse(group.getIconUrl()));
                        } else {
                            iconView.setImageResource(R.drawable.scene_mist_icon_qt);
                        }
                        if (!TextUtils.isEmpty(group.getName())) {
                            titleText.setText(group.getName());
                        }
                        List<DeviceBean> devInfoBeans = group.getDeviceBeans();
                        if (devInfoBeans != null && devInfoBeans.size() > 0) {
                            DeviceBean dev = devInfoBeans.get(0);
                            if (TextUtils.isEmpty(group.getIconUrl())) {
                                iconView.setImageURI(Uri.parse(dev.getIconUrl()));
                            }
                            if (TextUtils.isEmpty(group.getName())) {
                                titleText.setText(dev.getName());
                            }
                        }

                        // Thermostat groups picked out by WiserPidUtil have the literal
                        // "Thermostat group" in their name swapped for the localized text.
                        if (WiserPidUtil.isCFMTDevice(group.getProductId())) {
                            if (group.getName() != null) {
                                if (group.getName().contains("Thermostat group")) {
                                    titleText.setText(group.getName().replace("Thermostat group", context.getString(StringRes7.wiser_thermostat_group)));
                                }
                            }
                        }

                        List<GroupBean> list = new ArrayList<>();
                        list.add(group);
                        // Room lookup takes a list, so the single group is wrapped; only the first
                        // room found is shown, and a room with an empty name hides the subtitle.
                        List<RoomBean> roomsList = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).queryRoomInfoByGroup(list);
                        if (roomsList.size() > 0) {
                            RoomBean mRoomBean = roomsList.get(0);
                            subtitleText.setText(mRoomBean.getName());
                            subtitleText.setVisibility(TextUtils.isEmpty(mRoomBean.getName()) ? View.GONE : View.VISIBLE);
                        } else {
                            subtitleText.setText("");
                            subtitleText.setVisibility(View.GONE);
                        }

                    }
                    // Group rows never show the offline label.
                    outlineText.setVisibility(View.GONE);
                } else {
                    // Single-device path: the entity id is used directly as the device id.
                    DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    if (dev != null) {
                        // BLE mesh devices get their online state from BleMeshUtils and a
                        // different offline message than other devices.
                        if (dev.isBleMesh()) {
                            online = BleMeshUtils.isOnline(dev);
                        } else {
                            online = dev.getIsOnline();
                        }
                        titleText.setText(dev.getName());
                        iconView.setImageURI(Uri.parse(dev.getIconUrl()));
                        // The offline text is set even when the device is online; visibility is
                        // decided at the end of this branch from the online flag.
                        String offline;
                        if (dev.isBleMesh()) {
                            offline = context.getString(StringRes7.ty_mesh_ble_not_cnnct_gw);
                        } else {
                            offline = context.getString(StringRes7.ty_smart_scene_device_offline);
                        }
                        outlineText.setText(offline);
                        List<DeviceBean> list = new ArrayList<>();
                        list.add(dev);
                        // Same room lookup as for groups, but keyed by device.
                        List<RoomBean> roomsList = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).queryRoomInfoByDevice(list);
                        if (roomsList.size() > 0) {
                            RoomBean mRoomBean = roomsList.get(0);
                            subtitleText.setText(mRoomBean.getName());
                            subtitleText.setVisibility(TextUtils.isEmpty(mRoomBean.getName()) ? View.GONE : View.VISIBLE);
                        } else {
                            subtitleText.setText("");
                            subtitleText.setVisibility(View.GONE);
                        }

                        // The group label was already hidden by the reset; only its text is
                        // cleared here.
                        groupText.setText("");
                    } else {
                        // A device missing from the cache clears the row's text and icon, and
                        // because online stays true the offline label remains hidden.
                        titleText.setText("");
                        iconView.setImageURI("");
                        subtitleText.setText("");
                        subtitleText.setVisibility(View.GONE);
                    }
                    outlineText.setVisibility(online ? View.GONE : View.VISIBLE);
                }
            } else if (type == 1) {
                // A cached scene supplies the name and background. Otherwise the task's own name
                // and device icon are used, and the icon is cleared when none is present.
                SmartSceneBean scene = SceneCacheManager.getInstance().getSceneById(task.getEntityId());
                if (scene != null) {
                    titleText.setText(scene.getName());
                    iconView.setImageURI(Uri.parse(scene.getBackground()));
                } else {
                    titleText.setText(task.getEntityName());
                    if (!TextUtils.isEmpty(task.getDevIcon())) {
                        iconView.setImageURI(Uri.parse(task.getDevIcon()));
                    } else {
                        iconView.setImageURI("");
                    }
                }
                // Only these three rule executors set the subtitle and status labels: a scene to
                // run, or an automation to enable or disable.
                if (TextUtils.equals("ruleTrigger", task.getActionExecutor())) {
                    subtitleText.setText(context.getString(StringRes7.ty_scene));
                    statusText.setText(context.getString(StringRes7.ty_exe));
                } else if (TextUtils.equals("ruleEnable", task.getActionExecutor())) {
                    subtitleText.setText(context.getString(StringRes7.ty_automatic));
                    statusText.setText(context.getString(StringRes7.ty_touch));
                } else if (TextUtils.equals("ruleDisable", task.getActionExecutor())) {
                    subtitleText.setText(context.getString(StringRes7.ty_automatic));
                    statusText.setText(context.getString(StringRes7.ty_disable));
                }
                subtitleText.setVisibility(View.VISIBLE);
                outlineText.setVisibility(View.GONE);
            } else if (type == 2) {
                // Message rows use a smaller 24dp icon on a circle background; the reset at the
                // top restores 42dp for the next row bound to this holder.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                params2.width = DensityUtil2.dpToPx(context, 24);//设置当前控件布局的宽度
                params2.height = DensityUtil2.dpToPx(context, 24);//设置当前控件布局的高度
                iconView.setLayoutParams(params2);//将设置好的布局参数应用到控件中
                iconView.setImageResource(R.drawable.scene_wiser_push);
                iconLayout.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {
                    titleText.setText(context.getString(StringRes7.scene_push_message_phone));
                    statusText.setText(context.getString(StringRes7.scene_push_message_open));
                } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                    Map<String, List<String>> map = task.getActionDisplayNew();
                    if (map != null && !map.isEmpty()) {
                        // For voice messages, a "voice_package_has_expired" display entry replaces
                        // the normal status text; without it the standard open text is shown.
                        List<String> vaList = map.get("voice_package_has_expired");
                        if (vaList != null && vaList.size() > 0) {
                            String va = vaList.get(0);
                            statusText.setText(va);
                        } else {
                            statusText.setText(context.getString(StringRes7.scene_push_message_open));
                        }
                    } else {
                        statusText.setText(context.getString(StringRes7.scene_push_message_open));
                    }
                    titleText.setText(context.getString(StringRes7.scene_phone_notice));
                }

                // Status is drawn in red whenever it differs from the standard open text, so an
                // expiry message stands out, while the normal text keeps the default colour.
                if (!TextUtils.equals(context.getString(StringRes7.scene_push_message_open), statusText.getText().toString())) {
                    statusText.setTextColor(context.getResources().getColor(ColorRes2.red));
                } else {
                    statusText.setTextColor(Color.parseColor("#626469"));
                }
                subtitleText.setVisibility(View.GONE);
                outlineText.setVisibility(View.GONE);
            } else if (type == 3) {
                // Delay rows use the same 24dp circle icon layout as message rows.
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                params3.width = DensityUtil2.dpToPx(context, 24);//设置当前控件布局的宽度
                params3.height = DensityUtil2.dpToPx(context, 24);//设置当前控件布局的高度
                iconView.setLayoutParams(params3);//将设置好的布局参数应用到控件中
                iconView.setImageResource(R.drawable.scene_wiser_delay);
                iconLayout.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                // Minutes and seconds are read as strings from the executor properties, so the
                // cast requires them to be stored as String values.
                Map<String, Object> mapProperty = task.getExecutorProperty();
                if (mapProperty != null) {
                    String sceneTaskMins = (String) mapProperty.get("minutes");
                    String sceneTaskSecs = (String) mapProperty.get("seconds");

                    StringBuilder timeStrBuilder = new StringBuilder();
                    // Zero or empty parts are dropped. For example, minutes "2" and seconds "30"
                    // give "2" plus the minute unit followed by "30" plus the second unit; minutes
                    // "0" with seconds "15" give only the seconds part, and both zero leave the
                    // status empty.
                    if (!TextUtils.isEmpty(sceneTaskMins) && !TextUtils.equals(sceneTaskMins, "0")) {
                        timeStrBuilder.append(sceneTaskMins);
                        timeStrBuilder.append(context.getString(StringRes7.scene_time_unit_minute));
                    }
                    if (!TextUtils.isEmpty(sceneTaskSecs) && !TextUtils.equals(sceneTaskSecs, "0")) {
                        timeStrBuilder.append(sceneTaskSecs);
                        timeStrBuilder.append(context.getString(StringRes7.scene_time_unit_second));
                    }

                    statusText.setText(timeStrBuilder);
                }
                // Delay rows always carry the delay title and hide the subtitle and offline label.
                titleText.setText(context.getString(StringRes7.scene_delay));
                subtitleText.setVisibility(View.GONE);
                outlineText.setVisibility(View.GONE);
            }
        }
    }

}
