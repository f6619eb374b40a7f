/*
 * Runs a scene editing screen that shows either a manual layout (modes 0 and 1) or an automatic
 * layout with conditions and an effective period (modes 2 and 3), with the mode supplied by a
 * subclass through getSceneMode(). The activity is the view side of SceneEditPresenter: taps on
 * the name, cover, condition, action, delete and save entries become presenter calls, and the
 * presenter pushes results back through ISceneEditView methods such as updateConditions,
 * updateTasks, setSceneName and setSceneBackground. The scene being edited is shared through
 * SmartSceneManager's current scene bean, which drag reordering and the action cap write to
 * directly. The isSaving flag stops a second save from starting while one is in progress. It is
 * set when a save is requested and cleared again by the toast, alert, tip and name-dialog
 * callbacks.
 */
package com.tuya.smart.scene.edit.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.WiserSceneDeviceTaskAdapter;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.condition.adapter.WiserSceneConditionAdapter;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.OnListItemClickListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.imagetext.ImageTextView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContextHolder;
import unnamed.ToastNougatCompat;
import unnamed.SmartSceneManager;
import unnamed.MetaDataUtils;
import unnamed.TimePeriodUtils;
import unnamed.SceneEditPresenter;
import unnamed.SceneListModel;
import unnamed.ResourceUtils;
import unnamed.SceneListDialog;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItem;
import unnamed.ListDialogUtils;
import unnamed.DensityUtils;
import unnamed.ToastUtil;
import unnamed.BaseToolbarActivity;
import unnamed.ActivityNavigator2;
import unnamed.GoogleServiceUtils;
import unnamed.RecyclerViewUtils;
import unnamed.EventTracker;

public abstract class WiserBaseSceneActivity extends BaseToolbarActivity implements ISceneEditView {

    protected SimpleDraweeView smartSceneBg;
    protected ImageTextView smartSceneName;
    protected SwitchButton smartSceneSwitch;
    // 点击-添加按钮，可触发
    protected ImageView ivAddCondition;
    private ImageView ivManualCover;
    private ImageView ivSmartCover;
    protected TextView tvConditionTip;
    protected View conditionLine;
    protected SwipeMenuRecyclerView conditionList;
    private TextView tvConditionSelector;
    private RelativeLayout rlCondition;
    // use in auto or edit;
    protected CardView effectivePeriodCard;
    protected TextView tvEffectivePeriod;
    protected SimpleDraweeView manualSceneBg;
    protected ImageTextView manualSceneName;
    private TextView tvUpdateTips;

    private TextView tvDelete;
    private TextView tvSmartTips;
    private TextView tvManualTips;

    private CardView smartSceneTitle;
    protected ImageView ivAddAction;
    private RelativeLayout rlAddAction;
    protected TextView tvActionTip;
    protected View actionLine;
    protected SwipeMenuRecyclerView actionList;

    private CardView manualSceneTitle;
    /**
     * Container for the automatic-scene header. Modes 0 and 1 hide it in setupManualMode and
     * setupAnimationGroupMode.
     */
    private View smartView;
    /**
     * Not assigned in this class. A subclass has to set it before onCreate reaches initSceneMode,
     * and onDestroy sets it back to null.
     */
    protected SceneEditPresenter presenter;
    /**
     * Built in initActionList. It is also read by the shared-element callback and by
     * itemStateChangedListener, which reloads it from the scene bean when a drag ends.
     */
    protected WiserSceneDeviceTaskAdapter taskAdapter;
    private WiserSceneConditionAdapter conditionAdapter;
    protected SwitchButton showHomeSwitch;
    private RelativeLayout rlTask;


    private TextView tvSmartLocal;
    private TextView tvManualLocal;

    private TextView tvActionDesc;
    private TextView tvConditionDesc;

    /**
     * Looked up once in onCreate and may be null, so each analytics call below checks it first.
     */
    private StatService statService;
    private View manualGrayBg;
    private ScrollView scrollView;
    private CardView showHomeCard;
    /**
     * Lets the shared-element start callback do its setup only the first time it fires in this
     * instance.
     */
    boolean firstEnter = true;

    ObjectAnimator tipsAnimator;
    /**
     * Holds the most recent validating or deleting dialog, so that dismissZigbeeDialog and the
     * Zigbee callbacks can close it.
     */
    Dialog zigbeeDialog = null;
    /**
     * Set by setSceneBackground and passed to presenter.setSaveOnExit each time a save is
     * requested.
     */
    private boolean isDefaultBackground;
    /**
     * Names read from the launching intent. They can be null, in which case isNameUnique falls
     * back to SceneListModel.
     */
    private ArrayList<String> sceneNameList;
    private RelativeLayout rlAddCondition;
    /**
     * Upper bound on actions, checked before the add-action picker opens and when updateTasks
     * truncates a list. updateTasks lowers it to 16 for some group types, and nothing here raises
     * it again.
     */
    private int maxActionCount = 80;
    /**
     * True while a save is in progress. Each save entry point checks it before calling
     * presenter.setSaveOnExit, and the toast, dialog and name-prompt callbacks clear it.
     */
    private boolean isSaving = false;

    /**
     * The most recent condition or action picker. Both item listeners dismiss it after handling a
     * click.
     */
    private SceneListDialog listDialog;

