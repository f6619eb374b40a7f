/*
 * A custom LinearLayout for the camera preview that inflates a two-row panel of six tabs
 * (snapshot, speak, record, motion detect, private mode, album) and lets callers drive them by
 * view id. Each tab is a RelativeLayout root holding an ImageView icon and a TextView label, all
 * looked up once in init and kept in fields. Callers use the tab ids to attach click handling,
 * enable or dim tabs, swap icons and toggle a selected look. One visibility switch shows or hides
 * the second row, all labels and the taller or shorter tab height together.
 */
package com.tuya.smart.camera.uiview.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;
import unnamed.ServiceLocator;
import unnamed.DimenRes;
import unnamed.StringRes10;

/**
 * All view fields are filled by init, which every constructor calls, so they are ready as soon as
 * construction returns.
 */
public class MultiTabViewLayout extends LinearLayout {
    private LayoutInflater mInflater;
    private View mView;
    private ImageView mSnapshotView;//抓拍
    private ImageView mSpeakView;//对讲
    private ImageView mRecordView;//录制
    private ImageView mMotionDetectView;//动检测
    private ImageView mPrivateModeView;//隐私模式
    private ImageView mAlbumView;//相册

    private TextView mSnapshotTv;//抓拍
    private TextView mSpeakTv;//对讲
    private TextView mRecordTv;//录制
    private TextView mMotionDetectTv;//动检测
    private TextView mPrivateModeTv;//隐私模式
    private TextView mAlbumTv;//相册

    private RelativeLayout mSnapshotRl;//抓拍根布局
    private RelativeLayout mSpeakRl;//对讲根布局
    private RelativeLayout mRecordRl;//录制根布局
    private RelativeLayout mMotionDetectRl;//动检测根布局
    private RelativeLayout mPrivateModeRl;//隐私模式根布局
    private RelativeLayout mAlbumRl;//相册根布局

    private LinearLayout tabLayoutFirstLine;
    private LinearLayout tabLayoutSecondLine;

    public MultiTabViewLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MultiTabViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiTabViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so mView is this layout and every lookup searches its own subtree.
        this.mView = this.mInflater.inflate(CameraLayoutRes.camera_multi_preview_tablayout, this);
        this.mSnapshotView = (ImageView) this.mView.findViewById(CameraIdRes.camera_iv_snapshot);
        this.mSpeakView = (ImageView) this.mView.findViewById(CameraIdRes.camera_iv_speaker);
        this.mRecordView = (ImageView) this.mView.findViewById(CameraIdRes.camera_iv_record);
        this.mMotionDetectView = (ImageView) this.mView.findViewById(CameraIdRes.camera_iv_motion_detect);
        this.mPrivateModeView = (ImageView) this.mView.findViewById(CameraIdRes.camera_iv_private_mode);
        this.mAlbumView = (ImageView) this.mView.findViewById(CameraIdRes.camera_iv_album);

        this.mSnapshotTv = (TextView) this.mView.findViewById(CameraIdRes.camera_tv_snapshot);
        this.mSpeakTv = (TextView) this.mView.findViewById(CameraIdRes.camera_tv_speaker);
        this.mRecordTv = (TextView) this.mView.findViewById(CameraIdRes.camera_tv_record);
        this.mMotionDetectTv = (TextView) this.mView.findViewById(CameraIdRes.camera_tv_motion_detect);
        this.mPrivateModeTv = (TextView) this.mView.findViewById(CameraIdRes.camera_tv_private_mode);
        this.mAlbumTv = (TextView) this.mView.findViewById(CameraIdRes.camera_tv_album);

        this.mRecordRl = (RelativeLayout) this.mView.findViewById(CameraIdRes.camera_rl_record);
        this.mMotionDetectRl = (RelativeLayout) this.mView.findViewById(CameraIdRes.camera_rl_motion_detect);
        this.mPrivateModeRl = (RelativeLayout) this.mView.findViewById(CameraIdRes.camera_rl_private_mode);
        this.mSnapshotRl = (RelativeLayout) this.mView.findViewById(CameraIdRes.camera_rl_snapshot);
        this.mSpeakRl = (RelativeLayout) this.mView.findViewById(CameraIdRes.camera_rl_speaker);
        this.mAlbumRl = (RelativeLayout) this.mView.findViewById(CameraIdRes.camera_rl_album);

