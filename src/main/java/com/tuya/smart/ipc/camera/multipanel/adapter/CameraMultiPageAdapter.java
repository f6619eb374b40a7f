package com.tuya.smart.ipc.camera.multipanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;

import java.util.List;

/**
 * The slots of the multi-camera grid. View type 1 is the grid (column x row slots a page), view
 * type 2 shows one camera a page. A slot shows its camera's name and, by colour, whether its live
 * picture plays (dark), is being opened (slate), the camera is offline (dark red) or the slot is an
 * empty placeholder (light grey); a blue frame marks the focused slot, a red dot a recording and a
 * blue dot talking. Partial updates come as payloads ("focused", "fetchPageData", ...).
 */
public class CameraMultiPageAdapter extends RecyclerView.Adapter<CameraMultiPageAdapter.SlotHolder> {

    /** Taps on a slot, by adapter position. */
    public interface OnCameraMultiPageGestureListener {
        void onItemClick(int position);

        void onItemDoubleClick(int position);

        void onItemLongClick(int position);
    }

    private static final int COLOR_PLAYING = 0xFF263238;
    private static final int COLOR_OPENING = 0xFF546E7A;
    private static final int COLOR_OFFLINE = 0xFF7F1D1D;
    private static final int COLOR_EMPTY = 0xFFE0E0E0;
    private static final int COLOR_FOCUS = 0xFF1E88E5;

    private List<MutilCamera> cameraList;
    private final Context context;
    private OnCameraMultiPageGestureListener gestureListener;
    private int screenWidth;
    private int screenHeight;
    private int column = 2;
    private int row = 2;
    private int viewType = 1;
    private boolean portrait = true;

    public CameraMultiPageAdapter(List<MutilCamera> cameraList, Context context) {
        this.cameraList = cameraList;
        this.context = context;
    }

    public void setCameraList(List<MutilCamera> cameraList) {
        this.cameraList = cameraList;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setGridSpan(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public void setOnGestureListener(OnCameraMultiPageGestureListener listener) {
        gestureListener = listener;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /** 1 for the grid, 2 for one camera a page. */
    public int getViewType() {
        return viewType;
    }

    public void switchViewType() {
        viewType = viewType == 2 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return cameraList == null ? 0 : cameraList.size();
    }

    @NonNull
    @Override
    public SlotHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new SlotHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SlotHolder holder, int position) {
        MutilCamera camera = cameraList.get(position);
        int columns = viewType == 2 ? 1 : column;
        int rows = viewType == 2 ? 1 : row;
        int width = screenWidth / Math.max(1, columns);
        int height = portrait ? width * 9 / 16 : screenHeight / Math.max(1, rows);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        holder.bind(camera);
    }

    @Override
    public void onBindViewHolder(@NonNull SlotHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if ("focused".equals(payload) || "unfocused".equals(payload)) {
                holder.setFocused("focused".equals(payload));
            } else if ("startRecord".equals(payload) || "stopRecord".equals(payload)) {
                holder.recordDot.setVisibility("startRecord".equals(payload) ? View.VISIBLE : View.GONE);
            } else if ("showWaveAnimation".equals(payload) || "showMonidicator".equals(payload)) {
                holder.talkDot.setVisibility(View.VISIBLE);
            } else if ("clearWaveAnimation".equals(payload) || "hideRippleView".equals(payload)) {
                holder.talkDot.setVisibility(View.GONE);
            } else {
                // fetchPageData, fetchData, sleepStatus: the slot shows its camera's state anew.
                holder.bind(cameraList.get(position));
            }
        }
    }

    public class SlotHolder extends RecyclerView.ViewHolder {
        final FrameLayout screen;
        final TextView name;
        final View recordDot;
        final View talkDot;

        @SuppressLint("ClickableViewAccessibility")
        SlotHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            int border = DensityUtil.dip2px(2);
            screen = new FrameLayout(context);
            FrameLayout.LayoutParams screenParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            screenParams.setMargins(border, border, border, border);
            frame.addView(screen, screenParams);

            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setPadding(border * 3, border * 2, border * 3, border * 2);
            screen.addView(name, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));

            int dot = DensityUtil.dip2px(10);
            recordDot = new View(context);
            recordDot.setBackgroundColor(0xFFE53935);
            FrameLayout.LayoutParams recordParams = new FrameLayout.LayoutParams(dot, dot, Gravity.END | Gravity.TOP);
            recordParams.setMargins(border * 3, border * 3, border * 3, border * 3);
            screen.addView(recordDot, recordParams);

            talkDot = new View(context);
            talkDot.setBackgroundColor(COLOR_FOCUS);
            FrameLayout.LayoutParams talkParams = new FrameLayout.LayoutParams(dot, dot, Gravity.END | Gravity.BOTTOM);
            talkParams.setMargins(border * 3, border * 3, border * 3, border * 3);
            screen.addView(talkDot, talkParams);

            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    int position = getBindingAdapterPosition();
                    if (gestureListener != null && position != RecyclerView.NO_POSITION) {
                        gestureListener.onItemClick(position);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    int position = getBindingAdapterPosition();
                    if (gestureListener != null && position != RecyclerView.NO_POSITION) {
                        gestureListener.onItemDoubleClick(position);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    int position = getBindingAdapterPosition();
                    if (gestureListener != null && position != RecyclerView.NO_POSITION) {
                        gestureListener.onItemLongClick(position);
                    }
                }
            });
            itemView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }

        void setFocused(boolean focused) {
            itemView.setBackgroundColor(focused ? COLOR_FOCUS : Color.TRANSPARENT);
        }

        void bind(MutilCamera camera) {
            boolean empty = camera == null || camera.isInvalid() || camera.getDeviceBean() == null;
            if (empty) {
                screen.setBackgroundColor(COLOR_EMPTY);
                name.setText("");
            } else {
                screen.setBackgroundColor(camera.isPreview() ? COLOR_PLAYING
                        : camera.isOnline() ? COLOR_OPENING : COLOR_OFFLINE);
                name.setText(camera.getDeviceBean().getName());
            }
            setFocused(!empty && camera.isFocused());
            recordDot.setVisibility(!empty && camera.isRecording() ? View.VISIBLE : View.GONE);
            talkDot.setVisibility(View.GONE);
        }
    }
}
