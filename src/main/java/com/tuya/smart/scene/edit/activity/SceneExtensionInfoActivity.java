/*
 * Lets the user edit a scene's name, card color and icon, home-screen visibility and effective
 * period, and ask for the scene to be deleted. onCreate sets up the window, builds a
 * SceneExtensionInfoPresenter over this activity, finds the views, wires the listeners and then
 * asks the presenter to load data, which drives the screen back through the
 * ISceneExtensionInfoView callbacks. Clicks all pass through onClick: confirm saves only after the
 * name passes validation, the style cell opens a paged dialog whose choices go back to the
 * presenter, and the period cell hands off to the presenter. Keyboard visibility and touches
 * outside the focused field decide when the name is checked and when the keyboard is hidden.
 */
package com.tuya.smart.scene.edit.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.view.ISceneExtensionInfoView;
import com.tuya.smart.scene.ui.widget.KeyboardStateObserver;
import com.tuya.smart.scene.ui.widget.iconstyledialog.SceneSceneDialogChooseReturnListener;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypePaletteBean;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentViewPagerBean;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneDialogContentTypeEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.widget.TYEditText;
import com.tuya.smart.widget.common.cell.TYCommonCell;
import com.tuya.smart.widget.common.clearedittext.TYCommonClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.BaseActivity;
import unnamed.ColorRes2;
import unnamed.IdRes9;
import unnamed.LayoutRes10;
import unnamed.SceneDeleteData;
import unnamed.SceneDialogUtils;
import unnamed.SceneNameChecker;
import unnamed.SceneExtensionInfoPresenter;
import unnamed.StatusBarHelper;
import unnamed.StringRes7;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtil2;
import unnamed.ActivityNavigator2;
import unnamed.ServiceLocator;
import unnamed.ViewVisibilityUtils;

/**
 * Serves both as the view the presenter calls back and as the click listener for the confirm,
 * style, name and period controls.
 */
public class SceneExtensionInfoActivity extends BaseActivity implements ISceneExtensionInfoView, View.OnClickListener {

    public TextView confirmButton;
    public TYCommonClearEditText nameEditText;
    /**
     * Created in initKeyboardListener and added to the name field each time the keyboard shows; it
     * can only hide the name alert, never show it.
     */
    public TextWatcher nameWatcher;
    // The first keyboard hide does not validate the name
    public boolean skipFocusClear = true;

    public TextView nameAlert;
    public TYCommonCell recoverStyleCell;
    public TYCommonCell effectivePeriodCell;
    public TextView deleteButton;
    public TYCommonCell showHomeCell;

    public ImageView colorBgView;
    public SimpleDraweeView iconView;

    public SceneExtensionInfoPresenter presenter;
    public RelativeLayout iconStyleLayout;

    public StatService statService;

    public static String extraIconUrl = "EXTRA_ICON_URL";
    public static String extraColorString = "EXTRA_COLOR_STRING";
    public static String extraSceneName = "EXTRA_SCENE_NAME";
    public static String extraIsSceneUpdate = "EXTRA_IS_SCENE_UPDATE";
    public static String extraIsNeedDeleteButton = "EXTRA_IS_NEED_DELETE_BUTTON";
    public static String extraScenePageType = "EXTRA_SCENEPAGE_TYPE";
    public static String extraIsSmartCreate = "EXTRA_IS_SMARTCREATE";
    public static String extraIsManualCondition = "EXTRA_IS_MANUAL_CONTITION";

    public static String extraIsNeedShowHomeButton = "EXTRA_IS_NEED_SHOW_HOMEBUTTON";
    public static String extraIsHomeButtonChecked = "EXTRA_IS_HOME_BUTTON_CHECKED";
    public static String extraIsNeedEffectivePeriod = "EXTRA_IS_NEED_EFFECTIVE_PERIOD";

    public static String extraIsNeedCoverStyle = "EXTRA_IS_NEED_COVER_STYLE";
    public static String extraIsNeedCoverIcon = "EXTRA_IS_NEED_COVER_ICON";

    @Override
    public boolean isDefaultScreenOrientation() {
        // On API 26 the orientation is left unspecified
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after super, so the presenter decides which request codes it
        // handles.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also runs the navigator's back step, the same call the delete confirmation makes after
        // posting its event.
        ActivityNavigator2.goBack(this, 4);
    }