        tabLayoutFirstLine = (LinearLayout) this.mView.findViewById(CameraIdRes.tab_layout_first_line);
        tabLayoutSecondLine = (LinearLayout) this.mView.findViewById(CameraIdRes.tab_layout_second_line);
        // The second row starts hidden, but labels and tab heights are left as the layout defines
        // them until setTabSecondLineVisibility is called.
        tabLayoutSecondLine.setVisibility(GONE);
    }

    /**
     * One shared callback is bound to the six root layouts, not the icons, so the id passed on is
     * a camera_rl_* id, not the camera_iv_* ids that setImage and setViewDescription expect; a
     * null listener still binds, and clicks are then ignored.
     */
    public void addItemOnclickListener(final TabViewLayout.OnItemButtonClickListener onItemButtonClickListener) {
        RXClickUtils.IRxCallback iRxCallback = new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemButtonClick(v.getId());
                }
            }
        };
        RXClickUtils.bindClick(this.mSnapshotRl, iRxCallback);
        RXClickUtils.bindClick(this.mRecordRl, iRxCallback);
        RXClickUtils.bindClick(this.mSpeakRl, iRxCallback);
        RXClickUtils.bindClick(this.mMotionDetectRl, iRxCallback);
        RXClickUtils.bindClick(this.mPrivateModeRl, iRxCallback);
        RXClickUtils.bindClick(this.mAlbumRl, iRxCallback);
    }

    /**
     * One LayoutParams object, taken from the motion detect tab, is set on all six roots, so they
     * share its width, weight and margins, and a later edit to any tab's params changes all of
     * them; the cast needs the tabs to sit in a LinearLayout.
     */
    public void changeTabImageSize(boolean isShowText) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mMotionDetectRl.getLayoutParams();
        if (isShowText) {
            // getDimension returns pixels as a float and the cast truncates, so a dimension of
            // 220.7px becomes a height of 220.
            layoutParams.height = (int) getContext().getResources().getDimension(DimenRes.dp_110);
        } else {
            layoutParams.height = (int) getContext().getResources().getDimension(DimenRes.dp_90);
        }
        this.mSnapshotRl.setLayoutParams(layoutParams);
        this.mSpeakRl.setLayoutParams(layoutParams);
        this.mRecordRl.setLayoutParams(layoutParams);
        this.mMotionDetectRl.setLayoutParams(layoutParams);
        this.mPrivateModeRl.setLayoutParams(layoutParams);
        this.mAlbumRl.setLayoutParams(layoutParams);
    }

    /**
     * Finds any id in this layout's tree, icon or root alike; an id not in the layout gives null.
     */
    public View getChildView(@IdRes int itemId) {
        return this.mView != null ? this.mView.findViewById(itemId) : null;
    }

    /**
     * Only the snapshot, speak, record and motion detect tabs are changed; private mode and album
     * keep their state. Enabling this layout itself does not enable or disable its children, so
     * each icon and root is set one by one. Disabled views are drawn at half opacity.
     */
    public void isEnabledButton(boolean isEnable) {
        this.setEnabled(isEnable);
        this.mSnapshotView.setEnabled(isEnable);
        this.mSnapshotRl.setEnabled(isEnable);
        this.mSpeakView.setEnabled(isEnable);
        this.mSpeakRl.setEnabled(isEnable);
        this.mRecordView.setEnabled(isEnable);
        this.mRecordRl.setEnabled(isEnable);
        this.mMotionDetectView.setEnabled(isEnable);
        this.mMotionDetectRl.setEnabled(isEnable);
        this.mSnapshotView.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mSnapshotRl.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mSpeakView.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mSpeakRl.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mRecordView.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mRecordRl.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mMotionDetectView.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mMotionDetectRl.setAlpha(isEnable ? 1.0F : 0.5F);
    }

    /**
     * Works with any id in the tree; ids not found are skipped. Only an explicit null array
     * returns early, while an empty list just loops zero times. Example: setEnabledButton(false,
     * camera_rl_album) disables the album root and draws it at 0.5 alpha.
     */
    public void setEnabledButton(boolean isEnable, @IdRes int... itemIds) {
        if (itemIds == null) {
            return;
        }

        View childView;
        for (int itemId : itemIds) {
            childView = this.getChildView(itemId);
            if (childView != null) {
                childView.setEnabled(isEnable);
                childView.setAlpha(isEnable ? 1.0F : 0.5F);
            }
        }
    }

    /**
     * Passing false for isSelected also resets the record, motion detect, private mode and speak
     * tabs to the unselected background and black text.
     */
    public void setImage(@IdRes int itemId, int imageRes, String viewDescription) {
        this.setImage(itemId, imageRes, viewDescription, false);
    }

    /**
     * Does the same as setLongClickListener below, and like it acts only on the speak root layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        this.mSpeakRl.setOnLongClickListener(onLongClickListener);
        this.mSpeakRl.setOnTouchListener(onTouchListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickListener(View.OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        this.mSpeakRl.setOnLongClickListener(onLongClickListener);
        this.mSpeakRl.setOnTouchListener(onTouchListener);
    }

    /**
     * These listeners go on the icons, not on the roots used by addItemOnclickListener, so a tap
     * on an icon goes to this listener. The null checks cover an id missing from the inflated
     * layout.
     */
    public void setOnclickListener(View.OnClickListener onClickListener) {
        if (this.mSnapshotView != null) {
            this.mSnapshotView.setOnClickListener(onClickListener);
        }

        if (this.mSpeakView != null) {
            this.mSpeakView.setOnClickListener(onClickListener);
        }

        if (this.mRecordView != null) {
            this.mRecordView.setOnClickListener(onClickListener);
        }

        if (this.mMotionDetectView != null) {
            this.mMotionDetectView.setOnClickListener(onClickListener);
        }

        if (this.mPrivateModeView != null) {
            this.mPrivateModeView.setOnClickListener(onClickListener);
        }

        if (this.mAlbumView != null) {
            this.mAlbumView.setOnClickListener(onClickListener);
        }

    }

    /**
     * One flag drives three things in order: the second row, all six labels, and the tab height,
     * so rows, labels and heights stay in step.
     */
    public void setTabSecondLineVisibility(boolean isShow) {
        if (isShow) {
            tabLayoutSecondLine.setVisibility(VISIBLE);
        } else {
            tabLayoutSecondLine.setVisibility(GONE);
        }
        setTabTextVisible(isShow);
        changeTabImageSize(isShow);
    }

    /**
     * GONE removes the labels from layout rather than just hiding them, so the tabs can shrink to
     * the shorter height set by changeTabImageSize.
     */
    public void setTabTextVisible(boolean isShow) {
        if (isShow) {
            mSnapshotTv.setVisibility(VISIBLE);
            mSpeakTv.setVisibility(VISIBLE);
            mRecordTv.setVisibility(VISIBLE);
            mMotionDetectTv.setVisibility(VISIBLE);
            mPrivateModeTv.setVisibility(VISIBLE);
            mAlbumTv.setVisibility(VISIBLE);
        } else {
            mSnapshotTv.setVisibility(GONE);
            mSpeakTv.setVisibility(GONE);
            mRecordTv.setVisibility(GONE);
            mMotionDetectTv.setVisibility(GONE);
            mPrivateModeTv.setVisibility(GONE);
            mAlbumTv.setVisibility(GONE);
        }
    }

    /**
     * Matches camera_iv_* icon ids only; any other id, including the camera_rl_* ids sent to click
     * listeners, changes nothing.
     */
    public void setViewDescription(@IdRes int itemId, String viewDescription) {
        if (CameraIdRes.camera_iv_snapshot == itemId) {
            this.mSnapshotView.setContentDescription(viewDescription);
        } else if (CameraIdRes.camera_iv_speaker == itemId) {
            this.mSpeakView.setContentDescription(viewDescription);
        } else if (CameraIdRes.camera_iv_record == itemId) {
            this.mRecordView.setContentDescription(viewDescription);
        } else if (CameraIdRes.camera_iv_motion_detect == itemId) {
            this.mMotionDetectView.setContentDescription(viewDescription);
        } else if (CameraIdRes.camera_iv_private_mode == itemId) {
            this.mPrivateModeView.setContentDescription(viewDescription);
        } else if (CameraIdRes.camera_iv_album == itemId) {
            this.mAlbumView.setContentDescription(viewDescription);
        }
    }

    /**
     * The icon is swapped for all six tabs, but viewDescription is applied only to the record
     * icon, and the selected or unselected look applies only to record, motion detect, private
     * mode and speak. Snapshot and album ignore isSelected.
     */
    public void setImage(@IdRes int itemId, int imageRes, String viewDescription, boolean isSelected) {
        if (CameraIdRes.camera_iv_snapshot == itemId) {
            this.mSnapshotView.setImageResource(imageRes);
        } else if (CameraIdRes.camera_iv_speaker == itemId) {
            this.mSpeakView.setImageResource(imageRes);
        } else if (CameraIdRes.camera_iv_record == itemId) {
            this.mRecordView.setImageResource(imageRes);
            this.mRecordView.setContentDescription(viewDescription);
        } else if (CameraIdRes.camera_iv_motion_detect == itemId) {
            this.mMotionDetectView.setImageResource(imageRes);
        } else if (CameraIdRes.camera_iv_private_mode == itemId) {
            this.mPrivateModeView.setImageResource(imageRes);
        } else if (CameraIdRes.camera_iv_album == itemId) {
            this.mAlbumView.setImageResource(imageRes);
        }

        if (isSelected) {
            // The app's sign string is read from the global app context on each call, and a match
            // picks the alternate selected background; unselected tabs use one background either
            // way.
            Boolean isCustomTheme = "Elko".equals(ServiceLocator.getAppContext().getString(StringRes10.custom_app_sign));
            // Example: setImage(camera_iv_record, res, "x", true) sets the record icon and its
            // description "x", gives the record root the selected background for the current theme
            // and turns its label white.
            if (CameraIdRes.camera_iv_record == itemId) {
                if (isCustomTheme) {
                    this.mRecordRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected_elko));
                } else {
                    this.mRecordRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected));
                }
                this.mRecordTv.setTextColor(Color.WHITE);
            } else if (CameraIdRes.camera_iv_motion_detect == itemId) {
                if (isCustomTheme) {
                    this.mMotionDetectRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected_elko));
                } else {
                    this.mMotionDetectRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected));
                }
                this.mMotionDetectTv.setTextColor(Color.WHITE);
            } else if (CameraIdRes.camera_iv_private_mode == itemId) {
                if (isCustomTheme) {
                    this.mPrivateModeRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected_elko));
                } else {
                    this.mPrivateModeRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected));
                }
                this.mPrivateModeTv.setTextColor(Color.WHITE);
            } else if (CameraIdRes.camera_iv_speaker == itemId) {
                if (isCustomTheme) {
                    this.mSpeakRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected_elko));
                } else {
                    this.mSpeakRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg_selected));
                }
                this.mSpeakTv.setTextColor(Color.WHITE);
            }
        } else {
            // Unselected tabs get the default shadow background and black text, undoing the
            // selected styling set above.
            if (CameraIdRes.camera_iv_record == itemId) {
                this.mRecordRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg));
                this.mRecordTv.setTextColor(Color.BLACK);
            } else if (CameraIdRes.camera_iv_motion_detect == itemId) {
                this.mMotionDetectRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg));
                this.mMotionDetectTv.setTextColor(Color.BLACK);
            } else if (CameraIdRes.camera_iv_private_mode == itemId) {
                this.mPrivateModeRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg));
                this.mPrivateModeTv.setTextColor(Color.BLACK);
            } else if (CameraIdRes.camera_iv_speaker == itemId) {
                this.mSpeakRl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.camera_tab_shadow_bg));
                this.mSpeakTv.setTextColor(Color.BLACK);
            }
        }
    }
}
