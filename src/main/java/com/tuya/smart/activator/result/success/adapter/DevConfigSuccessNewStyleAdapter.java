/*
 * Feeds the result list shown after devices are added. Beans whose type equals TYPE_TITLE get a
 * plain header row; all others get a device card with icon, name, success or failure status, and,
 * on success, a nested list of room tags. The device list and both room lists are refilled in
 * place by the update methods, which do not notify the RecyclerView. bindRoomList turns each room
 * into a RoomTagItem plus a parallel DeviceBaseBean; tapping a tag flips that bean's checked flag
 * and hands it to the room listener. Rename, room and feedback taps go to listeners installed
 * through the setters.
 */
package com.tuya.smart.activator.result.success.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.reslut.R;
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean;
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean;
import com.tuya.smart.activator.result.success.bean.RoomBaseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.DrawableTinter;
import unnamed.ViewUtilsKtKt;
import unnamed.ResString;
import unnamed.ResDimen;
import unnamed.ResId;
import unnamed.ResColor;
import unnamed.RoomTagItem;
import unnamed.SpacingItemDecoration;
import unnamed.ResLayout;

/**
 * 设备添加-结果页
 */

public class DevConfigSuccessNewStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for header rows: a bean whose getType() returns 2 is drawn with the title layout.
     */
    public static int TYPE_TITLE = 2;
    public final List<DevConfigFacadeBean> devices;
    public final List<RoomBaseBean> rooms;
    public final Context context;
    public OnConfigRoomOnClickLisenter roomClickListener;
    public OnItemRenameOnClickLisenter renameListener;
    public GotoFeedBackListener feedBackListener;
    /**
     * Room list used instead of rooms for PowerTag devices that are not the 14A product; filled
     * through updateSelectedRooms.
     */
    public final List<RoomBaseBean> selectedRooms = new ArrayList<>();
    /**
     * View type for every bean whose type is not TYPE_TITLE, so any other type value maps to 0.
     */
    public int TYPE_ITEM = 0;

    /**
     * Keeps the given list objects themselves. updateDevices and updateRooms later clear and
     * refill these same objects, so the caller's lists change too.
     */
    public DevConfigSuccessNewStyleAdapter(Context context, List<DevConfigFacadeBean> devices, ArrayList<RoomBaseBean> rooms) {
        this.devices = devices;
        this.context = context;
        this.rooms = rooms;
    }

    /**
     * Copies the given rooms into the adapter's own list; null leaves it empty. Nothing is redrawn
     * until the caller notifies the adapter.
     */
    public void updateSelectedRooms(List<RoomBaseBean> selectedRooms) {
        this.selectedRooms.clear();
        if (selectedRooms != null) {
            this.selectedRooms.addAll(selectedRooms);
        }
    }

    public void updateRooms(List<RoomBaseBean> rooms) {
        this.rooms.clear();
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
    }

    public void updateDevices(List<DevConfigFacadeBean> devices) {
        this.devices.clear();
        if (devices != null)
            this.devices.addAll(devices);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = devices.get(position).getType();
        if (type == TYPE_TITLE) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Adds the room's CFMT device ids to roomDevices and reports whether the list then holds a CFMT device.
     */
    public final boolean containsCfmtDevice(List<String> roomDevices, long roomId) {
        // Reads the room from the SDK's home data; an unknown id gives null, and then nothing is
        // added before the scan.
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
        if (roomBean != null) {
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean != null) {
                    String pid = deviceBean.getProductId();
                    String devId = deviceBean.getDevId();
                    if (WiserPidUtil.isCFMTDevice(pid)) {
                        roomDevices.add(devId);
                    }
                }
            }
        }
        // Scans the whole list, including ids the caller put in beforehand, not only the ones just
        // added.
        for (String devId : roomDevices) {
            if (WiserPidUtil.isCFMTDeviceByDevId(devId)) {
                return true;
            }
        }
        return false;
    }

    public List<DevConfigFacadeBean> getDevices() {
        return devices;
    }

    /**
     * Linear scan for the first bean with a non-empty failStatus, or -1 when none failed. For
     * example, failStatus values [null, "", "x", "y"] give 2.
     */
    public final int findFailedIndex() {
        for (int index = 0; index < devices.size(); index++) {
            if (!TextUtils.isEmpty(devices.get(index).getFailStatus())) {
                return index;
            }
        }
        return -1;
    }

    public void setFeedBackListener(GotoFeedBackListener feedBackListener) {
        this.feedBackListener = feedBackListener;
    }

    public void setRoomClickListener(OnConfigRoomOnClickLisenter roomClickListener) {
        this.roomClickListener = roomClickListener;
    }

    public void setRenameListener(OnItemRenameOnClickLisenter renameListener) {
        this.renameListener = renameListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            DevConfigViewHolder devHolder = (DevConfigViewHolder) holder;
            // Marks the holder non-recyclable, so this row's view, with its listeners and nested
            // room adapter, is not handed to another position.
            devHolder.setIsRecyclable(false);
            devHolder.itemView.setTag(position);
            final DevConfigFacadeBean data = devices.get(position);
            if (data == null) {
                return;
            }

            // Only the first failed row shows the fail banner. With failures at rows 2 and 4, only
            // row 2 shows it. findFailedIndex is rescanned on every bind.
            if (position == findFailedIndex()) {
                devHolder.failView.setVisibility(View.VISIBLE);
            } else {
                devHolder.failView.setVisibility(View.GONE);
            }
            // With an empty URL no image is set, so the view keeps whatever its layout gives it.
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                Uri uri = Uri.parse(data.getIconUrl());
                devHolder.iconView.setImageURI(uri);
            }
            devHolder.nameView.setText(data.getName());

            // An empty failStatus means the device was added successfully.
            if (TextUtils.isEmpty(data.getFailStatus())) {
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.config_bind_edit_device_name);
                Drawable drawable = DrawableTinter.INSTANCE.tint(leftDrawable, TyTheme.INSTANCE.B6().getN3());
                // setCompoundDrawables draws using the drawable's bounds, so they must be set
                // first or the edit icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                devHolder.nameView.setCompoundDrawables(null, null, drawable, null);
                devHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        renameListener.onRename(devHolder.nameView, data);
                    }
                });

                Drawable successIcon = ContextCompat.getDrawable(context, R.drawable.config_bind_success);
                devHolder.statusIcon.setImageDrawable(DrawableTinter.INSTANCE.tint(successIcon, TyTheme.INSTANCE.getM3()));

                devHolder.statusView.setText(context.getString(ResString.config_device_success));
                devHolder.itemView.setClickable(true);

                // The room tags appear only when at least one of the two room lists is non-empty;
                // otherwise the nested list keeps its layout visibility.
                if (rooms.size() > 0 || selectedRooms.size() > 0) {
                    devHolder.roomRecyclerView.setVisibility(View.VISIBLE);
                    // PowerTag devices other than the 14A product list selectedRooms; every other
                    // device lists all rooms.
                    if (WiserPidUtil.isPowerTag(data.getDevId()) && !WiserPidUtil.isPowerTag14AProduct(data.getDevId())) {
                        bindRoomList(devHolder.roomRecyclerView, data, selectedRooms);
                    } else {
                        bindRoomList(devHolder.roomRecyclerView, data, rooms);
                    }
                }
            } else {
                // Passing 0 for each resource id removes the edit icon from failed rows.
                devHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                ViewUtilsKtKt.show(devHolder.statusView);

                String bindFailedMsg = context.getString(ResString.config_activator_fail);
                String bindFailedFeedBack = context.getString(ResString.config_fail_feedback);
                SpannableString bindFailedFeedBackSpannableString = new SpannableString(bindFailedFeedBack);
                // The span only styles the feedback text, setting its color and underline in
                // updateDrawState; the tap itself is handled by the status view's click listener
                // below.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(ResColor.config_color_with_underline));
                        ds.setUnderlineText(true);
                    }

                };

                // The span covers the whole feedback string, from 0 to its length.
                bindFailedFeedBackSpannableString.setSpan(clickableSpan, 0, bindFailedFeedBackSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String devicebindedwithfeedback = "DEVICE_ALREADY_BIND";

                // Only the DEVICE_ALREADY_BIND error code gets the feedback link. The status then
                // reads failStatus, then the activation-fail message, then the underlined feedback
                // text. Any other failure shows failStatus alone.
                if (data.getErrorCode() != null && data.getErrorCode().equals(devicebindedwithfeedback)) {
                    devHolder.statusView.setText(data.getFailStatus() + bindFailedMsg);
                    // A highlight color of 0 is transparent, so tapping the link shows no
                    // selection highlight.
                    devHolder.statusView.setHighlightColor(0);
                    devHolder.statusView.append(bindFailedFeedBackSpannableString);
                    // LinkMovementMethod makes the TextView hand touch events to its spans, so the
                    // feedback text responds to taps.
                    devHolder.statusView.setMovementMethod(LinkMovementMethod.getInstance());
                    devHolder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewTrackerAgent.onClick(view);
                            feedBackListener.onGotoFeedBack(data.getDevId(), data.getDevUUID(), data.getName());
                        }
                    });
                } else {
                    devHolder.statusView.setText(data.getFailStatus());
                }

                devHolder.statusIcon.setImageResource(R.drawable.config_bind_fail);
                // Failed rows are made non-clickable, matching the success branch that makes the
                // row clickable.
                devHolder.infoLayout.setClickable(false);
                devHolder.itemView.setClickable(false);

            }
            // IR TV takes precedence over CFMT when choosing the note; a device that is neither
            // hides the note.
            if (WiserPidUtil.isIRTVDevice(data.getDevId())) {
                devHolder.getNoteView().setVisibility(View.VISIBLE);
                devHolder.getNoteView().setText(context.getString(ResString.wiser_itrv_activator_success_tip));
            } else if (WiserPidUtil.isCFMTDeviceByDevId(data.getDevId())) {
                devHolder.getNoteView().setVisibility(View.VISIBLE);
                devHolder.getNoteView().setText(context.getString(ResString.wiser_cfmt_activator_success_tip));
            } else {
                devHolder.getNoteView().setVisibility(View.GONE);
            }
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows get an anonymous holder that onBindViewHolder never fills, so the header
        // layout shows only its static content.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(ResLayout.config_item_bind_success_title, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(context).inflate(ResLayout.config_item_config_add_success, parent, false);
            return new DevConfigViewHolder(view);
        }
    }

    /**
     * Builds one RoomTagItem and one DeviceBaseBean per room at the same index, so a tapped tag
     * position also indexes deviceBeans.
     */
    public final void bindRoomList(RecyclerView recyclerView, final DevConfigFacadeBean data, List<RoomBaseBean> rooms) {
        List<RoomTagItem> stringList = new ArrayList<>();
        final List<DeviceBaseBean> deviceBeans = new ArrayList<>();
        for (RoomBaseBean room : rooms) {
            DeviceBaseBean deviceBean = new DeviceBaseBean();
            deviceBean.setRoomId(room.getRoomId());
            deviceBean.setDevId(data.getDevId());
            deviceBean.setChecked(false);
            // Copies the room's id list so that appending CFMT ids below leaves the RoomBaseBean
            // unchanged.
            List<String> devices = room.getDeviceIdList() == null ? null : new ArrayList<>(room.getDeviceIdList());
            if (devices == null) {
                devices = new ArrayList<>();
            }
            // Only the side effect is used: CFMT device ids that the SDK lists for this room are
            // appended, so such a device is tagged checked even if the room bean's own id list
            // lacks it.
            containsCfmtDevice(devices, room.getRoomId());
            RoomTagItem item;
            // A room is checked when its id list, plus the added CFMT ids, contains this device.
            // Every tag built here is enabled.
            if (devices.contains(data.getDevId())) {
                item = new RoomTagItem(room.getRoomName(), true, true);
                deviceBean.setChecked(true);
            } else {
                item = new RoomTagItem(room.getRoomName(), false, true);
                deviceBean.setChecked(false);
            }

            deviceBeans.add(deviceBean);
            stringList.add(item);
        }

        // Layout manager and spacing decoration are installed only on the first bind.
        // Adding the decoration again would stack its offsets.
        if (recyclerView.getAdapter() == null) {
            final BindRoomItemAdapter bindRoomItemAdapter = new BindRoomItemAdapter(context, stringList);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            recyclerView.setLayoutManager(flexboxLayoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration.Builder(context).setHorizontalSpacing(ResDimen.dp_10).setVerticalSpacing(ResDimen.dp_5).setColor(TyTheme.INSTANCE.getB6()).build());
            recyclerView.setAdapter(bindRoomItemAdapter);
        } else {
            ((BindRoomItemAdapter) recyclerView.getAdapter()).updateItems(stringList);
        }
        ((BindRoomItemAdapter) recyclerView.getAdapter()).setOnItemClickListener(new BindRoomItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DeviceBaseBean deviceBaseBean = deviceBeans.get(position);
                // Flips the stored flag before reporting it. The tag's own style is not redrawn
                // here, since its RoomTagItem is left unchanged.
                deviceBaseBean.setChecked(!deviceBaseBean.isChecked());
                roomClickListener.onRoomClick(deviceBeans.get(position));
            }
        });
    }

    public interface OnItemRenameOnClickLisenter {
        void onRename(TextView nameView, DevConfigFacadeBean data);
    }

    public interface OnConfigRoomOnClickLisenter {
        void onRoomClick(DeviceBaseBean deviceBaseBean);
    }

    public interface GotoFeedBackListener {
        void onGotoFeedBack(String devId, String devUUID, String devName);
    }

    /**
     * Looks up each card view once when the holder is created, for onBindViewHolder to reuse.
     */
    public static class DevConfigViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView iconView;
        public final TextView nameView;
        public final TextView statusView;
        public final RecyclerView roomRecyclerView;
        public final TextView failView;
        public final RelativeLayout infoLayout;
        public final ImageView statusIcon;
        public final TextView noteView;

        public DevConfigViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ResId.iv_devs_icon);
            nameView = view.findViewById(ResId.tv_dev_name);
            statusView = view.findViewById(ResId.tv_dev_status);
            roomRecyclerView = view.findViewById(ResId.recyclerview);
            infoLayout = view.findViewById(ResId.rl_devs_info);
            statusIcon = view.findViewById(ResId.iv_devs_status);
            failView = view.findViewById(ResId.txFail);
            noteView = view.findViewById(ResId.tv_note);
        }

        public TextView getNoteView() {
            return noteView;
        }
    }
}