    @Override
    public void onClick(View v) {
        // The tracker records every click before the id is checked.
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        // Only saving is gated on the name; a blank or rejected name shows and shakes the alert
        // and nothing is saved.
        if (id == IdRes9.tv_confirm) {
            if (validateName()) {
                presenter.save();
            }
        } else if (id == IdRes9.ty_common_et_name) {
            // The stat service may be absent from the locator, so the event is logged only when it
            // was found.
            if (statService != null)
                statService.event("4GJIWBWQiQNzDIhEIamlx");
        } else if (id == IdRes9.cell_recover_style) {
            // Up to two dialog pages are built, and each is added only when its cached list is
            // non-empty.
            List<SceneContentViewPagerBean> pagerList = new ArrayList<>();

            SceneContentViewPagerBean colorBean = new SceneContentViewPagerBean();
            colorBean.setContentType(SceneDialogContentTypeEnum.TYPE_PALETTE);
            colorBean.setTitle(getString(StringRes7.scene_color));

            SceneContentTypePaletteBean colorTypeBean = new SceneContentTypePaletteBean();
            List<String> colorList = SceneCacheManager.getInstance().getColorList();
            if (null != colorList && !colorList.isEmpty()) {
                String[] colorListStr = new String[colorList.size()];
                // Each cached color gets a '#' prefix, so an entry FF5A00 becomes #FF5A00.
                for (int i = 0; i < colorList.size(); i++) {
                    colorListStr[i] = "#" + colorList.get(i);
                }
                colorTypeBean.setColors(colorListStr);
                colorBean.setContentTypeViewBean(colorTypeBean);
                // The presenter's current color is preselected; with none, a random cached one is
                // shown, e.g. with 8 colors nextInt(8) picks an index from 0 to 7, but the
                // presenter only changes if the user confirms.
                if (!TextUtils.isEmpty(presenter.getColorString())) {
                    colorTypeBean.setCurrentObject(presenter.getColorString());
                } else {
                    Random random = new Random();
                    colorTypeBean.setCurrentObject("#" + colorList.get(random.nextInt(colorList.size())));
                }
                pagerList.add(colorBean);
            }

            // The icon page exists only when the presenter reports an icon style, even if icons
            // are cached.
            if (presenter.hasIconStyle()) {
                SceneContentViewPagerBean iconStyleBean = new SceneContentViewPagerBean();
                iconStyleBean.setContentType(SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON);
                iconStyleBean.setTitle(getString(StringRes7.scene_icon));
                SceneContentTypeChooseImageBeanScene imageBean = new SceneContentTypeChooseImageBeanScene(); //iconStyle
                List<String> iconList = SceneCacheManager.getInstance().getIconList();
                if (null != iconList && !iconList.isEmpty()) {
                    String[] iconListStr = new String[iconList.size()];
                    // Icon URIs are passed as stored, with no prefix, unlike the colors.
                    iconList.toArray(iconListStr);
                    imageBean.setImageUris(iconListStr);
                    iconStyleBean.setContentTypeViewBean(imageBean);
                    if (!TextUtils.isEmpty(presenter.getIconUrl())) {
                        imageBean.setCurrentObject(presenter.getIconUrl());
                    } else {
                        Random random = new Random();
                        imageBean.setCurrentObject(iconList.get(random.nextInt(iconList.size())));
                    }
                    pagerList.add(iconStyleBean);
                }
            }

            // With neither page built no dialog opens and a fixed toast is shown instead.
            if (!pagerList.isEmpty()) {
                SceneDialogUtils.show(this, pagerList, new SceneSceneDialogChooseReturnListener() {
                    @Override
                    public void onChooseReturn(Map<Integer, String> map) {
                        // Key 0 carries the color and key 1 the icon. With one entry only the
                        // color changes, or only the icon when no color page was shown. With any
                        // other size nothing is set, but the style is still redrawn.
                        if (map.size() == 1) {
                            // This tests the colorList captured when the dialog opened, not a
                            // fresh read of the cache, so it matches the pages actually shown.
                            if (null == colorList || colorList.isEmpty()) {
                                presenter.setIcon(map.values().iterator().next());
                            } else {
                                presenter.setColor(map.get(0));
                            }
                        } else if (map.size() == 2) {
                            presenter.setColor(map.get(0));
                            presenter.setIcon(map.get(1));
                        }
                        // The style button is redrawn from presenter state after every return,
                        // whatever the map held.
                        refreshStyle();
                    }
                });
            } else {
                ToastUtil2.showToast(getApplicationContext(), "background is empty");
            }
        } else if (id == IdRes9.cell_effective_period) {
            presenter.showEffectivePeriod();
        }
    }