    /**
     * The order of these calls matters. bindViews finds the views before initSceneMode hides and
     * titles them. The presenter is not assigned in this class, so a subclass must set it before
     * initSceneMode runs, because setupEditMode queries it. Both adapters are created before
     * presenter.initFromIntent(), because updateConditions and updateTasks write into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wiser_scene_activity_base_scene);
        getWindow().setBackgroundDrawableResource(R.color.white);
        // getStringArrayListExtra returns null when the extra is absent, and isNameUnique handles
        // that case.
        sceneNameList = getIntent().getStringArrayListExtra("sceneNameList");

        // Window transitions and shared-element callbacks need API 21 or later, so older devices
        // skip this block completely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only modes 1 and 3 get Drawee transitions. CENTER_CROP is used at both ends so the
            // cover image keeps the same crop while it moves between screens.
            if (getSceneMode() == 1 || getSceneMode() == 3) {
                getWindow().setSharedElementEnterTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP));
                getWindow().setSharedElementExitTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP));
            }
            // Registered for every mode on API 21+. Its body runs only when a shared-element enter
            // transition actually starts.
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onSharedElementStart(List<String> names, List<View> sharedElements, List<View> sharedSnapshots) {
                    super.onSharedElementStart(names, sharedElements, sharedSnapshots);
                    if (firstEnter) {
                        // Refreshes the action rows so they are drawn as the transition begins.
                        // This relies on initActionList having already created taskAdapter.
                        taskAdapter.notifyDataSetChanged();

                        // Picks the tips label that belongs to the layout and fades its alpha from
                        // 0 to 1 over 500 ms. Mode 3 also redraws the condition rows.
                        if (getSceneMode() == 1) {
                            tipsAnimator = ObjectAnimator.ofFloat(tvManualTips, "alpha", 0f, 1f);
                        } else if (getSceneMode() == 3) {
                            tipsAnimator = ObjectAnimator.ofFloat(tvSmartTips, "alpha", 0f, 1f);
                            conditionAdapter.notifyDataSetChanged();
                        }
                        tipsAnimator.setDuration(500);
                        tipsAnimator.start();
                        tvManualTips.setVisibility(View.GONE);
                        firstEnter = false;
                    }
                }
            });
        }

        // Looked up by class name through the app-wide service registry. A null result just turns
        // analytics off in this screen.
        statService = (StatService) AppContextHolder.getInstance().findService(StatService.class.getName());

        // Setup steps run in a fixed order: toolbar, subclass views, title bar, view binding, mode
        // layout, edit listeners, both list adapters, presenter load, then the add and delete
        // listeners.
        initToolbar();
        hideTitleBarLine();
        initViews();
        initTitleBar();
        bindViews();
        initSceneMode();
        bindEditListeners();
        initConditionList();
        initActionList();

        // Loads the scene from the intent. It may call back into updateConditions, updateTasks and
        // the other view methods, so the adapters above must already exist.
        presenter.initFromIntent();
        bindAddListeners();
    }

    /**
     * Replaces the left toolbar action with a text-only cancel button that goes through
     * onBackPressed, so the unsaved-changes prompt still applies. Also installs the save menu.
     */
    protected void initTitleBar() {
        TextView textView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        textView.setContentDescription(getResources().getString(R.string.auto_test_scene_cancel));
        textView.setText(getResources().getString(R.string.cancel));
        // Clears every compound drawable so the cancel button shows text only.
        textView.setCompoundDrawables(null, null, null, null);
        setMenu(R.menu.toolbar_scene_edit, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // A second tap while isSaving is true does not start another save, though the save
                // event below is still tracked.
                if (!isSaving) {
                    isSaving = true;
                    presenter.setSaveOnExit(isDefaultBackground);
                }

                EventTracker.track(getApplicationContext(), "ty_event_scene_save");
                return true;
            }

        });
    }

    /**
     * Finds every view this class uses. It must run before initSceneMode and the listener binders,
     * which all read these fields without null checks.
     */
    private void bindViews() {
        smartView = findViewById(R.id.smart_view);
        manualSceneTitle = (CardView) findViewById(R.id.manual_scene_title);

        // smart view
        smartSceneTitle = (CardView) findViewById(R.id.smart_scene_title);
        smartSceneBg = (SimpleDraweeView) findViewById(R.id.smart_scene_bg);
        smartSceneName = (ImageTextView) findViewById(R.id.smart_scene_name);
        smartSceneSwitch = (SwitchButton) findViewById(R.id.smart_scene_switch);
        ivSmartCover = (ImageView) findViewById(R.id.iv_smart_cover);
        tvConditionSelector = (TextView) findViewById(R.id.tv_condition_selector);
        // condition
        ivAddCondition = (ImageView) findViewById(R.id.add_condition);
        // Tints the add-condition icon with the primary button color. ivAddAction gets the same
        // tint further down.
        ivAddCondition.setColorFilter(getResources().getColor(R.color.primary_button_bg_color));
        rlAddCondition = (RelativeLayout) findViewById(R.id.rl_add_condition);
        tvConditionTip = (TextView) findViewById(R.id.condition_tip);
        conditionLine = findViewById(R.id.condition_line);
        conditionList = (SwipeMenuRecyclerView) findViewById(R.id.condition_list);

        // manual view
        manualSceneBg = (SimpleDraweeView) findViewById(R.id.manual_scene_bg);

        manualSceneName = (ImageTextView) findViewById(R.id.manual_scene_name);

        ivManualCover = (ImageView) findViewById(R.id.iv_manual_cover);

        manualGrayBg = findViewById(R.id.manaul_gray_bg);

        // task
        ivAddAction = (ImageView) findViewById(R.id.add_action);
        ivAddAction.setColorFilter(getResources().getColor(R.color.primary_button_bg_color));
        rlAddAction = (RelativeLayout) findViewById(R.id.rl_add_action);
        tvActionTip = (TextView) findViewById(R.id.action_tip);
        actionLine = findViewById(R.id.action_line);
        actionList = (SwipeMenuRecyclerView) findViewById(R.id.action_list);

        tvUpdateTips = (TextView) findViewById(R.id.tv_update_tips);
        showHomeCard = (CardView) findViewById(R.id.show_home);
        showHomeSwitch = (SwitchButton) findViewById(R.id.show_home_switch);
        // delete
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvManualTips = (TextView) findViewById(R.id.tv_manual_tips);
        tvSmartTips = (TextView) findViewById(R.id.tv_smart_tips);
        rlCondition = (RelativeLayout) findViewById(R.id.rl_condition);
        rlTask = (RelativeLayout) findViewById(R.id.rl_task);

        tvSmartLocal = (TextView) findViewById(R.id.tv_smart_local);
        tvManualLocal = (TextView) findViewById(R.id.tv_manual_local);

        // smart effective period
        effectivePeriodCard = (CardView) findViewById(R.id.effective_period);
        tvEffectivePeriod = (TextView) findViewById(R.id.tv_effective_period_setting);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Starts the form scrolled to the top.
        scrollView.smoothScrollTo(0, 0);

        tvActionDesc = (TextView) findViewById(R.id.tv_action_desc);
        tvConditionDesc = (TextView) findViewById(R.id.tv_condition_desc);
    }

    /**
     * Called from onCreate before bindViews, so subclass code here cannot rely on this class's
     * view fields yet.
     */
    protected abstract void initViews();

    /**
     * Sets the title and visible sections for the current mode, then loads the cover for modes 1
     * and 3. The "zigbee" intent extra with value "group" changes the title in modes 0 and 1 only.
     * A mode outside 0–3 leaves the full layout and the default title.
     */
    protected void initSceneMode() {
        String type = getIntent().getStringExtra("zigbee");
        boolean isGroup = "group".equals(type);
        switch (getSceneMode()) {
            // Mode 0 is the new manual layout.
            case 0: {
                if (isGroup) {
                    setTitle(R.string.sewiser_animation_group_set);
                } else {
                    setTitle(R.string.sewiser_smart_manual_setting);
                }
                setupManualMode();
                break;
            }
            // Mode 1 is the manual layout with the delete entry kept visible.
            case 1: {
                if (isGroup) {
                    setTitle(R.string.sewiser_animation_group_set);
                } else {
                    setTitle(R.string.edit);
                }
                setupAnimationGroupMode();
                break;
            }
            // Mode 2 is the new automatic layout. Its title does not depend on the group type.
            case 2: {
                setTitle(R.string.sewiser_smart_automatic_setting);
                setupSmartAutoMode();
                break;
            }
            // Mode 3 is the automatic layout with both lists and the delete entry.
            case 3: {
                setTitle(R.string.edit);
                setupEditMode();
                break;
            }

        }

        // getCoverUrl() must not return null here, because isEmpty() is called on it. The base
        // class returns "", which selects the default background drawable.
        if (getSceneMode() == 1) {
            if (getCoverUrl().isEmpty()) {
                manualSceneBg.setActualImageResource(R.drawable.scene_shape_default_bg);
            } else {
                manualSceneBg.setImageURI(getCoverUrl());
            }
        } else if (getSceneMode() == 3) {
            if (getCoverUrl().isEmpty()) {
                smartSceneBg.setActualImageResource(R.drawable.scene_shape_default_bg);
            } else {
                smartSceneBg.setImageURI(getCoverUrl());
            }
        }
    }

    /**
     * Wires the editing controls: rename dialogs for both name views, cover pickers, the
     * show-on-home switch, and the AND/OR condition selector.
     */
    private void bindEditListeners() {
        manualSceneName.setOnImageClickListener(new ImageTextView.ImageClickListener() {
            @Override
            public void onImageClick(String text, String[] clipboardText, int type) {
                if (statService != null) {
                    statService.onEvent("4GJIWBWQiQNzDIhEIamlx");
                }
                // Pre-fills the input with the current name. If the view still shows the
                // ty_edit_scene placeholder, the input starts blank instead.
                FamilyDialogUtils.showInputDialog(WiserBaseSceneActivity.this, getString(R.string.ty_update_name), "",
                        getString(R.string.ty_input_name),
                        (TextUtils.equals(manualSceneName.getImageText(), getString(R.string.ty_edit_scene)))
                                ? "" : manualSceneName.getImageText(),
                        getString(R.string.sewiser_scene_name_beyond_length),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String newName) {
                        // Checks run in this order: not empty, not a case-insensitive duplicate,
                        // no special characters. Only the accepted path returns true. Each
                        // rejection shows its own message and falls through to return false.
                        if (!TextUtils.isEmpty(newName)) {
                            if (isNameUnique(sceneNameList, newName)) {
                                if (isValidSceneName(newName)) {
                                    manualSceneName.setImageText(newName);
                                    // Puts the new name, in quotes, in place of "%s" in the tips
                                    // string. For example, the name Movie turns "%s" into "Movie"
                                    // with its quotes.
                                    tvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + newName + "\""));
                                    return true;
                                } else {
                                    FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_invalid_name),
                                            "", new FamilyDialogUtils.ConfirmListener() {
                                                @Override
                                                public void onConfirmClick() {
                                                }
                                            });
                                }
                            } else {
                                ToastUtil.showToast(WiserBaseSceneActivity.this, getString(R.string.sewiser_scene_repeat_name_invalid));
                            }

                        } else {
                            FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_name_not_empty), "",
                                    new FamilyDialogUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirmClick() {
                                        }
                                    });
                        }
                        return false;
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });

        // Both cover images log the same event and open the same presenter cover setting.
        ivManualCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (statService != null) {
                    statService.onEvent("5411ae13d06cf645b227f9b7cb116cb1");
                }
                presenter.openCoverSetting();
            }
        });

        // Same rename rules as the manual name, but it updates smartSceneName and tvSmartTips.
        // tvSmartTips reuses the manual tips string.
        smartSceneName.setOnImageClickListener(new ImageTextView.ImageClickListener() {
            @Override
            public void onImageClick(String text, String[] clipboardText, int type) {
                if (statService != null) {
                    statService.onEvent("42t4UfIKmitcAZMEKpuRQ");
                }
                FamilyDialogUtils.showInputDialog(WiserBaseSceneActivity.this, getString(R.string.ty_update_name), "",
                        getString(R.string.ty_input_name),
                        (TextUtils.equals(smartSceneName.getImageText(), getString(R.string.ty_edit_scene)))
                                ? "" : smartSceneName.getImageText(),
                        getString(R.string.sewiser_scene_name_beyond_length),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String newName) {
                        if (!TextUtils.isEmpty(newName)) {
                            if (isNameUnique(sceneNameList, newName)) {
                                if (isValidSceneName(newName)) {
                                    smartSceneName.setImageText(newName);
                                    tvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + newName + "\""));
                                    return true;
                                } else {
                                    FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_invalid_name),
                                            "", new FamilyDialogUtils.ConfirmListener() {
                                                @Override
                                                public void onConfirmClick() {
                                                }
                                            });

                                }
                            } else {
                                ToastUtil.showToast(WiserBaseSceneActivity.this, getString(R.string.sewiser_scene_repeat_name_invalid));
                            }

                        } else {
                            FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_name_not_empty), "",
                                    new FamilyDialogUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    });
                        }
                        return false;
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });

        ivSmartCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (statService != null) {
                    statService.onEvent("5411ae13d06cf645b227f9b7cb116cb1");
                }
                presenter.openCoverSetting();
            }
        });

        showHomeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (statService != null) {
                    statService.onEvent("48Q0dcOvjmHKXZLizsqcY");
                }
                // isChecked() is read in the click handler, after the switch has toggled, so the
                // presenter gets the new state.
                boolean isDisplay = showHomeSwitch.isChecked();
                presenter.setEnabledFlag(isDisplay);
            }
        });

        tvConditionSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FamilyDialogUtils.showSingleChooseDialog(WiserBaseSceneActivity.this, getString(R.string.scene_condition_type),
                        "",
                        new String[]{getString(R.string.scene_condition_type_and),
                                getString(R.string.scene_condition_type_or)},
                        new FamilyDialogUtils.SingleChooseListener() {
                            @Override
                            public void onChoose(int index) {
                                // Index 0 is AND and is sent as status 2. Index 1 is OR and is
                                // sent as status 1. showConditionMatchType uses the same numbers
                                // in reverse to set the label.
                                if (index == 0) {
                                    if (statService != null) {
                                        statService.onEvent("4MZhFBLuaGyQcpnWFBSwP");
                                    }
                                    presenter.updateSceneStatus(2);
                                } else if (index == 1) {
                                    if (statService != null) {
                                        statService.onEvent("4se0csIYqDvL1DxvgL3VI");
                                    }
                                    presenter.updateSceneStatus(1);
                                }
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            }
        });
    }

    // a name is invalid when it contains any of these special characters
    private boolean isValidSceneName(String newName) {
        // One bracketed character class with a + quantifier, so find() succeeds when any listed
        // character appears anywhere. For example, "Night@Home" is rejected because '@' is in the
        // class, while "Night Home" passes because a space is not. Anything outside the class,
        // letters included, is allowed.
        String singleCharacter = "[`~!@#$%^&*()_\\-+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\u20ac\uff06\ufe49\u00a5\u2013\u2640\uffe1\u300a\u300b\u2016\u300c\u300d]+";
        Pattern pattern = Pattern.compile(singleCharacter);
        Matcher matcher = pattern.matcher(newName);
        return !matcher.find();
    }

    /**
     * Duplicates are matched with equalsIgnoreCase. With existing "Movie", the name "movie"
     * returns false. If the intent list is null or empty, the names come from a fresh
     * SceneListModel, and if that is empty too, any name is unique.
     */
    private boolean isNameUnique(List<String> sceneNameList, String newName) {
        if (sceneNameList == null || sceneNameList.size() == 0) {
            SceneListModel sceneModel = new SceneListModel(this, null);
            List<String> localSmartList = sceneModel.getSceneNames();
            if (localSmartList == null || localSmartList.size() == 0) return true;
            for (String sceneName : localSmartList) {
                if (newName.equalsIgnoreCase(sceneName)) return false;
            }
            return true;
        }
        for (String sceneName : sceneNameList) {
            if (newName.equalsIgnoreCase(sceneName)) return false;
        }
        return true;
    }

    @Override
    public void showSceneNameDialog(boolean isManualMode) {
        isSaving = false;
        if (isManualMode) {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.ty_update_name), "",
                    getString(R.string.ty_input_name),
                    (!TextUtils.equals(manualSceneName.getImageText(), getString(R.string.ty_edit_scene)))
                            ? manualSceneName.getImageText() : "",
                    getString(R.string.sewiser_scene_name_beyond_length), new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onSave(String newName) {
                            if (!TextUtils.isEmpty(newName)) {
                                if (isNameUnique(sceneNameList, newName)) {
                                    if (isValidSceneName(newName)) {
                                        manualSceneName.setImageText(newName);
                                        tvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + newName + "\""));
                                        // Only mode 0 re-requests the save right after a manual
                                        // name is accepted. Mode 1 just stores the name.
                                        if (getSceneMode() == 0) {
                                            isSaving = true;
                                            presenter.setSaveOnExit(isDefaultBackground);
                                        }
                                        return true;
                                    } else {
                                        FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_invalid_name),
                                                "", new FamilyDialogUtils.ConfirmListener() {
                                                    @Override
                                                    public void onConfirmClick() {
                                                    }
                                                });

                                    }
                                } else {
                                    ToastUtil.showToast(WiserBaseSceneActivity.this, getString(R.string.sewiser_scene_repeat_name_invalid));
                                }

                            } else {
                                FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_name_not_empty), "",
                                        new FamilyDialogUtils.ConfirmListener() {
                                            @Override
                                            public void onConfirmClick() {
                                            }
                                        });
                            }
                            return false;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.ty_update_name), "",
                    getString(R.string.ty_input_name),
                    (!TextUtils.equals(smartSceneName.getImageText(), getString(R.string.ty_edit_scene)))
                            ? smartSceneName.getImageText() : "",
                    getString(R.string.sewiser_scene_name_beyond_length), new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onSave(String newName) {
                            if (!TextUtils.isEmpty(newName)) {
                                if (isNameUnique(sceneNameList, newName)) {
                                    if (isValidSceneName(newName)) {
                                        smartSceneName.setImageText(newName);
                                        tvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + newName + "\""));
                                        // Only mode 2 re-requests the save after a smart name is
                                        // accepted. Mode 3 just stores the name.
                                        if (getSceneMode() == 2) {
                                            isSaving = true;
                                            presenter.setSaveOnExit(isDefaultBackground);
                                        }
                                        return true;
                                    } else {
                                        FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_invalid_name),
                                                "", new FamilyDialogUtils.ConfirmListener() {
                                                    @Override
                                                    public void onConfirmClick() {
                                                    }
                                                });

                                    }
                                } else {
                                    ToastUtil.showToast(WiserBaseSceneActivity.this, getString(R.string.sewiser_scene_repeat_name_invalid));
                                }

                            } else {
                                FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_name_not_empty), "",
                                        new FamilyDialogUtils.ConfirmListener() {
                                            @Override
                                            public void onConfirmClick() {
                                            }
                                        });
                            }
                            return false;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * Sets up the condition list with a swipe-to-delete menu and a linear layout. A tapped row
     * opens presenter.editCondition for that condition and position.
     */
    private void initConditionList() {
        conditionAdapter = new WiserSceneConditionAdapter(this);
        conditionList.setSwipeMenuItemClickListener(conditionMenuClickListener);
        conditionList.setSwipeMenuCreator(swipeMenuCreator);
        conditionList.setAdapter(conditionAdapter);
        conditionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.setUp(conditionList);
        conditionAdapter.setOnItemClickListener(new WiserSceneConditionAdapter.OnSceneConditionItemClickListener() {
            @Override
            public void onItemClick(SceneCondition condition, int position) {
                presenter.editCondition(condition, position);
            }
        });
        // Starts the counter at 0 of 10. updateConditions rewrites it, and the add-condition click
        // blocks a new entry once 10 conditions are present.
        tvConditionDesc.setText(String.format(Locale.US, "(%s %d/10)", getString(R.string.sewiser_added), 0));
    }

    /**
     * Makes the action list reorderable by long-press drag. Moves are applied to the scene bean's
     * action list, and the adapter is reloaded from that list when the drag ends
     * (itemStateChangedListener, state 0).
     */
    private void initActionList() {
        actionList.setLongPressDragEnabled(true);
        actionList.setSwipeMenuItemClickListener(taskMenuClickListener);
        actionList.setSwipeMenuCreator(swipeMenuCreator);
        actionList.setOnItemStateChangedListener(itemStateChangedListener);
        actionList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Rows of different view types refuse the move, and returning false cancels that
                // step of the drag.
                if (srcHolder.getItemViewType() == targetHolder.getItemViewType()) {
                    int fromPosition = srcHolder.getAdapterPosition();
                    int toPosition = targetHolder.getAdapterPosition();

                    SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneBean();

                    // Swaps only when both positions fall inside the bean's action list. With 3
                    // actions, a move from 1 to 2 swaps, while a move from 2 to 3 skips the swap
                    // but still animates the rows.
                    if (smartSceneBean != null && smartSceneBean.getActions() != null && smartSceneBean.getActions().size() > Math.max(fromPosition, toPosition)) {
                        Collections.swap(smartSceneBean.getActions(), fromPosition, toPosition);
                    }

                    taskAdapter.notifyItemMoved(fromPosition, toPosition);
                    // Flags the scene as edited so that onBackPressed asks whether to save.
                    presenter.markChanged();
                    return true;
                }

                return false;

            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                L.i("HHHH", srcHolder.toString());
            }
        });

        // The adapter is created after the drag listeners are attached but before it is set on the
        // list. onCreate has to reach this point before the shared-element callback can use it.
        taskAdapter = new WiserSceneDeviceTaskAdapter(this);
        actionList.setAdapter(taskAdapter);
        actionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.setUp(actionList);
        taskAdapter.setClickListener(new WiserSceneDeviceTaskAdapter.OnSceneTaskItemClickListener() {
            @Override
            public void onTaskClick(SceneTask sceneTask, int position) {
                // In group types, tapping an action row does nothing.
                String type = getIntent().getStringExtra("zigbee");
                if ("group".equals(type)
                        || "dimmerGroup".equals(type)
                        || "shutterGroup".equals(type)) {

                    return;
                }
                if (TextUtils.equals("deviceGroupDpIssue", sceneTask.getActionExecutor())) {
                    // Group actions store a numeric group id in the entity id, and Long.parseLong
                    // throws if it is not numeric. A group that is missing or has no devices stops
                    // the tap with a toast.
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
                    if (groupBean == null || groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.group_no_device);
                        return;
                    }

                }
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                if (deviceBean != null) {
                    // A Zigbee sub-device that is offline cannot be edited. Actions with no
                    // matching device go on to the editor.
                    if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.scene_zigbee_offline);
                        return;
                    }
                }

                // Modes 0 and 1 open the task editor as 0, other modes as 1.
                // actionItemClickListener uses the same mapping.
                if (getSceneMode() == 0
                        || getSceneMode() == 1) {
                    presenter.openTaskEditor(sceneTask, 0, position);
                } else {
                    presenter.openTaskEditor(sceneTask, 1, position);
                }
            }
        });

    }

    /**
     * Subclasses override this to pick the layout. It is read again in many callbacks, so it has
     * to return the same value for the whole life of the activity.
     */
    protected int getSceneMode() {
        return 0;
    }

    /**
     * Binds the add-condition, add-action, delete and effective-period entries. Presenter state is
     * already loaded by the time these run.
     */
    private void bindAddListeners() {
        rlAddCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (statService != null) {
                    statService.onEvent("42QSz8eYDiJoQavgHOwjD");
                }
                if (conditionAdapter != null) {
                    List<SceneCondition> conditions = conditionAdapter.getConditions();
                    // Stops at 10 conditions with an informational dialog. The count comes from
                    // the adapter, which updateConditions keeps in sync.
                    if (conditions.size() >= 10) {
                        FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.sewiser_conditions_title),
                        getString(R.string.sewiser_conditions_content),
                        new FamilyDialogUtils.ConfirmListener() {
                                    @Override
                        public void onConfirmClick() {
                                    }
                                });
                        return;
                    }
                }
                showAddConditionDialog();
            }
        });
        // The tip is visible only while the condition list is empty (see updateConditions), so the
        // 10-condition cap cannot be reached from here.
        tvConditionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (statService != null) {
                    statService.onEvent("42QSz8eYDiJoQavgHOwjD");
                }
                showAddConditionDialog();
            }
        });

        rlAddAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only modes 2 and 3 log an add-action event here.
                if (getSceneMode() == 2 || getSceneMode() == 3) {
                    if (statService != null) {
                        statService.onEvent("4lv1hVttYrkNwo0xiaFOK");
                    } else if ((getSceneMode() == 0 || getSceneMode() == 1) && statService != null) {
                        statService.onEvent("4T2ZmIoUCTvxdfjncDSg1");
                    }
                }
                EventTracker.track(getApplicationContext(), "ty_event_add_work");
                if (taskAdapter != null) {
                    List<SceneTask> sceneTasks = taskAdapter.getTasks();
                    // With the default cap, an 80th existing action blocks adding another. For the
                    // 16-action group types, the block starts at 16.
                    if (sceneTasks.size() >= maxActionCount) {
                        showActionLimitDialog();
                        return;
                    }
                }

                // Priority order: a bound Zigbee sub-device starts the scene save flow, a bound
                // Wi-Fi panel goes straight to device actions, and anything else opens the full
                // action picker.
                if (presenter.isZigbeeSubDevBound()) {
                    presenter.startSceneSave();
                } else if (presenter.isWiFiPanelBound()) {
                    presenter.routeSceneAction("dpIssue");
                } else {
                    showAddActionDialog();
                }
            }
        });

        // Same routing as the add-action row, without the cap check. The tip is shown only when
        // the action list is empty, so the count is 0.
        tvActionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (getSceneMode() == 2 || getSceneMode() == 3) {
                    if (statService != null) {
                        statService.onEvent("4lv1hVttYrkNwo0xiaFOK");
                    } else if ((getSceneMode() == 0 || getSceneMode() == 1) && statService != null) {
                        statService.onEvent("4T2ZmIoUCTvxdfjncDSg1");
                    }
                }
                EventTracker.track(getApplicationContext(), "ty_event_add_work");

                if (presenter.isZigbeeSubDevBound()) {
                    presenter.startSceneSave();
                } else if (presenter.isWiFiPanelBound()) {
                    presenter.routeSceneAction("dpIssue");
                } else {
                    showAddActionDialog();
                }
            }

        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The scene's current name, in quotes, replaces "%s" in the confirmation title.
                // getSceneName() returns "" while the placeholder is still shown.
                FamilyDialogUtils.showChooseDialog(WiserBaseSceneActivity.this, getString(R.string.ty_sure_delete_scene).replace("%s", "\"" + getSceneName() + "\""),
                        getString(R.string.ty_delete_scene_tips),
                        new String[]{getString(R.string.ty_confirm)}, true,
                        new FamilyDialogUtils.SingleChooseListener() {
                            @Override
                            public void onChoose(int index) {

                                // Logs a delete event for modes 3 and 1, then hands over to
                                // presenter.checkAndSaveScene().
                                if (getSceneMode() == 3) {
                                    if (statService != null) {
                                        statService.onEvent("4jqvdOq4Eqj6blCQBhEa6");
                                    }
                                } else if (getSceneMode() == 1) {
                                    if (statService != null) {
                                        statService.onEvent("428GW0VwesvXd2VIf0BAv");
                                    }
                                }
                                presenter.checkAndSaveScene();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        });
        effectivePeriodCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Opens the precondition page. updateEffectivePeriod later redraws the summary
                // text from the scene bean.
                presenter.openPreconditionPage();

            }
        });
    }

    /**
     * Shared by the add-action cap check and the truncation in updateTasks. It reuses the
     * conditions dialog title with the actions message.
     */
    private void showActionLimitDialog() {
        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.sewiser_conditions_title),
                getString(R.string.sewiser_actions_content),
                new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
    }


    /**
     * Manual layout: hides the automatic header, the action list and delete, and pads the
     * condition block's bottom by 16 dp. updateAddEntryState(true) then hides the effective
     * period, dims the add-condition icon and shows the show-on-home card.
     */
    private void setupManualMode() {
        smartView.setVisibility(View.GONE);
        smartSceneTitle.setVisibility(View.GONE);
        actionLine.setVisibility(View.GONE);
        actionList.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        rlCondition.setPadding(rlCondition.getPaddingLeft(), rlCondition.getPaddingTop(), rlCondition.getPaddingRight(), DensityUtils.dip2px(this, 16));
        effectivePeriodCard.setVisibility(View.GONE);

        updateAddEntryState(true);

        String type = getIntent().getStringExtra("zigbee");
        // In group types the scene is kept off the home screen: the card is hidden and the switch
        // is unchecked.
        if ("group".equals(type) ||
                "dimmerGroup".equals(type) ||
                "shutterGroup".equals(type) ||
                "zigbeeSceneGroup".equals(type)) {
            showHomeCard.setVisibility(View.GONE);
            showHomeSwitch.setChecked(false);
        }
    }

    /**
     * Like manual mode, but the action list and delete stay visible and only the empty-action tip
     * is hidden. Group types hide and uncheck show-on-home here as well.
     */
    private void setupAnimationGroupMode() {
        smartView.setVisibility(View.GONE);
        smartSceneTitle.setVisibility(View.GONE);
        tvActionTip.setVisibility(View.GONE);
        effectivePeriodCard.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("zigbee");
        if ("group".equals(type)
                || "dimmerGroup".equals(type)
                || "shutterGroup".equals(type)
                || "zigbeeSceneGroup".equals(type)) {
            showHomeCard.setVisibility(View.GONE);
            showHomeSwitch.setChecked(false);
        }
    }

    /**
     * New automatic layout: hides every manual-only view, both lists and the delete entry, and
     * pads both blocks by 16 dp until updateConditions and updateTasks show content.
     */
    private void setupSmartAutoMode() {
        conditionLine.setVisibility(View.GONE);
        conditionList.setVisibility(View.GONE);
        manualSceneBg.setVisibility(View.GONE);
        manualSceneName.setVisibility(View.GONE);
        actionLine.setVisibility(View.GONE);
        actionList.setVisibility(View.GONE);
        showHomeCard.setVisibility(View.GONE);
        ivManualCover.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        manualGrayBg.setVisibility(View.GONE);
        tvSmartTips.setVisibility(View.GONE);
        rlCondition.setPadding(rlCondition.getPaddingLeft(), rlCondition.getPaddingTop(), rlCondition.getPaddingRight(), DensityUtils.dip2px(this, 16));
        rlTask.setPadding(rlTask.getPaddingLeft(), rlTask.getPaddingTop(), rlTask.getPaddingRight(), DensityUtils.dip2px(this, 16));
    }

    /**
     * Automatic edit layout. It queries presenter.isClickExecute(), so the presenter has to exist
     * before initSceneMode runs.
     */
    private void setupEditMode() {
        tvConditionTip.setVisibility(View.GONE);
        manualSceneBg.setVisibility(View.GONE);
        manualSceneName.setVisibility(View.GONE);
        tvActionTip.setVisibility(View.GONE);
        showHomeCard.setVisibility(View.GONE);
        ivManualCover.setVisibility(View.GONE);
        manualGrayBg.setVisibility(View.GONE);
        tvSmartTips.setVisibility(View.GONE);
        updateAddEntryState(presenter.isClickExecute());
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, Save follows the same isSaving-guarded path as the toolbar button,
        // and Not save finishes with RESULT_CANCELED. Without changes, the activity finishes right
        // away with the same result.
        if (presenter.hasUnsavedChanges()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(WiserBaseSceneActivity.this, "", getString(R.string.is_save_smart_update),
                    getString(R.string.save), getString(R.string.not_save), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            if (!isSaving) {
                                if (getSceneMode() == 2 || getSceneMode() == 3) {
                                    if (statService != null) {
                                        statService.onEvent("4dKK12y8znX9q3jCvwFoT");
                                    } else if ((getSceneMode() == 0 || getSceneMode() == 1) && statService != null) {
                                        statService.onEvent("4ZKJYy2aKCnD3dFfZUMOF");
                                    }
                                }

                                isSaving = true;
                                presenter.setSaveOnExit(isDefaultBackground);
                            }
                            // Tracked even when a save was already in progress and nothing new
                            // started.
                            EventTracker.track(getApplicationContext(), "ty_event_scene_save");
                        }

                        @Override
                        public void onCancelClick() {
                            if (getSceneMode() == 2 || getSceneMode() == 3) {
                                if (statService != null) {
                                    statService.onEvent("4XXQzOcNSvcNSiyGIV49b");
                                } else if ((getSceneMode() == 1 || getSceneMode() == 0) && statService != null) {
                                    statService.onEvent("4B4oY13VplwkBRosMNYUP");
                                }
                            }
                            EventTracker.track(getApplicationContext(), "ty_event_scene_cancel");
                            setResult(RESULT_CANCELED);
                            ActivityNavigator2.finishActivity(WiserBaseSceneActivity.this);
                        }
                    });
        } else {
            setResult(RESULT_CANCELED);
            ActivityNavigator2.finishActivity(this);
        }
    }

    @Override
    public void updateTasks(List<SceneTask> sceneTasks) {
        String actionDesc;
        // An explicit Iterator is used so that iterator.remove() can drop entries during the loop
        // without a ConcurrentModificationException.
        Iterator<SceneTask> iterator = sceneTasks.iterator();
        List<SceneTask> multiTransitionActions = new ArrayList<>();
        while (iterator.hasNext()) {
            SceneTask sceneTask = iterator.next();
            String entityId = sceneTask.getEntityId();
            String actionExecutor = sceneTask.getActionExecutor();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
            // Tasks with an executor set are always kept, whether or not a device lookup succeeds.
            if (!TextUtils.isEmpty(actionExecutor)) {
                if (actionExecutor.startsWith("rule")) {
                    if (sceneTask.getActionDisplayNew() != null && sceneTask.getActionDisplayNew().size() > 1) {
                        multiTransitionActions.add(sceneTask);
                    }
                } else if (TextUtils.equals(actionExecutor, "appPushTrigger")) {
                    multiTransitionActions.add(sceneTask);
                }
            } else {
                // A device task whose entity id no longer resolves to a device is removed.
                if (deviceBean == null) {
                    iterator.remove();
                    continue;
                }
                if (sceneTask.getActionDisplayNew() != null && sceneTask.getActionDisplayNew().size() > 1) {
                    multiTransitionActions.add(sceneTask);
                }
            }
        }
        // The adapter gets its own copy, so later changes to the caller's list do not alter the
        // displayed rows directly.
        List<SceneTask> copySceneTasks = new ArrayList<>();
        copySceneTasks.addAll(sceneTasks);
        String type = getIntent().getStringExtra("zigbee");

        // These three group types are limited to 16 actions, and others to 80. Locale.US keeps the
        // %d count in ASCII digits whatever the device locale is.
        if ("shutterGroup".equals(type) || "dimmerGroup".equals(type) || "zigbeeSceneGroup".equals(type)) {
            maxActionCount = 16;
            actionDesc = "(%s %d/16)";
        } else {
            actionDesc = "(%s %d/80)";
        }
        tvActionDesc.setText(String.format(Locale.US, actionDesc, getString(R.string.sewiser_added), copySceneTasks.size()));
        // With no actions, the add tip is shown, the list is hidden and 16 dp of bottom padding is
        // restored. Otherwise the padding drops to 0 under the list.
        if (copySceneTasks.size() == 0) {
            tvActionTip.setVisibility(View.VISIBLE);
            actionLine.setVisibility(View.GONE);
            actionList.setVisibility(View.GONE);
            rlTask.setPadding(rlTask.getPaddingLeft(), rlTask.getPaddingTop(), rlTask.getPaddingRight(), DensityUtils.dip2px(this, 16));
        } else {
            tvActionTip.setVisibility(View.GONE);
            actionLine.setVisibility(View.VISIBLE);
            actionList.setVisibility(View.VISIBLE);

            taskAdapter.setTasks(copySceneTasks);
            taskAdapter.notifyDataSetChanged();

            rlTask.setPadding(rlTask.getPaddingLeft(), rlTask.getPaddingTop(), rlTask.getPaddingRight(), 0);
            // Example: a shutterGroup scene with 20 actions first shows a count of 20/16. The
            // first 16 are then written back to the scene bean and shown by a recursive call,
            // which shows 16/16 and stops because 16 is not more than the cap.
            if (taskAdapter.getTasks().size() > maxActionCount) {
                List<SceneTask> tasks = taskAdapter.getTasks();
                List<SceneTask> nTasks = new ArrayList<>();
                for (int ii = 0; ii < maxActionCount; ii++) {
                    nTasks.add(tasks.get(ii));
                }
                SmartSceneManager.getInstance().getSceneBean().setActions(nTasks);
                updateTasks(nTasks);
                // Shown 100 ms later on the current thread's looper, after the recursive redraw
                // has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showActionLimitDialog();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void updateConditions(List<SceneCondition> sceneConditions) {
        // A null list is treated as no conditions.
        if (sceneConditions == null) sceneConditions = new ArrayList<>();
        tvConditionDesc.setText(String.format(Locale.US, "(%s %d/10)", getString(R.string.sewiser_added), sceneConditions.size()));
        // An empty list still goes to the adapter, so add-condition checks that read
        // getConditions() see a count of 0.
        if (sceneConditions.size() == 0) {
            conditionAdapter.setConditions(sceneConditions);
            tvConditionTip.setVisibility(View.VISIBLE);
            conditionLine.setVisibility(View.GONE);
            conditionList.setVisibility(View.GONE);
            rlCondition.setPadding(rlCondition.getPaddingLeft(), rlCondition.getPaddingTop(), rlCondition.getPaddingRight(), DensityUtils.dip2px(this, 16));
        } else {
            tvConditionTip.setVisibility(View.GONE);
            conditionLine.setVisibility(View.VISIBLE);
            conditionList.setVisibility(View.VISIBLE);
            conditionAdapter.setConditions(sceneConditions);
            conditionAdapter.notifyDataSetChanged();
            rlCondition.setPadding(rlCondition.getPaddingLeft(), rlCondition.getPaddingTop(), rlCondition.getPaddingRight(), 0);
            // A single condition of entity type 99 marks the scene as click-to-execute. That
            // matches tag 99, which the condition picker assigns to its click-execute item. The
            // flag and the dimmed add entries follow from it.
            if (sceneConditions.size() == 1 && sceneConditions.get(0).getEntityType() == 99) {
                presenter.setClickExecute(true);
                updateAddEntryState(true);
            }
        }
    }

    @Override
    public void setSceneName(String sceneName) {
        String newName = sceneName;
        if (getSceneMode() == 0 || getSceneMode() == 1) {
            manualSceneName.setImageText(newName);
            if (!TextUtils.isEmpty(newName)) {
                tvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + newName + "\""));
            }
        } else {
            smartSceneName.setImageText(newName);
        }
    }

    @Override
    public String getSceneName() {
        String newName = "";
        if (getSceneMode() == 0 || getSceneMode() == 1) {
            newName = manualSceneName.getImageText();
        } else {
            newName = smartSceneName.getImageText();
        }
        if (!TextUtils.isEmpty(newName)) {
            if (!TextUtils.equals(newName, getString(R.string.ty_edit_scene))) {
                return newName;
            }
        }
        return "";
    }

    @Override
    public void finishActivity() {
        ActivityNavigator2.finishActivity(this);
    }

    @Override
    public String getCoverUrl() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        presenter = null;
    }

    /**
     * Set only by setSceneBackground for non-default backgrounds, and null until then.
     */
    private String sceneBackground;

    @Override
    public String getSceneBackground() {
        String sceneBg = sceneBackground;
        return sceneBg;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public String getSceneDeviceId() {
        return null;
    }

    @Override
    public String getGroupId() {
        return null;
    }

    /**
     * Shared by both lists. It adds one red delete item to the right menu, mg_68 wide, with text
     * color -1 (opaque white) and height -1 so it fills the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);
            SwipeMenuItem deleteItem = new SwipeMenuItem(WiserBaseSceneActivity.this)
                    .setBackground(R.drawable.scene_shape_delete_red)
                    .setText(R.string.ty_delete)
                    .setTextColor(-1)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Closes the menu first so the row does not stay open after it is removed. Direction -1 is
     * treated as delete. Direction 1 only shows a toast with the list and menu positions.
     */
    private SwipeMenuItemClickListener taskMenuClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuEvent) {
            menuEvent.closeMenu();
            int direction = menuEvent.getDirection();
            int position = menuEvent.getAdapterPosition();
            int leftPosition = menuEvent.getPosition();
            if (direction == -1) {
                SceneTask task = taskAdapter.getTask(position);
                String devId = task.getEntityId();

                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // The same offline Zigbee rule as row taps: such an action cannot be deleted while
                // the device is offline.
                if (deviceBean != null) {
                    if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.scene_zigbee_offline);
                        return;
                    }
                }

                presenter.deleteTask(task, position);
            } else if (direction == 1) {
                ToastUtil.showToast(getApplicationContext(), "list " + position + "; left " + leftPosition);
            }
        }
    };
    /**
     * Deleting a condition also clears the click-to-execute state. For example, removing the
     * single type-99 condition sets the flag to false, so updateAddEntryState(false) restores the
     * add icon to full opacity, shows the effective period and hides show-on-home.
     */
    private SwipeMenuItemClickListener conditionMenuClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuEvent) {
            menuEvent.closeMenu();
            int direction = menuEvent.getDirection();
            int position = menuEvent.getAdapterPosition();
            int leftPosition = menuEvent.getPosition();
            if (direction == -1) {
                presenter.deleteCondition(conditionAdapter.getCondition(position), position);
                if (presenter.isClickExecute()) {
                    presenter.setClickExecute(false);
                    updateAddEntryState(false);
                }
            } else if (direction == 1) {
                ToastUtil.showToast(getApplicationContext(), "list " + position + "; left " + leftPosition);
            }
        }
    };

    /**
     * Uses ItemTouchHelper states: 2 (drag) gives the dragged row its drag background, 1 (swipe)
     * is ignored, and 0 (idle) restores the background and reloads the rows from the scene bean
     * that onItemMove swapped.
     */
    private OnItemStateChangedListener itemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int actionState) {
            if (actionState == 2) {
                srcHolder.itemView.setBackgroundResource(R.drawable.scene_bg_drag);
            } else if (actionState == 1) {

            } else if (actionState == 0) {
                ViewCompat.setBackground(srcHolder.itemView, ResourceUtils.getDrawable(getApplicationContext(), R.drawable.scene_selector_drag_white));
                // Reads the scene bean without a null check, so a scene bean has to be loaded
                // before any drag can finish.
                List<SceneTask> tasks = SmartSceneManager.getInstance().getSceneBean().getActions();
                if (tasks != null) {
                    taskAdapter.setTasks(tasks);
                    taskAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        isSaving = false;
    }

    @Override
    public void showToast(int resId) {
        super.showToast(resId);
        isSaving = false;
    }

    @Override
    public void setShowOnHomeChecked(boolean isDisplay) {
        showHomeSwitch.setCheckedImmediately(isDisplay);
    }

    @Override
    public boolean isShowOnHomeChecked() {
        return showHomeSwitch.isChecked();
    }

    @Override
    public void showConditionMatchType(int type) {
        if (type == 2) {
            tvConditionSelector.setText(R.string.scene_condition_type_and);
        } else {
            tvConditionSelector.setText(R.string.scene_condition_type_or);
        }
    }

    @Override
    public void setNeedSave(boolean isNeedSave) {
    }

    @Override
    public void showZigbeeValidatingDialog() {
        isSaving = false;
        zigbeeDialog = new Dialog(this);
        View validateView = View.inflate(this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tvSceneName = (TextView) validateView.findViewById(R.id.tv_scene_name);
        ImageView validateAnim = (ImageView) validateView.findViewById(R.id.iv_validate_anim);
        String sceneName = "";
        if (getSceneMode() == 1 || getSceneMode() == 0) {
            sceneName = manualSceneName.getImageText();
        } else {
            sceneName = smartSceneName.getImageText();
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_scene_zigbee_alpha);
        validateAnim.startAnimation(anim);
        tvSceneName.setText(sceneName);
        zigbeeDialog.setContentView(validateView);
        zigbeeDialog.show();
        zigbeeDialog.setCanceledOnTouchOutside(false);
        zigbeeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void showZigbeeDeletingDialog() {
        isSaving = false;
        zigbeeDialog = new Dialog(this);
        View validateView = View.inflate(this, R.layout.scene_dialog_zigbee_validate, null);
        TextView textView = (TextView) validateView.findViewById(R.id.tv_is_validating);
        textView.setText(R.string.scene_is_deleting);
        TextView tvSceneName = (TextView) validateView.findViewById(R.id.tv_scene_name);
        ImageView validateAnim = (ImageView) validateView.findViewById(R.id.iv_validate_anim);
        String sceneName = "";
        if (getSceneMode() != 0 && getSceneMode() != 1) {
            sceneName = smartSceneName.getImageText();
        } else {
            sceneName = manualSceneName.getImageText();
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_scene_zigbee_alpha);
        validateAnim.startAnimation(anim);
        tvSceneName.setText(sceneName);
        zigbeeDialog.setContentView(validateView);
        zigbeeDialog.show();
        zigbeeDialog.setCanceledOnTouchOutside(false);
        zigbeeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void startZigbeeValidate(Map<String, Object> map) {
        dismissZigbeeDialog();
        Intent intent = new Intent(this, SceneZigbeeValidateActivity.class);
        intent.putExtra("zigbeeTask", (Serializable) map);
        if (getSceneMode() == 0 || getSceneMode() == 2) {
            intent.putExtra("type", 20);
        } else {
            intent.putExtra("type", 30);
        }
        ActivityNavigator2.startActivity(this, intent, 0, false);
    }

    @Override
    public void onZigbeeTaskDone(Map<String, Object> map) {
        dismissZigbeeDialog();
        presenter.finishZigbeeTask();
    }

    @Override
    public void showLocalSmartTag() {
        if (getSceneMode() == 3 || getSceneMode() == 2) {
            tvSmartLocal.setVisibility(View.VISIBLE);
            tvManualLocal.setVisibility(View.GONE);
            tvSmartLocal.setText(getString(R.string.scene_local_smart));
        }
        tvSmartLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_local_smart_info), "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
            }
        });
    }

    @Override
    public void showLocalManualTag() {
        if (getSceneMode() == 1 || getSceneMode() == 0) {
            tvManualLocal.setVisibility(View.VISIBLE);
            tvSmartLocal.setVisibility(View.GONE);
            String type = getIntent().getStringExtra("zigbee");
            if ("group".equals(type)) {
                tvManualLocal.setText(getString(R.string.sewiser_animation_group));
            } else {
                tvManualLocal.setText(getString(R.string.scene_local_manual));
            }
        }
        tvManualLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FamilyDialogUtils.showConfirmDialog(WiserBaseSceneActivity.this, getString(R.string.scene_local_manual_info), "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });

            }
        });

    }

    @Override
    public void dismissZigbeeDialog() {
        if (zigbeeDialog != null) {
            zigbeeDialog.dismiss();
        }
    }

    @Override
    public void updateEffectivePeriod() {
        List<PreCondition> preConditions = SmartSceneManager.getInstance().getSceneBean().preConditions;
        if (preConditions!=null && preConditions.size() > 0) {
            PreConditionExpr expr = preConditions.get(0).getExpr();
            if (TextUtils.equals(expr.getTimeInterval(), "custom")) {
                tvEffectivePeriod.setText(expr.getStart() + "\u2014" + expr.getEnd() + " " + TimePeriodUtils.getPeriodSuffix(this, expr.getStart(), expr.getEnd()));
            } else if (TextUtils.equals(expr.getTimeInterval(), "allDay")) {
                tvEffectivePeriod.setText(getResources().getString(R.string.scene_all_day));
            } else if (TextUtils.equals(expr.getTimeInterval(), "daytime")) {
                tvEffectivePeriod.setText(getResources().getString(R.string.scene_day));
            } else if (TextUtils.equals(expr.getTimeInterval(), "night")) {
                tvEffectivePeriod.setText(getResources().getString(R.string.scene_night));
            }
        }
    }

    @Override
    public void showUpdateTips(boolean show) {
        tvUpdateTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSceneBackground(String error, String sceneName, String sceneBg, boolean isDefault) {
        isDefaultBackground = isDefault;
        if (!isDefault) {
            sceneBackground = sceneBg;
            if (TextUtils.isEmpty(sceneBg)) {
                return;
            }
            Uri uri = Uri.parse(sceneBg);
            if (getSceneMode() == 0 || getSceneMode() == 1) {
                manualSceneBg.setImageURI(uri);
            } else {
                smartSceneBg.setImageURI(uri);
            }
        } else {
            if (TextUtils.isEmpty(sceneBg)) {
                return;
            }
            if (getSceneMode() == 0 || getSceneMode() == 1) {
                manualSceneBg.setImageURI(sceneBg);
            } else {
                smartSceneBg.setImageURI(sceneBg);
            }
        }
    }

    /**
     * While the scene is click-to-execute, no condition can be added and only a toast is shown.
     * Otherwise the picker lists weather, geofence when supported, timer and device, plus face and
     * member when the presenter allows them. Each item's tag is the integer condition type passed
     * to presenter.selectConditionType.
     */
    private void showAddConditionDialog() {
        // This method logs the add-condition event itself as well.
        if (statService != null) {
            statService.onEvent("42QSz8eYDiJoQavgHOwjD");
        }

        if (presenter.isClickExecute()) {
            ToastUtil.showToast(getApplicationContext(), R.string.scene_maunal_execute_not_add_condition);
        } else {
            List<ContentViewPagerBean> list = new ArrayList<>();

            List<ContentTypeListItem.ListItemBean> items = new ArrayList<>();
            ContentTypeListItem.ListItemBean clickExecuteItem = new ContentTypeListItem.ListItemBean();
            ContentTypeListItem.ListItemBean weatherItem = new ContentTypeListItem.ListItemBean();
            ContentTypeListItem.ListItemBean geofenceItem = new ContentTypeListItem.ListItemBean();
            ContentTypeListItem.ListItemBean timerItem = new ContentTypeListItem.ListItemBean();
            ContentTypeListItem.ListItemBean deviceItem = new ContentTypeListItem.ListItemBean();
            ContentTypeListItem.ListItemBean faceItem = new ContentTypeListItem.ListItemBean();
            ContentTypeListItem.ListItemBean memberItem = new ContentTypeListItem.ListItemBean();

            items.add(weatherItem);
            // Geofence is offered only when Google services are available, the maps API key
            // meta-data is non-empty, and the is_geofence_support flag is true.
            if (GoogleServiceUtils.isAvailable() && !TextUtils.isEmpty(MetaDataUtils.getMetaData("com.google.android.geo.API_KEY", this)) &&
                    getResources().getBoolean(R.bool.is_geofence_support)) {
                items.add(geofenceItem);
            }
            items.add(timerItem);
            items.add(deviceItem);
            if (presenter.isFaceDetectExist()) {
                items.add(faceItem);
            }

            if (presenter.hasDoorRecognition) {
                items.add(memberItem);
            }
            List<SceneCondition> conditions = SmartSceneManager.getInstance().getSceneBean().getConditions();
            List<SceneTask> tasks = SmartSceneManager.getInstance().getSceneBean().getActions();
            boolean multTransitionAction = false;

            // Any task whose executor is one of these four kinds marks the scene as having a
            // message or linked-rule action. The scan stops at the first match.
            if (tasks != null && !tasks.isEmpty()) {
                for (SceneTask sceneTask : tasks) {
                    if (sceneTask != null) {
                        if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleTrigger") || TextUtils.equals(sceneTask.getActionExecutor(), "smsSend") || TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger") || TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                            multTransitionAction = true;
                            break;
                        }
                    }
                }
            }

            // Click-to-execute is disabled when the scene already has conditions or one of those
            // actions. conditionItemClickListener then explains why with a toast.
            if ((conditions != null && !conditions.isEmpty()) || multTransitionAction) {
                clickExecuteItem.setDisabled(true);
            }

            clickExecuteItem.setImage(Uri.parse("res:///" + R.drawable.scene_click_execute));
            clickExecuteItem.setTitle(getString(R.string.scene_click_execute));
            // Condition tags are ints handed to presenter.selectConditionType: 99 click-execute, 3
            // weather, 10 geofence, 6 timer, 1 device, 9 face, 11 member.
            clickExecuteItem.setTag(99);

            weatherItem.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_condition_sunny));
            weatherItem.setTitle(getString(R.string.scene_weather_change));
            weatherItem.setTag(3);

            geofenceItem.setImage(Uri.parse("res:///" + R.drawable.scene_geofence_location));
            geofenceItem.setTitle(getString(R.string.scene_position_change));
            geofenceItem.setTag(10);

            timerItem.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_timer));
            timerItem.setTitle(getString(R.string.timer));// Timer Condition
            timerItem.setTag(6);


            deviceItem.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_device_status_change));

            deviceItem.setTitle(getString(R.string.scene_device_status_change));
            deviceItem.setTag(1);

            faceItem.setImage(Uri.parse("res:///" + R.drawable.scene_face_detect));
            faceItem.setTitle(getString(R.string.scene_recognize_face));
            faceItem.setTag(9);

            memberItem.setImage(Uri.parse("res:///" + R.drawable.scene_family_member_go_home));
            memberItem.setTitle(getString(R.string.ty_scene_member_back_home));
            memberItem.setTag(11);

            ContentTypeListItem listItem = new ContentTypeListItem();
            listItem.setListItemBeans(items);

            ContentViewPagerBean listItemBean = new ContentViewPagerBean();
            listItemBean.setContentType(ContentTypeEnum.TYPE_LIST_ITEM);
            listItemBean.setContentTypeViewBean(listItem);
            listItemBean.setTitle(getString(R.string.satisfy_following_conditions));
            list.add(listItemBean);
            // Kept so that conditionItemClickListener can dismiss the picker after a choice.
            listDialog = ListDialogUtils.showListDialog(this, true, list, conditionItemClickListener);
        }
    }

    private void showAddActionDialog() {
        // A click-to-execute scene logs the manual add-action event. Otherwise modes 2 and 3 log
        // the automatic one.
        if (presenter.isClickExecute()) {
            if (statService != null) {
                statService.onEvent("4T2ZmIoUCTvxdfjncDSg1");
            }
        } else if (getSceneMode() == 2 || getSceneMode() == 3) {
            if (statService != null) {
                statService.onEvent("4lv1hVttYrkNwo0xiaFOK");
            }
        }

        List<ContentViewPagerBean> list = new ArrayList<>();

        // device
        List<ContentTypeListItem.ListItemBean> items = new ArrayList<>();
        ContentTypeListItem.ListItemBean dpIssue = new ContentTypeListItem.ListItemBean();
        dpIssue.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_device_status_change));
        dpIssue.setTitle(getString(R.string.scene_execute_device));
        // Action tags are strings passed to presenter.routeSceneActionWithCode. The list order is
        // device, smart rule, message (modes 2 and 3 only), delay.
        dpIssue.setTag("dpIssue");
        items.add(dpIssue);

        // execute smart
        ContentTypeListItem.ListItemBean ruleEnable = new ContentTypeListItem.ListItemBean();
        ruleEnable.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_execute_smart));
        ruleEnable.setTitle(getString(R.string.scene_execute_smart));
        ruleEnable.setTag("ruleEnable");
        items.add(ruleEnable);

        // send message
        ContentTypeListItem.ListItemBean push = new ContentTypeListItem.ListItemBean();
        push.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_push));
        push.setTitle(getString(R.string.scene_send_message));
        push.setTag("appPushTrigger");
        // Message push is disabled for click-to-execute scenes, and tapping it then shows the
        // custom toast in actionItemClickListener.
        push.setDisabled(presenter.isClickExecute());
        if (getSceneMode() == 2 || getSceneMode() == 3) {
            items.add(push);
        }

        // delay
        ContentTypeListItem.ListItemBean delayItem = new ContentTypeListItem.ListItemBean();
        delayItem.setImage(Uri.parse("res:///" + R.drawable.scene_wiser_delay));
        delayItem.setTitle(getString(R.string.scene_delay));
        delayItem.setTag("delay");
        items.add(delayItem);


        ContentTypeListItem listItem = new ContentTypeListItem();
        listItem.setListItemBeans(items);


        ContentViewPagerBean listItemBean = new ContentViewPagerBean();
        listItemBean.setContentType(ContentTypeEnum.TYPE_LIST_ITEM);
        listItemBean.setContentTypeViewBean(listItem);
        listItemBean.setTitle(getString(R.string.add_execute_action));
        list.add(listItemBean);
        listDialog = ListDialogUtils.showListDialog(this, true, list, actionItemClickListener);
    }


    private OnListItemClickListener conditionItemClickListener = new OnListItemClickListener() {
        @Override
        public void onListItemClick(ContentTypeListItem.ListItemBean listItemBean) {
            // Only a disabled item tagged 99 is caught here. The toast says either that the
            // current actions rule out click-to-execute, or that it cannot be combined with other
            // conditions. Every other item goes to the presenter, and the picker is closed in both
            // cases.
            if (listItemBean.isDisabled() && ((int) (listItemBean.getTag()) == 99)) {
                if (SmartSceneManager.getInstance().getSceneBean().getConditions() == null || SmartSceneManager.getInstance().getSceneBean().getConditions().isEmpty()) {
                    ToastUtil.showToast(getApplicationContext(), R.string.scene_action_not_support_this_condition);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.scene_maunal_execute_not_exsit_with_other);
                }
            } else {
                // The cast to int works because every condition item's tag is set with an int.
                presenter.selectConditionType((int) (listItemBean.getTag()));
            }
            if (listDialog != null) {
                listDialog.dismiss();
            }
        }
    };


    private OnListItemClickListener actionItemClickListener = new OnListItemClickListener() {
        @Override
        public void onListItemClick(ContentTypeListItem.ListItemBean listItemBean) {
            // Enabled items are routed with mode 0 for manual layouts (modes 0 and 1) and 1
            // otherwise. Their tags are always Strings.
            if (!listItemBean.isDisabled()) {
                int mode = 1;
                if (getSceneMode() == 0 || getSceneMode() == 1) {
                    mode = 0;
                }
                presenter.routeSceneActionWithCode((String) (listItemBean.getTag()), mode);
            } else {
                View toastView = LayoutInflater.from(WiserBaseSceneActivity.this).inflate(R.layout.scene_view_toast, null);
                TextView textView = (TextView) toastView.findViewById(R.id.tv_suc);
                textView.setText(getString(R.string.scene_manual_not_support_message));
                Toast toast = new Toast(WiserBaseSceneActivity.this);
                ToastNougatCompat.hookToast(toast);
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                if (wm != null) {
                    // Places the toast from the top at half the screen height minus 120 dp. For
                    // example, a 1920 px tall display at density 3 gives 960 − 360 = 600 px. If
                    // the window manager is unavailable, nothing is shown.
                    toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2 - DensityUtils.dip2px(WiserBaseSceneActivity.this, 120));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastView);
                    toast.show();
                }
            }
            if (listDialog != null) {
                listDialog.dismiss();
            }
        }
    };

    /**
     * true means click-to-execute: the add-condition icon fades to 20% opacity, the effective
     * period is hidden and show-on-home appears. false reverses these. Group types keep
     * show-on-home hidden either way. This only changes how the entries look;
     * showAddConditionDialog does the blocking by checking the presenter flag.
     */
    public void updateAddEntryState(boolean disable) {
        String type = getIntent().getStringExtra("zigbee");
        if ("group".equals(type) ||
                "shutterGroup".equals(type) ||
                "dimmerGroup".equals(type) ||
                "zigbeeSceneGroup".equals(type)) {
            showHomeCard.setVisibility(View.GONE);
        } else {
            showHomeCard.setVisibility(disable ? View.VISIBLE : View.GONE);
        }

        ivAddCondition.setAlpha(disable ? 0.2f : 1f);
        effectivePeriodCard.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAlertDialog(String message) {
        // Both buttons return true, and isSaving is cleared right after the dialog is shown, not
        // when it is closed.
        FamilyDialogUtils.showBooleanConfirmDialog(this,
                "", message, getString(R.string.ty_alert_confirm), "", true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                }
        );
        isSaving = false;
    }

    @Override
    public void showPirDialog() {
        // Shows a custom-layout information dialog and then ends the save-in-progress state like
        // the other alert methods.
        View view = getLayoutInflater().inflate(R.layout.sewiser_pir_layout, null);

        FamilyDialogUtils.showCustomViewDialog(this, getString(R.string.sewiser_pir_title), "",
                getString(R.string.ty_alert_confirm), "", false, view, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                return true;
                            }
                        }
                        );
        isSaving = false;

    }

    @Override
    public String getPageName() {
        // Constant page name returned to callers of the view interface.
        return "WiserBaseSceneActivity";
    }

    @Override
    public int getType() {
        // Exposes the layout mode to the presenter.
        return getSceneMode();
    }

    @Override
    public void showCheckTip(boolean isManual) {
        // Goes through showAlertDialog, so showing the scene-count limit also clears isSaving.
        showAlertDialog(getString(isManual ? R.string.scene_manual_num_limit : R.string.scene_smart_num_limit));
    }

    @Override
    public void showTipDialog(String title, String content, String tag) {
        // Informational dialog with a no-op confirm. isSaving is cleared so another save can be
        // started.
        FamilyDialogUtils.showConfirmDialog(this, title, content, new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
            }
        });
        isSaving = false;
    }
}