    /**
     * Each part is redrawn only when the presenter has a non-empty value, so an empty value leaves
     * the previous icon or color on screen.
     */
    public void refreshStyle() {
        if (!TextUtils.isEmpty(presenter.getIconUrl())) {
            iconView.setImageURI(presenter.getIconUrl());
            // The icon is tinted white so it shows over the colored background.
            iconView.setColorFilter(Color.WHITE);
        }

        if (!TextUtils.isEmpty(presenter.getColorString())) {
            // Color.parseColor throws on a string it cannot parse; the exception is printed and
            // the old filter stays.
            try {
                colorBgView.setColorFilter(Color.parseColor(presenter.getColorString()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent before the layout is set.
        getWindow().setStatusBarColor(getResources().getColor(ColorRes2.transparent));
        setContentView(LayoutRes10.scene_activity_edit_extentison_info);
        StatusBarHelper.setStatusBarMode(this, 0);

        // The result may be null; every use below checks for that.
        statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        // The presenter is built first because views and listeners call it, and loadData runs last
        // because its callbacks touch the views found in initViews.
        initPresenter();
        initViews();
        bindListeners();

        presenter.loadData();
    }

    @Override
    public void showTitle(String title) {
        nameEditText.setEditTextStr(title);
    }

    @Override
    public void setSaveEnabled(boolean showSaveButton) {
        // The flag sets the delete button's visibility; the confirm button is not touched.
        if (showSaveButton) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog(String title, String content) {
        // Title and content are ignored; the call only redraws the style button.
        refreshStyle();
    }

    @Override
    public void setButtonsEnabled(boolean showIconButton, boolean showCoverButton) {
        // The first flag hides the whole style cell; the second hides only the icon inside it,
        // leaving the color background.
        recoverStyleCell.setVisibility(showIconButton ? View.VISIBLE : View.GONE);
        iconView.setVisibility(showCoverButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConditionVisible(boolean isVisible) {
        showHomeCell.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isEditable() {
        // Reports the home-screen switch state.
        return showHomeCell.getInfoSwitchChecked();
    }

    @Override
    public void setTaskVisible(boolean visibleSwitch) {
        // Setting the switch here fires its change listener, which logs an event and calls
        // setHomeButtonChecked on the presenter.
        showHomeCell.setInfoSwitchChecked(visibleSwitch);
    }

    @Override
    public void setRepeatVisible(boolean visible) {
        effectivePeriodCell.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setItemState(int index, boolean isVisible) {
    }

    @Override
    public void showLoading() {
        // Fills the period text from the first precondition of the cached current scene, which
        // must be present; an empty or null list, or an interval other than the four named, leaves
        // the text unchanged.
        List<PreCondition> conditions = SceneCacheManager.getInstance().getCurrentScene().getPreConditions();
        if (conditions != null && conditions.size() > 0) {
            PreConditionExpr expr = conditions.get(0).getExpr();
            if (TextUtils.equals(expr.getTimeInterval(), "custom")) {
                // The 12-hour form joins the day label with no space, while the 24-hour form puts
                // one before it, e.g. start 08:00 and end 20:00 give "08:00-20:00 " followed by
                // the label.
                if (TimeFormatUtils.is12HourFormat(getApplicationContext()))
                    effectivePeriodCell.setInfoText(TimeFormatUtils.formatAmPmTime(expr.getStart()) + "-" + TimeFormatUtils.formatAmPmTime(expr.getEnd()) + TimeFormatUtils.getDayLabel(this, expr.getStart(), expr.getEnd()));
                else
                    effectivePeriodCell.setInfoText(expr.getStart() + "-" + expr.getEnd() + " " + TimeFormatUtils.getDayLabel(this, expr.getStart(), expr.getEnd()));
            } else if (TextUtils.equals(expr.getTimeInterval(), "allDay")) {
                effectivePeriodCell.setInfoText(getResources().getString(StringRes7.scene_all_day));
            } else if (TextUtils.equals(expr.getTimeInterval(), "daytime")) {
                effectivePeriodCell.setInfoText(getResources().getString(StringRes7.scene_day));
            } else if (TextUtils.equals(expr.getTimeInterval(), "night")) {
                effectivePeriodCell.setInfoText(getResources().getString(StringRes7.scene_night));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press, not a move or release, can close the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                // The view is non-null here because isTouchOutsideEditText returns false for null.
                hideKeyboard(view.getWindowToken());
                // Returning false without calling super stops the press from reaching the views,
                // so the tap that closes the keyboard does not also click what lies under it.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getSceneName() {
        // Never returns null; an empty or null field content comes back as "".
        return TextUtils.isEmpty(nameEditText.getEditTextContent()) ? "" : nameEditText.getEditTextContent();
    }

    @Override
    public String getPageName() {
        return SceneExtensionInfoActivity.class.getSimpleName();
    }


    public final void initPresenter() {
        presenter = new SceneExtensionInfoPresenter(this, this);
    }

    public final void initViews() {
        confirmButton = findViewById(IdRes9.tv_confirm);
        nameAlert = findViewById(IdRes9.tv_name_alert);
        nameEditText = findViewById(IdRes9.ty_common_et_name);
        nameEditText.setCornerRadius(12);
        recoverStyleCell = findViewById(IdRes9.cell_recover_style);
        recoverStyleCell.setCornerRadius(12);

        // The style layout is inflated with no parent and then set as the style cell's function
        // button, so the color and icon views live inside that cell.
        iconStyleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(LayoutRes10.scene_layout_icon_style, null);
        colorBgView = iconStyleLayout.findViewById(IdRes9.iv_style_color_bg);
        iconView = iconStyleLayout.findViewById(IdRes9.iv_style_icon);
        recoverStyleCell.setInfoFunctionButton(iconStyleLayout);

        deleteButton = findViewById(IdRes9.tv_delete);
        showHomeCell = findViewById(IdRes9.cell_show_home);
        showHomeCell.setCornerRadius(12);
        effectivePeriodCell = findViewById(IdRes9.cell_effective_period);
        effectivePeriodCell.setCornerRadius(12);
    }

    public final void hideKeyboard(IBinder token) {
        // A null token is ignored; HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it
        // open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void initKeyboardListener() {
        KeyboardStateObserver.create(this)
                .setVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShown() {
                        // The watcher is added on every show, each time through the field's
                        // addTextWatcher.
                        nameEditText.addTextWatcher(nameWatcher);
                    }

                    @Override
                    public void onKeyboardHidden() {
                        // The first hide after creation only clears the flag; later hides check
                        // the name and drop focus.
                        if (!skipFocusClear) {
                            if (TextUtils.isEmpty(nameEditText.getEditTextContent()) || SceneNameChecker.isInvalid(nameEditText.getEditTextContent())) {
                                // Unlike validateName, this shows the alert without shaking it and
                                // blocks nothing.
                                nameAlert.setVisibility(View.VISIBLE);
                            }
                            nameEditText.clearFocus();
                        }
                        skipFocusClear = false;
                    }
                });

        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text hides the alert, even a name the checker would reject.
                if (s.length() != 0) {
                    nameAlert.setVisibility(View.GONE);
                }
            }
        };
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(this);
        recoverStyleCell.setOnClickListener(this);
        nameEditText.setOnClickListener(this);
        effectivePeriodCell.setOnClickListener(this);

        showHomeCell.setOnInfoSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Every switch change is logged when the service exists and then passed to the
                // presenter.
                if (statService != null) statService.event("48Q0dcOvjmHKXZLizsqcY");
                presenter.setHomeButtonChecked(isChecked);
            }
        });
        ViewVisibilityUtils.setOnClickListener(deleteButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The %s in the title is replaced by the quoted name, e.g. a scene named Morning
                // appears as "Morning".
                FamilyDialogUtils.showConfirmAndCancelDialog(SceneExtensionInfoActivity.this,
                        getString(StringRes7.ty_sure_delete_scene).replace("%s", "\"" + getSceneName() + "\""),
                        getString(StringRes7.ty_delete_scene_tips),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // Nothing is deleted by this screen; it posts a SceneDeleteData
                                // event on the SDK event bus and navigates back.
                                TuyaSdk.getEventBus().post(new SceneDeleteData());
                                ActivityNavigator2.goBack(SceneExtensionInfoActivity.this, 4);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        });
        initKeyboardListener();
    }

    public final boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // While the keyboard is hidden no touch counts as outside, so dispatchTouchEvent passes it
        // on unchanged.
        if (!KeyboardStateObserver.isKeyboardShowing(this)) return false;
        // For a TYEditText the position comes from the focused view but the width and height come
        // from the name field.
        if (view != null && view instanceof TYEditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + nameEditText.getHeight(), right = left + nameEditText.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            boolean isIn = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
            return !isIn;
        } else if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            boolean isIn = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
            return !isIn;
        }
        // A null focus or a focused view that is not an edit text is never treated as outside.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown and the field is cleared.
        presenter.onDestroy();
        presenter = null;
    }

    public final void startShakeByPropertyAnim(View view) {
        if (null == view) {
            return;
        }
        // Moves the view horizontally from +5 to -5 pixels for 50 ms, repeated 3 times with
        // reversal, so 4 passes take about 200 ms.
        Animation translateAnimation = new TranslateAnimation(5, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    /**
     * 校验名称
     */
    public final boolean validateName() {
        // A name fails when it is empty or when SceneNameChecker rejects it; the alert is then
        // shown and shaken and false stops the save.
        if (TextUtils.isEmpty(nameEditText.getEditTextContent()) || SceneNameChecker.isInvalid(nameEditText.getEditTextContent())) {
            nameAlert.setVisibility(View.VISIBLE);
            startShakeByPropertyAnim(nameAlert);
            return false;
        }
        return true;
    }
}
