/*
 * Drives a screen that lists a device's or group's functions and collects the values chosen for a
 * scene action. It reads its setup from the launching Intent and keeps the chosen values in three
 * maps keyed by action id. loadMenuItems builds the menu rows from the wrappers returned by
 * sceneModel.u8(), filtered per product for group-like scene types, and reopens a dialog for every
 * row that already has a subtitle. selectMenuItem routes a row to the choice, seekbar, countdown,
 * step or colour dialog, and each confirm updates the row subtitle, the wrapper's chooseKey and
 * the per-id maps, calling refreshScene in edit mode. buildSceneTasks turns those maps into
 * SceneTask objects, and the event-bus registration made in the constructor is undone in
 * onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.model.IActionListModel;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ExtraPropertyBean;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.SceneModifyFunctionEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.bean.SchemaExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FunctionListPresenter extends BasePresenter implements SceneModifyFunctionEvent, ScenePageCloseEvent {

    /**
     * Task being edited, parsed from the "extra_task_data" JSON in the constructor and set in the
     * same branch that turns isEditMode on; buildSceneTasks in edit mode writes into this very
     * instance.
     */
    public SceneTask editTask = null;
    public boolean isEditMode = false;
    /**
     * Current colour temperature for dp 4 on lights matched by isPhillipsLight, either a plain
     * number string such as "2200" or one with a "K" suffix such as "2700K" after a choice;
     * showChooseDialog strips "K" before parsing, so both forms work. Several methods reset it to
     * the floor of "2000" or "2200" chosen by isPhillipsRGBLight.
     */
    public String colorTempValue = "2200";

    public IActionListModel sceneModel;
    public IFuncListView view;
    public List<String> selectedDps;
    public String sceneType;
    public boolean isGroup;
    public long groupId;
    public String groupName;
    public String sceneId;
    public int taskTempId;
    public String devId;
    public final Activity activity;
    public boolean isRNZigbee = false;
    public boolean createSceneAllDevices = false;
    public boolean boundForPanel = false;
    public boolean boundedPanel = false;
    public int panelType = 0;
    public String createSceneSourceType = "";

    /**
     * Rows shown by the view. Each tag is the wrapper id as a decimal string, which
     * applyChooseValue, applyToggleValue and showStepDialog parse with Long.parseLong to find the
     * row, and the lookup methods parse with Integer.parseInt to fetch the row's wrappers.
     */
    public ArrayList<MenuBean> menuBeans = new ArrayList<>();
    /**
     * Set false just before the step-choice list opens and true as soon as a row in it is picked,
     * so the list's dismiss listener calls notifyDismiss only when it was closed without a choice.
     */
    public boolean hasChosen = false;
    /**
     * Options of the most recent single-choice dialog; applyChooseValue and applyToggleValue index
     * this list with a dialog position, so it must still match the dialog that produced that
     * position.
     */
    public List<OperateBean> operateBeans = new ArrayList<>();
    /**
     * Extra properties per wrapper id; buildSceneTasks merges them over each task's existing extra
     * property map.
     */
    public Map<Long, Map<String, Object>> extraProperties = new HashMap<>();
    /**
     * Executor value maps per wrapper id. Only ids present here become tasks in buildSceneTasks,
     * so removing an id drops that action from the scene.
     */
    public Map<Long, Map<String, Object>> executorProperties = new HashMap<>();
    /**
     * Display lists per wrapper id, keyed inside by dp id string, copied whole into each task's
     * actionDisplayNew.
     */
    public Map<Long, Map<String, List<String>>> actionDisplays = new HashMap<>();
    public abstract void bindViews();
    /**
     * Called after every confirmed change while isEditMode is true, and after every
     * SceneRefreshEvent3.
     */
    public abstract void refreshScene();

    public List<String> selectedIds;
    /**
     * Schema extensions of the device named by the Intent's devId; formatChooseValue checks dp ids
     * against it to choose turn-up, turn-down, percent or time formatting.
     */
    public Map<String, SchemaExt> schemaExtMap;
    /**
     * These four flag maps are keyed by wrapper id string and filled only by formatChooseValue,
     * which only ever sets true. selectMenuItem passes them as typeTwo, typeThree, countDown and
     * countDownHm, so a row whose wrapper was never formatted gets all four as false.
     */
    public Map<String, Boolean> turnUpFlags;
    public Map<String, Boolean> turnDownFlags;
    public Map<String, Boolean> percentFlags;
    public Map<String, Boolean> timeFlags;

    /**
     * With a non-empty "extra_task_data" extra the presenter starts in edit mode: the task is
     * parsed and the scene id and temp id (-1 when missing) are read, while groupName and
     * selectedDps stay null. Otherwise the group name, scene id and already-selected dp list are
     * read. The remaining extras are read in both modes. A device missing from the data cache
     * leaves deviceBean null, so getSchemaExtMap is passed null and the colour temperature floor
     * stays "2200".
     */
    public FunctionListPresenter(Activity activity, IFuncListView view) {
        super(activity);

        this.activity = activity;
        this.view = view;
        String taskJson = activity.getIntent().getStringExtra("extra_task_data");
        if (!TextUtils.isEmpty(taskJson)) {
            editTask = JSON.parseObject(taskJson, SceneTask.class);
            sceneId = activity.getIntent().getStringExtra("extra_scene_id");
            taskTempId = activity.getIntent().getIntExtra("extra_task_temp_id", -1);
            isEditMode = true;
        } else {
            groupName = activity.getIntent().getStringExtra("extra_group_name");
            sceneId = activity.getIntent().getStringExtra("extra_scene_id");
            // A missing extra leaves selectedDps null, which loadMenuItems treats as nothing
            // selected, so every row lands in the normal section.
            selectedDps = (List<String>) activity.getIntent().getSerializableExtra("extra_has_select_dps");
        }
        groupId = activity.getIntent().getLongExtra("extra_group_id", 0L);
        isGroup = activity.getIntent().getBooleanExtra("extra_is_group", false);
        devId = activity.getIntent().getStringExtra("devId");
        isRNZigbee = activity.getIntent().getBooleanExtra("isRNZigbee", false);
        createSceneAllDevices = activity.getIntent().getBooleanExtra("create_scene_is_all_devices", false);
        boundForPanel = activity.getIntent().getBooleanExtra("boundForPanel", false);
        boundedPanel = activity.getIntent().getBooleanExtra("boundedPanel", false);
        panelType = activity.getIntent().getIntExtra("panelType", 0);
        createSceneSourceType = activity.getIntent().getStringExtra("createSceneSourceType");
        // The model receives mHandler, the handler whose messages handleMessage processes, and the
        // group flag read just above, so isGroup must be read before this line.
        sceneModel = new SceneActionListModel(activity, mHandler, isGroup);

        // Pairs with the unregister in onDestroy; while registered, the two onEvent methods
        // receive events.
        TuyaSdk.getEventBus().register(this);
        selectedIds = new ArrayList<>();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        schemaExtMap = SceneTaskUtils.getSchemaExtMap(deviceBean);
        turnUpFlags = new HashMap<>();
        turnDownFlags = new HashMap<>();
        percentFlags = new HashMap<>();
        timeFlags = new HashMap<>();
        if (deviceBean != null && WiserPidUtil.isPhillipsRGBLight(deviceBean.getProductId())) {
            colorTempValue = "2000";
        } else {
            colorTempValue = "2200";
        }
    }

    public void notifyDismiss() {
        DismissNotifier.notifyDismiss();
    }

    /**
     * Rebuilds the rows and then reopens a dialog for each row that already has a subtitle.
     * sceneType is re-read here from the Intent's "zigbee" extra, overwriting whatever
     * selectMenuItem last stored. When the wrapper list is null or empty, menuBeans and the view
     * keep their old contents, yet the reopen loop at the end still runs over the old rows.
     */
    public final void loadMenuItems() {
        List<ActionBeanWrapper> actionList = sceneModel.u8();
        Intent intent = activity.getIntent();
        sceneType = intent.getStringExtra("zigbee");
        String devId = intent.getStringExtra("devId");
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // dp ids that may be listed for the group-like scene types, chosen by product
        List<Long> groupDpIds = new ArrayList<>();
        // With no device in the cache groupDpIds stays empty, so for group-like scene types every
        // wrapper is filtered out below and no row is built.
        if (deviceBean != null) {
            String productId = deviceBean.getProductId();
            // In each scene-type branch the product lists are checked in the written order and the
            // first list containing the product id decides; a product in none of them gets dp 1
            // only. For example, here a product found only in the third list yields dp ids 1, 2,
            // 101 and 102.
            if ("group".equals(sceneType)) {
                List<String> dp1And2Products = Arrays.asList(new String[]{"bat2u3vq", "moexciiq", "aitkp0ex", "giteaqsb", "jzgi68tk",
                        "zemisssg", "azlrziiq", "obtjtoic", "ooineszt", "ofhzd43s", "8mfil70o", "o5c5fob8", "xxrehdbc",
                        "7uqxhipa", "kajcq7c6", "ut4jsfpk", "hpdoxjcp", "cnq6tb6p", "e9zia2f8", "n3vxrhy7", "7ezjzyu5",
                        "x47yq0fz", "qailpekl", "polfnyh4", "ohmz521a", "c9mhjaof", "ne1vfw5n", "kxcglqys", "bat2u3vq",
                        "moexciiq", "aitkp0ex", "giteaqsb", "mzbjvp0p", "jt3yioi4", "svdad5cs", "mmiyzgfa", "azf35f7e",
                        "zkqbbdhl", "xmpk1gew", "f5vd6hm1", "mx2jyypk", "2dcjyzuj", "hnxwoebx", "offncznt", "xet5hntg",
                        "ae4eekes", "dkzq0h8h", "nut6irzt", "dojfip4v", "zm1tdbpr", "9hisayni", "hfwvrvrt"});
                List<String> dp1To3Products = Arrays.asList(new String[]{"gapi6d7w", "ewdfcxwu", "ajauadjx", "zn0tmj4a", "ntwonftx",
                        "liui3mdd", "szci7aem", "atfv8fzn"});
                List<String> dp1And2And101And102Products = Arrays.asList(new String[]{"pvvcfbsv", "r2vkapvs", "79g5ze3a", "gxfecmq8", "4d0iw2xn",
                        "gzoku9dw", "nifq3juf", "8h3gz3hs"});
                List<String> dp1And106Products = Arrays.asList(new String[]{"bdeckiza", "cwdvfl8s", "ko8xkt82", "ij4vioig"});
                List<String> dp112Products = Arrays.asList(new String[]{"zdn0skst", "yqnxodat", "lgf01wci", "yrqkkxmm"});
                if (dp1And2Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                } else if (dp1To3Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                    groupDpIds.add(3L);
                } else if (dp1And2And101And102Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                    groupDpIds.add(101L);
                    groupDpIds.add(102L);
                } else if (dp1And106Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(106L);
                } else if (dp112Products.contains(productId)) {
                    groupDpIds.add(112L);
                } else {
                    groupDpIds.add(1L);
                }
            } else if ("dimmerGroup".equals(sceneType)) {
                List<String> dp1And2Products = Arrays.asList(new String[]{"jzgi68tk", "zemisssg", "azlrziiq", "obtjtoic", "hpdoxjcp",
                        "cnq6tb6p", "e9zia2f8", "n3vxrhy7", "zzgislz0", "38tzlb7e", "2pzs33z0", "mxf3dpvq", "xet5hntg",
                        "ae4eekes", "dkzq0h8h", "nut6irzt", "0kukl9aj", "edxebm0a", "hguuacgk", "2tyj6pjy"});
                List<String> dp1To3Products = Arrays.asList(new String[]{"gapi6d7w", "ewdfcxwu", "ajauadjx", "zn0tmj4a"});
                List<String> dp1And101Products = Arrays.asList(new String[]{"pvvcfbsv", "r2vkapvs", "79g5ze3a", "gxfecmq8", "4d0iw2xn",
                        "gzoku9dw", "nifq3juf", "8h3gz3hs"});
                List<String> dp112Products = Arrays.asList(new String[]{"zdn0skst", "yqnxodat", "lgf01wci", "yrqkkxmm"});
                List<String> dp1And3Products = Arrays.asList(new String[]{"vw8x4aqa", "ti9uzif2", "rmdf0kit", "y7uup9kn", "xvbcoosh",
                        "hdic7j66", "aqovz7ci", "u8laahk0", "vw8x4aqa", "ti9uzif2", "rmdf0kit", "y7uup9kn", "xvbcoosh",
                        "hdic7j66", "aqovz7ci", "u8laahk0", "cetti9qr", "dp5ebglg", "citbpc0d", "7xz3dpnp", "h28yje36",
                        "1xwahtg2", "zelwgbki", "3umeielf", "ra8d1cdh", "hxhtrsia", "jlzepjop", "pikba1vb", "b79jrsww",
                        "r0d4dp1b", "jdrx68zv", "vc5ih3pd", "eekxsx7w", "agkbvnfr", "uqg0i1tw", "hdmkztcp", "wfbmk563",
                        "n5hsld0a", "jbbsot2m", "juwn7gc3", "wr8vglmr", "qor0c7cw", "uauqtmni", "bgeafjay"});
                if (dp1And2Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                } else if (dp1And3Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(3L);
                } else if (dp1To3Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                    groupDpIds.add(3L);
                } else if (dp1And101Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(101L);
                } else if (dp112Products.contains(productId)) {
                    groupDpIds.add(112L);
                } else {
                    groupDpIds.add(1L);
                }
            } else if ("shutterGroup".equals(sceneType)) {
                groupDpIds.add(1L);
            } else if ("zigbeeSceneGroup".equals(sceneType)) {
                List<String> dp1And2Products = Arrays.asList(new String[]{"bat2u3vq", "moexciiq", "aitkp0ex", "giteaqsb", "jzgi68tk",
                        "zemisssg", "azlrziiq", "obtjtoic", "ooineszt", "ofhzd43s", "8mfil70o", "o5c5fob8", "xxrehdbc",
                        "7uqxhipa", "kajcq7c6", "ut4jsfpk", "hpdoxjcp", "cnq6tb6p", "e9zia2f8", "n3vxrhy7", "7ezjzyu5",
                        "x47yq0fz", "qailpekl", "polfnyh4", "ohmz521a", "c9mhjaof", "ne1vfw5n", "kxcglqys", "mzbjvp0p",
                        "jt3yioi4", "svdad5cs", "mmiyzgfa", "azf35f7e", "zkqbbdhl", "xmpk1gew", "f5vd6hm1"});
                List<String> dp1To3Products = Arrays.asList(new String[]{"gapi6d7w", "ewdfcxwu", "ajauadjx", "zn0tmj4a"});
                List<String> dp2And101Products = Arrays.asList(new String[]{"jpzfjwkg", "sn2xgy5q", "amnxgjdh", "qlf7hy9h", "3a9plejp",
                        "cg6dt6k7", "hsrzalbf", "xtlotugr"});
                List<String> dp112Products = Arrays.asList(new String[]{"zdn0skst", "yqnxodat", "lgf01wci", "yrqkkxmm"});
                List<String> dp1And2And101And102Products = Arrays.asList(new String[]{"pvvcfbsv", "r2vkapvs", "79g5ze3a", "gxfecmq8"});
                if (dp1And2Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                } else if (dp1To3Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                    groupDpIds.add(3L);
                } else if (dp2And101Products.contains(productId)) {
                    groupDpIds.add(2L);
                    groupDpIds.add(101L);
                } else if (dp112Products.contains(productId)) {
                    groupDpIds.add(112L);
                } else if (dp1And2And101And102Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                    groupDpIds.add(101L);
                    groupDpIds.add(102L);
                } else {
                    groupDpIds.add(1L);
                }
            } else if ("lightGroup".equals(sceneType)) {
                List<String> dp1And2Products = Arrays.asList(new String[]{"dojfip4v", "zm1tdbpr", "9hisayni", "hfwvrvrt"});
                List<String> dp1To3Products = Arrays.asList(new String[]{"ntwonftx", "liui3mdd", "szci7aem", "atfv8fzn"});
                if (dp1And2Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                } else if (dp1To3Products.contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(2L);
                    groupDpIds.add(3L);
                } else {
                    groupDpIds.add(1L);
                }
            } else if ("curtainOpen".equals(sceneType) || "curtainClose".equals(sceneType)) {
                if (Arrays.asList(new String[]{"kp77j5i1", "y7asraii", "sdy3m5xz", "pttb8cvz"}).contains(productId)) {
                    groupDpIds.add(1L);
                    groupDpIds.add(106L);
                } else {
                    groupDpIds.add(1L);
                }
            }
        }
        if (actionList != null && !actionList.isEmpty()) {
            ArrayList<MenuBean> normalMenus = new ArrayList<>();
            ArrayList<MenuBean> selectedMenus = new ArrayList<>();
            for (ActionBeanWrapper wrapper : actionList) {
                // Because && binds tighter than ||, a wrapper is kept when sceneType is none of
                // the seven group-like types, or when its dp id is in groupDpIds. For sceneType
                // "group" with groupDpIds [1], only wrappers for dp 1 get a row.
                if (!"group".equals(sceneType) && !"dimmerGroup".equals(sceneType) && !"shutterGroup".equals(sceneType)
                        && !"zigbeeSceneGroup".equals(sceneType) && !"lightGroup".equals(sceneType)
                        && !"curtainOpen".equals(sceneType) && !"curtainClose".equals(sceneType)
                        || groupDpIds.contains(wrapper.getDpId())) {
                    MenuBean bean = new MenuBean();
                    bean.setTitle(wrapper.getName());
                    bean.setUri("mock");
                    // The tag carries the wrapper id, which the lookup methods later parse back to
                    // find this row and its wrappers.
                    bean.setTag(String.valueOf(wrapper.getId()));
                    bean.setData(new IMenuBean());
                    // Besides building the subtitle, formatChooseValue records the turn-up,
                    // turn-down, percent or time flag for this wrapper id that selectMenuItem
                    // later reads.
                    String subTitle = formatChooseValue(wrapper);
                    // In edit mode, for dp 4 of lights matched by isPhillipsLight, the saved
                    // display list under "4" replaces the subtitle: its second element, such as
                    // "2700K", becomes both the subtitle and colorTempValue. With fewer than two
                    // elements, colorTempValue holds the floor and the formatted subtitle is kept.
                    if (editTask != null && deviceBean != null && WiserPidUtil.isPhillipsLight(deviceBean.getProductId())
                            && wrapper.getDpId() == 4L) {
                        List<String> tempDisplay = editTask.getActionDisplayNew().get("4");
                        if (WiserPidUtil.isPhillipsRGBLight(deviceBean.getProductId())) {
                            colorTempValue = "2000";
                        } else {
                            colorTempValue = "2200";
                        }
                        if (tempDisplay != null && tempDisplay.size() >= 2) {
                            subTitle = tempDisplay.get(1);
                            colorTempValue = subTitle;
                        }
                    }
                    // Precedence splits this into two cases: a value-type wrapper with a chosen
                    // key and unit UNIT_TYPE_2 is always converted to the region's target unit,
                    // while any wrapper with a chosen key and unit UNIT_TYPE_1 is converted only
                    // when that unit differs from the target. The result is the converted number
                    // followed by the target unit text.
                    if (wrapper.getChooseKey() != null && wrapper.getType().equals("value")
                            && wrapper.getValueSceheamData() != null
                            && TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_2)
                            || wrapper.getValueSceheamData() != null && TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_1)
                            && !TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.getTargetUnit())
                            && wrapper.getChooseKey() != null) {
                        subTitle = UnitConverter.convertValue(wrapper.getValueSceheamData().getUnit(), RegionUtils.getTargetUnit(),
                                String.valueOf(wrapper.getChooseKey()), wrapper.getValueSceheamData().getScale())
                                + RegionUtils.getTargetUnit();
                    }
                    // For function wrappers a stored non-empty rgba turns the subtitle into "RGB:"
                    // plus that value; a wrapper with an extra property but empty rgba keeps the
                    // earlier subtitle. Without an extra property, an edit task whose executor is
                    // "dpStep" supplies step text built from its executor map.
                    if (wrapper instanceof FunctionListBeanWrapper) {
                        FunctionListBeanWrapper functionWrapper = (FunctionListBeanWrapper) wrapper;
                        if (functionWrapper.getExtraProperty() != null) {
                            if (!TextUtils.isEmpty(functionWrapper.getExtraProperty().getRgba())) {
                                subTitle = "RGB:" + functionWrapper.getExtraProperty().getRgba();
                            }
                        } else if (isDpStepTask(editTask)) {
                            subTitle = buildStepSubtitle(editTask, functionWrapper);
                        }
                    }
                    bean.setSubTitle(new SpannableString(subTitle));
                    // Rows whose dp id appears in selectedDps go to the selected list and their
                    // ids to selectedIds; the rest go to the normal list. Within each list a later
                    // wrapper with an id already present gets no row, so the first wrapper's row
                    // wins.
                    if (selectedDps != null && selectedDps.contains(String.valueOf(wrapper.getDpId()))) {
                        selectedIds.add(String.valueOf(wrapper.getId()));
                        boolean exists = false;
                        for (MenuBean menuBean : selectedMenus) {
                            if (menuBean.getTag().equals(String.valueOf(wrapper.getId()))) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            selectedMenus.add(bean);
                        }
                    } else {
                        boolean exists = false;
                        for (MenuBean menuBean : normalMenus) {
                            if (menuBean.getTag().equals(String.valueOf(wrapper.getId()))) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            normalMenus.add(bean);
                        }
                    }
                }
            }
            // The rebuilt menu places unselected rows first and already-selected rows after them
            // before handing the list to the view.
            menuBeans.clear();
            menuBeans.addAll(normalMenus);
            menuBeans.addAll(selectedMenus);
            view.B(menuBeans);
        }
        // Every row with a subtitle opens its dialog again. Step-capable rows get the step choice
        // list, and the rest go through selectMenuItem with an empty type, which sets sceneType to
        // "" and so disables the group-like paths in the dialogs that follow.
        for (MenuBean bean : menuBeans) {
            if (!TextUtils.isEmpty(bean.getSubTitle())) {
                if (hasStepAction(bean)) {
                    showStepChoice(bean);
                    continue;
                }
                selectMenuItem(bean, "", 0);
            }
        }
    }

    /**
     * Value-type wrappers get a countdown or seekbar page, and other wrappers a single-choice list
     * from buildOperateBeans. For the six group-like types no dialog appears when a seekbar or
     * list would be shown: a value wrapper is toggled through applyToggleValue with the schema
     * max, and a choice wrapper flips between option 0 and nothing through applyChooseValue.
     * chooseItem is used only on that choice path, as an index into menuBeans.
     */
    public final void showChooseDialog(final FunctionListBeanWrapper wrapper, final boolean typeTwo, final boolean typeThree, final boolean countDown, final boolean countDownHm, final int chooseItem) {
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setTitle(wrapper.getName());
        contentViewPagerBean.setShowFooter(true);
        List<ContentViewPagerBean> list = new ArrayList<>();
        if (wrapper.getType() != null && wrapper.getType().equals("value")) {
            // Both countdown variants bound the time by the schema min and max and start from the
            // chosen key parsed as an int, or from the schema min when nothing is chosen; a key
            // that is not an integer string makes Integer.parseInt throw.
            if(countDown){
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN);
                ContentTypeCountDownBean contentTypeCountDownBean = new ContentTypeCountDownBean();
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                contentTypeCountDownBean.setMaxTime(valueSchemaBean.getMax());
                contentTypeCountDownBean.setMinTime(valueSchemaBean.getMin());
                if (wrapper.getChooseKey() == null) {
                    contentTypeCountDownBean.setTime(valueSchemaBean.getMin());
                } else {
                    contentTypeCountDownBean.setTime(Integer.parseInt(wrapper.getChooseKey() + ""));
                }
                contentTypeCountDownBean.setNeedStartCounting(false);
            }else if (countDownHm) {
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN_HM);
                ContentTypeCountDownBean contentTypeCountDownBean = new ContentTypeCountDownBean();
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                contentTypeCountDownBean.setMaxTime(valueSchemaBean.getMax());
                contentTypeCountDownBean.setMinTime(valueSchemaBean.getMin());
                if (wrapper.getChooseKey() == null) {
                    contentTypeCountDownBean.setTime(valueSchemaBean.getMin());
                } else {
                    contentTypeCountDownBean.setTime(Integer.parseInt(wrapper.getChooseKey() + ""));
                }
                contentTypeCountDownBean.setNeedStartCounting(false);
            } else {
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
                ContentTypeSeekBarBean contentTypeSeekBarBean = new ContentTypeSeekBarBean();
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                contentTypeSeekBarBean.setStep(valueSchemaBean.getStep());
                contentTypeSeekBarBean.setScale(valueSchemaBean.getScale());
                // String.valueOf of a null key gives "null", which is not an integer string, so an
                // unset value starts the bar at the schema min, while a key of 35 starts it at 35.
                contentTypeSeekBarBean.setCurrent(StringUtils2.isIntegerString(String.valueOf(wrapper.getChooseKey())) ? Integer.parseInt(wrapper.getChooseKey() + "") : valueSchemaBean.getMin());

                // Units that are not convertible, or already equal to the region's target unit,
                // keep the native range and take the bar type from the flags: 2 for turn-up, 3 for
                // turn-down, otherwise 0 with the unit shown. Convertible units that differ from
                // the target get type 0 and a target unit to convert to.
                if (!TextUtils.equals(valueSchemaBean.getUnit(), RegionUtils.UNIT_TYPE_1)
                        && !TextUtils.equals(valueSchemaBean.getUnit(), RegionUtils.UNIT_TYPE_2)
                        || TextUtils.equals(valueSchemaBean.getUnit(), RegionUtils.getTargetUnit())) {
                    contentTypeSeekBarBean.setMax(valueSchemaBean.getMax());
                    contentTypeSeekBarBean.setMin(valueSchemaBean.getMin());
                    if (typeTwo) {
                        contentTypeSeekBarBean.setType(2);
                    } else if (typeThree) {
                        contentTypeSeekBarBean.setType(3);
                    } else {
                        contentTypeSeekBarBean.setType(0);
                        contentTypeSeekBarBean.setUnit(valueSchemaBean.getUnit());
                        // This local devId shadows the field but reads the same Intent extra. For
                        // devices matched by isIRTVDevice or isCFMTDeviceByDevId the drag step
                        // follows the schema step.
                        String devId = activity.getIntent().getStringExtra("devId");
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        if (deviceBean != null
                                && (WiserPidUtil.isIRTVDevice(deviceBean.getDevId())
                                || WiserPidUtil.isCFMTDeviceByDevId(deviceBean.getDevId()))) {
                            contentTypeSeekBarBean.setDragStep(valueSchemaBean.getStep());
                        }
                    }
                } else {
                    contentTypeSeekBarBean.setMax(valueSchemaBean.getMax());
                    contentTypeSeekBarBean.setMin(valueSchemaBean.getMin());
                    contentTypeSeekBarBean.setType(0);
                    contentTypeSeekBarBean.setUnit(valueSchemaBean.getUnit());
                    contentTypeSeekBarBean.setTargetUnit(RegionUtils.getTargetUnit());
                }

                // Device-specific overrides run after the generic setup and replace it. For dp 4
                // on lights matched by isPhillipsLight the range becomes 2000 or 2200 up to 6500,
                // and the start comes from colorTempValue without "K", so "2700K" starts the bar
                // at 2700.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && WiserPidUtil.isPhillipsLight(deviceBean.getProductId()) && wrapper.getDpId() == 4) {
                    contentTypeSeekBarBean.setMax(6500);
                    if (WiserPidUtil.isPhillipsRGBLight(deviceBean.getProductId())) {
                        contentTypeSeekBarBean.setMin(2000);
                    } else {
                        contentTypeSeekBarBean.setMin(2200);
                    }
                    contentTypeSeekBarBean.setCurrent(Integer.parseInt(colorTempValue.replace("K", "")));
                    contentTypeSeekBarBean.setUnit("K");
                    contentTypeSeekBarBean.setType(0);
                    contentTypeSeekBarBean.setWiserTheme(true);
                } else if (deviceBean != null && WiserPidUtil.isCFMTDevice(deviceBean.getProductId()) && wrapper.getDpId() == 116) {
                    if (!WiserPidUtil.isCFMTDevice2A(deviceBean.getProductId()) && !WiserPidUtil.isWifiCFMTDevice16AElko(deviceBean.getProductId())) {
                        WiserPidUtil.changeCFMTStepRange(deviceBean.getProductId(), contentTypeSeekBarBean, deviceBean.getDps());
                    }
                } else if (deviceBean != null && WiserPidUtil.isWifiCFMTDevice16AElko(deviceBean.getProductId()) && wrapper.getDpId() == 107) {
                    WiserPidUtil.changeWifiCFMTStepRange(deviceBean.getProductId(), contentTypeSeekBarBean, deviceBean.getDps());
                    if (WiserPidUtil.getCFMTDeviceType(deviceBean.getProductId(), deviceBean.getDps()) == 2) {
                        wrapper.getValueSceheamData().setUnit("");
                    }
                }
                // colorTempValue returns to its floor after the bar has already captured it, so
                // until applyChooseValue stores a new "K" value, the next opening starts at the
                // floor.
                if (deviceBean != null && WiserPidUtil.isPhillipsRGBLight(deviceBean.getProductId())) {
                    colorTempValue = "2000";
                } else {
                    colorTempValue = "2200";
                }

                contentViewPagerBean.setContentTypeViewBean(contentTypeSeekBarBean);
                list.add(contentViewPagerBean);
                // Group-like types bypass the dialog: the page built above is discarded and
                // applyToggleValue flips the row on or off with the schema max as the value.
                if (sceneType != null && sceneType.equals("group")) {
                    applyToggleValue(wrapper, typeTwo, typeThree, countDown, countDownHm, wrapper.getValueSceheamData().getMax(), -1);
                    return;
                }
                if (sceneType != null && sceneType.equals("dimmerGroup")) {
                    applyToggleValue(wrapper, typeTwo, typeThree, countDown, countDownHm, wrapper.getValueSceheamData().getMax(), -1);
                    return;
                }
                if (sceneType != null && sceneType.equals("shutterGroup")) {
                    applyToggleValue(wrapper, typeTwo, typeThree, countDown, countDownHm, wrapper.getValueSceheamData().getMax(), -1);
                    return;
                }
                if (sceneType != null && sceneType.equals("lightGroup")) {
                    applyToggleValue(wrapper, typeTwo, typeThree, countDown, countDownHm, wrapper.getValueSceheamData().getMax(), -1);
                    return;
                }
                if (sceneType != null && sceneType.equals("curtainOpen")) {
                    applyToggleValue(wrapper, typeTwo, typeThree, countDown, countDownHm, wrapper.getValueSceheamData().getMax(), -1);
                    return;
                }
                if (sceneType != null && sceneType.equals("curtainClose")) {
                    applyToggleValue(wrapper, typeTwo, typeThree, countDown, countDownHm, wrapper.getValueSceheamData().getMax(), -1);
                    return;
                }
            }
        } else {
            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
            ContentTypeSingleChooseBean contentTypeSingleChooseBean = new ContentTypeSingleChooseBean();
            // operateBeans is replaced here, so the position this dialog later reports indexes
            // this new list.
            operateBeans = buildOperateBeans(wrapper);
            String[] strings = new String[operateBeans.size()];
            // When several options match the chosen key the last one is preselected; -1 means
            // none.
            int chooseItem2 = -1;
            for (int i = 0; i < operateBeans.size(); i++) {
                OperateBean bean = operateBeans.get(i);
                strings[i] = bean.getTitle();
                if (bean.isChoose()) {
                    chooseItem2 = i;
                }
            }

            contentTypeSingleChooseBean.setChooseItem(chooseItem2);
            contentTypeSingleChooseBean.setItems(strings);

            contentViewPagerBean.setContentTypeViewBean(contentTypeSingleChooseBean);
            list.add(contentViewPagerBean);

            // Group-like types toggle without a dialog. If nothing was chosen, option 0 becomes
            // selected and the row at chooseItem gets the switch subtitle; otherwise the selection
            // and subtitle are cleared. applyChooseValue gets the previous index, so from -1 it
            // stores option 0's key, and from any other index it nulls the key and removes the
            // action from all three maps.
            if (sceneType != null && (sceneType.equals("group") || sceneType.equals("dimmerGroup") || sceneType.equals("shutterGroup")
                    || sceneType.equals("lightGroup") || sceneType.equals("curtainOpen") || sceneType.equals("curtainClose"))) {
                ContentTypeSingleChooseBean contentTypeSingleChooseBean1 = (ContentTypeSingleChooseBean) list.get(0).getContentTypeViewBean();
                int chooseItem1 = contentTypeSingleChooseBean1.getChooseItem();
                if (chooseItem1 == -1) {
                    contentTypeSingleChooseBean1.setChooseItem(0);
                    menuBeans.get(chooseItem).setSubTitle(new SpannableString(this.activity.getString(R.string.sewiser_zigbee_switch_subtitle)));
                } else {
                    contentTypeSingleChooseBean1.setChooseItem(-1);
                    menuBeans.get(chooseItem).setSubTitle(null);
                }
                applyChooseValue(wrapper, typeTwo, typeThree, countDown, countDownHm, 0, chooseItem1);
                return;
            }

        }
        // Confirm passes the dialog's tag, the raw value for value types or a list position for
        // choices, with chooseItem -1 so nothing is removed. In edit mode both cancel and dismiss
        // call notifyDismiss.
        Dialog mDialog = DialogHelper.show(activity, list, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
            @Override
            public void e(Object tag) {

            }

            @Override
            public boolean onCancel(Object tag) {
                if (isEditMode) {
                    notifyDismiss();
                }
                return true;
            }

            @Override
            public boolean onConfirm(Object tag) {
                applyChooseValue(wrapper, typeTwo, typeThree, countDown, countDownHm, tag, -1);
                return true;
            }
        });

        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isEditMode) {
                        notifyDismiss();
                    }
                }
            });
        }

    }

    /**
     * Range values and range keys are paired by index, with the number of values as the count, so
     * the key list must be at least as long. A "dpStep" key is skipped when the source type is
     * "createScene" or a bound panel has a panelType other than 1, which shifts later positions
     * down by one. An option is marked chosen when the string forms of its key and chooseKey
     * match, so Boolean true matches "true".
     */
    public final List<OperateBean> buildOperateBeans(FunctionListBeanWrapper wrapper) {
        List<String> strings = wrapper.getRangeValues();
        List<Object> keyList = wrapper.getRangeKeys();
        List<OperateBean> operateBeanList = new ArrayList<>();
        int count = strings.size();
        for (int i = 0; i < count; i++) {
            OperateBean bean = new OperateBean();
            Object value = keyList.get(i);

            boolean isFamilyCreate = TextUtils.equals(createSceneSourceType, "createScene");
            boolean isChooseMode = boundedPanel && panelType != 1;

            if (TextUtils.equals(String.valueOf(value), "dpStep")
                    && (isFamilyCreate || isChooseMode)) {
                continue;
            } else {
                bean.setTitle(strings.get(i));
                bean.setKey(value);

                if (String.valueOf(wrapper.getChooseKey()).equals(String.valueOf(value))) {
                    bean.setChoose(true);
                } else {
                    bean.setChoose(false);
                }
                operateBeanList.add(bean);
            }
        }
        return operateBeanList;
    }

    /**
     * object is the raw value for value-type wrappers and an operateBeans position otherwise.
     * Group-like types only set chooseKey, nulling it when chooseItem is not -1, and leave
     * subtitles to the caller; other types also convert temperature-like units and rewrite the
     * matching row's subtitle. Both paths then rebuild the three per-id maps. Any exception is
     * printed and swallowed, so changes made before it, such as chooseKey, stay in place.
     */
    public final void applyChooseValue(final FunctionListBeanWrapper wrapper, final boolean typeTwo, final boolean typeThree, final boolean countDown, final boolean countDownHm, Object object, int chooseItem) {
        try {
            Object chooseKey;
            String CONVERT_VALUE_STR = "";
            boolean needShowUnit = false;
            if(sceneType != null && (sceneType.equals("group") || sceneType.equals("dimmerGroup")
                    || sceneType.equals("shutterGroup") || sceneType.equals("lightGroup")
                    || sceneType.equals("curtainOpen") || sceneType.equals("curtainClose"))){
                if (wrapper.getType() != null && wrapper.getType().equals("value")) {
                    chooseKey = object;
                } else {
                    chooseKey = operateBeans.get((int) object).getKey();
                }
                if(chooseItem != -1){
                    chooseKey = null;
                }
                wrapper.setChooseKey(chooseKey);
            }else{
                if (wrapper.getType() != null && wrapper.getType().equals("value")) {
                    chooseKey = object;
                } else {
                    chooseKey = operateBeans.get((int) object).getKey();
                }
                wrapper.setChooseKey(chooseKey);

                // Units UNIT_TYPE_1 and UNIT_TYPE_2 are converted to the region's target unit at
                // the wrapper's scale, and the subtitle then shows the converted number with the
                // target unit.
                if (wrapper.getValueSceheamData() != null && (TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_1) ||
                        TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_2))) {
                    CONVERT_VALUE_STR = UnitConverter.convertValue(wrapper.getValueSceheamData().getUnit(),
                            RegionUtils.getTargetUnit(), String.valueOf(chooseKey), wrapper.getValueSceheamData().getScale());
                    needShowUnit = true;
                }

                // Every row whose tag parses to the wrapper id is updated; a tag that is not a
                // number throws and ends the method through the catch.
                for (MenuBean bean : menuBeans) {
                    String tag = bean.getTag();
                    long id = wrapper.getId();
                    if (Long.parseLong(tag) == id) {

                        if (needShowUnit) {
                            bean.setSubTitle(new SpannableString(formatValueUnit(wrapper, CONVERT_VALUE_STR)));
                        }else {

                            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

                            // For dp 4 on lights matched by isPhillipsLight, both the subtitle and
                            // colorTempValue take the chosen range value plus "K", such as
                            // "2700K", which showChooseDialog later parses back.
                            if (deviceBean != null && WiserPidUtil.isPhillipsLight(deviceBean.getProductId()) && wrapper.getDpId() == 4) {
                                bean.setSubTitle(new SpannableString(wrapper.getChooseRangeValue() + "K"));
                                colorTempValue = wrapper.getChooseRangeValue() + "K";
                            } else {
                                bean.setSubTitle(new SpannableString(formatChooseValue(wrapper)));
                            }
                        }

                    }
                }
            }
            view.B(menuBeans);
            // The conversion is repeated here so the group-like path, which skipped the block
            // above, also sets needShowUnit before the extra map is built.
            if (wrapper.getValueSceheamData() != null && (TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_1) ||
                    TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_2))) {
                CONVERT_VALUE_STR = UnitConverter.convertValue(wrapper.getValueSceheamData().getUnit(),
                        RegionUtils.getTargetUnit(), String.valueOf(chooseKey), wrapper.getValueSceheamData().getScale());
                needShowUnit = true;
            }
            Map<String, Object> rangeMap;
            Map<String, Object> extraMap = new HashMap<>();
            Map<String, List<String>> displayMap = new HashMap<>();
            Map<String, Object> tempMap = new HashMap<>();

            extraMap = SceneFunctionConverter.addActionValueToMap(wrapper, typeTwo, typeThree, countDown, countDownHm, tempMap);
            // For converted units the extra map also records which origin unit applied and the dp
            // scale, next to what addActionValueToMap returned.
            if (needShowUnit) {
                extraMap.put("originTempUnit",
                        TextUtils.equals(wrapper.getValueSceheamData().getUnit(), RegionUtils.UNIT_TYPE_1)
                                ? RegionUtils.ORIGIN_UNIT_1 : RegionUtils.ORIGIN_UNIT_2);
                extraMap.put("dpScale", wrapper.getValueSceheamData().getScale());
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            if (deviceBean != null && WiserPidUtil.isPhillipsLight(deviceBean.getProductId()) && wrapper.getDpId() == 4) {
                Map<String, Object> percentMap = new HashMap<>();
                Double dpValue = 1000000.0;
                // Kelvin value converted to the reciprocal value the dp expects
                Integer updateTemp = (int) Math.ceil(dpValue / Double.parseDouble(wrapper.getChooseRangeValue()));
                // For a chosen 2700, updateTemp is ceil(1000000 / 2700) = ceil(370.37) = 371 and
                // becomes the executor value, while the percent map and the display list keep
                // "2700K" for showing.
                percentMap.put(String.valueOf(wrapper.getDpId()), wrapper.getChooseRangeValue() + "K");
                extraMap.put("percent", percentMap);
                rangeMap = SceneFunctionConverter.buildActionValueMap(wrapper, updateTemp);
                displayMap = buildPhillipsTempMap(wrapper);
            } else {
                rangeMap = SceneFunctionConverter.buildActionValueMap(wrapper, chooseKey);
                displayMap = SceneFunctionConverter.buildActionDisplayMap(activity, wrapper, typeTwo, typeThree, countDown, countDownHm);
            }

            // The three maps are keyed by wrapper id and replaced whole, so a later choice for the
            // same action discards the earlier one.
            extraProperties.put(wrapper.getId(), extraMap);
            executorProperties.put(wrapper.getId(), rangeMap);
            actionDisplays.put(wrapper.getId(), displayMap);

            // In group-like types a chooseItem other than -1 means the action was switched off, so
            // its freshly written entries are removed and buildSceneTasks no longer emits it.
            if (sceneType != null && (sceneType.equals("group") || sceneType.equals("dimmerGroup")
                    || sceneType.equals("shutterGroup") || sceneType.equals("lightGroup")
                    || sceneType.equals("curtainOpen") || sceneType.equals("curtainClose"))) {
                if(chooseItem != -1){
                    extraProperties.remove(wrapper.getId());
                    executorProperties.remove(wrapper.getId());
                    actionDisplays.remove(wrapper.getId());
                }
            }

            if (isEditMode) {
                refreshScene();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu is rebuilt only when sceneModel.V2 returns true for the event's value, but
     * refreshScene runs for every event.
     */
    @Override
    public void onEvent(SceneRefreshEvent3 refreshEvent) {
        if(sceneModel.V2(refreshEvent.getValue())){
            loadMenuItems();
        }
        refreshScene();
    }

    /**
     * Every value closes the activity; the value 999 first opens page 3 through SceneRouter.
     */
    @Override
    public void onEvent(IntValueHolder holder) {

        if (holder.getValue() == 999) {
            SceneRouter.openPage(activity, 3);
        }
        activity.finish();
    }

    /**
     * Builds one task per executorProperties entry. Actions that only have extra or display
     * entries produce no task. The executor is picked in this order: "dpStep" when the value map
     * passes isStepMap, then "toggle" when any value equals "toggle", then the group or plain dp
     * issue. In create mode, a group overrides step and toggle, because its executor is set last.
     * In edit mode, a group is used only when neither step nor toggle applies. Also in edit mode,
     * every entry updates and adds the same editTask instance.
     */
    public List<SceneTask> buildSceneTasks() {
        List<SceneTask> list = new ArrayList<>();
        Set<Map.Entry<Long, Map<String, Object>>> entrySet = executorProperties.entrySet();
        for (Map.Entry<Long, Map<String, Object>> entry : entrySet) {
            Map<String, Object> value = entry.getValue();
            Map<String, Object> map = new HashMap<>();

            boolean isStepTask = isStepMap(value);
            boolean isToggleTask = false;
            // Values are copied into a fresh map for the task, and any value equal to "toggle"
            // marks it as a toggle task; a null value would make equals throw here.
            for (Map.Entry<String, Object> item : value.entrySet()) {
                map.put(item.getKey(), item.getValue());

                if (item.getValue().equals("toggle")) {
                    isToggleTask = true;
                }
            }
            SceneTask sceneTask = null;
            // Edit mode needs editTask to be non-null. With several entries each pass overwrites
            // the same object and adds it again, so the returned list holds repeated references
            // that all show the last entry's values.
            if (isEditMode) {
                sceneTask = editTask;
                sceneTask.setExecutorProperty(map);
                if (isStepTask) {
                    sceneTask.setActionExecutor("dpStep");
                } else if (isToggleTask) {
                    sceneTask.setActionExecutor("toggle");
                } else if (isGroup) {
                    sceneTask.setActionExecutor("deviceGroupDpIssue");
                } else {
                    sceneTask.setActionExecutor("dpIssue");
                }
            } else {
                // In create mode createDpTask builds the task from the device id and the copied
                // map; for a group the entity id becomes the group id as a string, and the group
                // name and icon are copied only when non-empty.
                sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, map);
                if (isStepTask) {
                    sceneTask.setActionExecutor("dpStep");
                } else if (isToggleTask) {
                    sceneTask.setActionExecutor("toggle");
                } else {
                    sceneTask.setActionExecutor("dpIssue");
                }

                if (isGroup) {
                    sceneTask.setEntityId(groupId + "");
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    if (!TextUtils.isEmpty(groupName)) {
                        sceneTask.setEntityName(groupName);
                    }

                    if (groupBean != null && !TextUtils.isEmpty(groupBean.getIconUrl())) {
                        sceneTask.setDevIcon(groupBean.getIconUrl());
                    }
                    sceneTask.setActionExecutor("deviceGroupDpIssue");
                }
            }
            // Stored extras are merged over the task's existing extra map: keys absent from the
            // stored map survive and equal keys are overwritten. An id with an empty stored map
            // still sets the map, creating an empty one when the task had none.
            if (extraProperties.containsKey(entry.getKey())) {
                Map<String, Object> extrasMap = sceneTask.getExtraProperty();
                if (extrasMap == null) {
                    extrasMap = new HashMap<>();
                }
                Map<String, Object> updateExtras = extraProperties.get(entry.getKey());
                if (updateExtras != null && !updateExtras.isEmpty()) {
                    for (Map.Entry<String, Object> extraNode : updateExtras.entrySet()) {
                        extrasMap.put(extraNode.getKey(), extraNode.getValue());
                    }
                }
                sceneTask.setExtraProperty(extrasMap);
            }

            // The display map replaces the task's actionDisplayNew whole rather than merging with
            // it.
            if (actionDisplays.containsKey(entry.getKey())) {
                sceneTask.setActionDisplayNew(actionDisplays.get(entry.getKey()));
            }
            list.add(sceneTask);
        }
        return list;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isEditing() {
        return isEditMode;
    }

    /**
     * Builds a row subtitle from the chosen range value and records one display flag for the
     * wrapper id. The dp checks run in order turn-up, turn-down, percent, time, so only the first
     * match sets a flag, and percent and time dps both format the number as seconds. Other
     * value-type dps apply the scale and unit: scale 1, unit "%" and value "255" give 255 / 10 =
     * "25.5%", while scale 0 gives "255%". An empty choice returns unchanged; a non-integer one
     * makes Integer.parseInt throw.
     */
    public final String formatChooseValue(ActionBeanWrapper wrapper) {
        String chooseValue = wrapper.getChooseRangeValue();

        if (ConditionCheckUtil.isTurnUpDp(schemaExtMap, String.valueOf(wrapper.getDpId()))) {
            turnUpFlags.put(String.valueOf(wrapper.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = ConditionCheckUtil.convertToTurnUp(Integer.parseInt(chooseValue), wrapper.getValueSceheamData().getMin(), wrapper.getValueSceheamData().getMax());
            }
        } else if (ConditionCheckUtil.isTurnDownDp(schemaExtMap, String.valueOf(wrapper.getDpId()))) {
            turnDownFlags.put(String.valueOf(wrapper.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = ConditionCheckUtil.convertToTurnDown(Integer.parseInt(chooseValue), wrapper.getValueSceheamData().getMin(), wrapper.getValueSceheamData().getMax());
            }
        } else if (SceneTaskUtils.isPercentDp(schemaExtMap, String.valueOf(wrapper.getDpId()))) {
            percentFlags.put(String.valueOf(wrapper.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = TimeFormatUtils.formatSeconds(activity, Integer.parseInt(chooseValue));
            }
        } else if (SceneTaskUtils.isTimeDp(schemaExtMap, String.valueOf(wrapper.getDpId()))) {
            timeFlags.put(String.valueOf(wrapper.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = TimeFormatUtils.formatSeconds(activity, Integer.parseInt(chooseValue));
            }
        } else {

            if (!TextUtils.isEmpty(chooseValue) && wrapper.getType().equals("value") && wrapper.getValueSceheamData() != null) {
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                if (valueSchemaBean != null) {
                    if (valueSchemaBean.getScale() > 0) {
                        double scale = Math.pow(10, valueSchemaBean.getScale());
                        chooseValue = String.format("%." + valueSchemaBean.getScale() + "f", Integer.parseInt(chooseValue) / scale) + valueSchemaBean.getUnit();
                    } else {
                        chooseValue += valueSchemaBean.getUnit();
                    }
                }

            }
        }


        return chooseValue;
    }

    /**
     * Builds the display map for the colour temperature dp: under the dp id string, such as "4",
     * it holds the wrapper name followed by the chosen range value with "K", such as "2700K".
     */
    public final Map<String, List<String>> buildPhillipsTempMap(ActionBeanWrapper wrapper) {
        Map<String, List<String>> displayNew = new HashMap<>();
        List<String> displayList = new ArrayList<>();
        displayList.add(wrapper.getName());
        displayList.add(wrapper.getChooseRangeValue() + "K");
        displayNew.put(wrapper.getDpId() + "", displayList);
        return displayNew;
    }

    /**
     * Appends the region's target unit to an already converted value. It returns "" when the value
     * is empty or the wrapper is not value-type or has no schema, which leaves the row subtitle
     * blank.
     */
    public final String formatValueUnit(ActionBeanWrapper wrapper, String value) {
        if (!TextUtils.isEmpty(value) && wrapper.getType().equals("value")
                && wrapper.getValueSceheamData() != null) {
            return value + RegionUtils.getTargetUnit();
        }
        return "";
    }

    /**
     * Rebuilds a step subtitle from a saved task's executor map, which must be non-null. It
     * returns "" when either argument is null, when dpId, type or step is missing, or when the
     * saved dpId differs from this wrapper's. For dpId 3, type "high" and step 20 on the wrapper
     * for dp 3, it returns the turn-up text followed by "20%".
     */
    public final String buildStepSubtitle(SceneTask task, FunctionListBeanWrapper wrapper) {
        if (task == null || wrapper == null) {
            return "";
        }
        Map<String, Object> executorProp = task.getExecutorProperty();
        Object dpId = executorProp.get("dpId");
        Object type = executorProp.get("type");
        Object step = executorProp.get("step");
        if (dpId == null || type == null || step == null) {
            return "";
        }
        if (Long.parseLong(String.valueOf(dpId)) != wrapper.getDpId()) {
            return "";
        }
        return formatStepValue(String.valueOf(type), Integer.parseInt(String.valueOf(step)));
    }

    /**
     * Any type other than "high" uses the turn-down text, so "low" and unexpected values read the
     * same.
     */
    public final String formatStepValue(String type, int step) {
        int textRes = type.equals("high") ? R.string.ty_scene_turn_up
                : R.string.ty_scene_turn_down;
        return activity.getString(textRes) + step + "%";
    }

    /**
     * Recognises maps shaped like those putStepRangeMap writes. A missing type becomes the string
     * "null" and fails, so a map needs step, dpId and a type of exactly "high" or "low".
     */
    public final boolean isStepMap(Map<String, Object> map) {
        Object step = map.get("step");
        Object dpId = map.get("dpId");
        String type = String.valueOf(map.get("type"));
        return step != null && dpId != null && (TextUtils.equals(type, "high")
                || TextUtils.equals(type, "low"));
    }

    /**
     * A null task counts as not a step task, so in create mode loadMenuItems never calls
     * buildStepSubtitle.
     */
    public final boolean isDpStepTask(SceneTask task) {
        if (task == null) {
            return false;
        }
        return TextUtils.equals(task.getActionExecutor(), "dpStep");
    }

    /**
     * A row offers step choices only when its first wrapper is a function wrapper whose function
     * type is not 1, it has a non-empty high or low step list, and the source allows it: source
     * "createSceneAllDevices", a bound panel of type 1, or no bound panel with an empty source
     * type. Compare buildOperateBeans, which hides the "dpStep" option for "createScene" sources
     * and bound panels of other types.
     */
    public boolean hasStepAction(MenuBean menuBean) {
        List<ActionBeanWrapper> actionList = sceneModel
                .X7(Integer.parseInt(menuBean.getTag()));
        if (actionList.isEmpty()) {
            return false;
        }
        ActionBeanWrapper wrapper = actionList.get(0);
        if (!(wrapper instanceof FunctionListBeanWrapper)) {
            return false;
        }
        FunctionListBeanWrapper functionWrapper = (FunctionListBeanWrapper) wrapper;
        boolean isChooseType = functionWrapper.getFunctionType() == 1;
        boolean isFamily = TextUtils.equals(createSceneSourceType, "createSceneAllDevices");
        boolean isChoose = boundedPanel && panelType == 1;
        boolean isUnbind = !boundedPanel && TextUtils.isEmpty(createSceneSourceType);
        boolean hasStepProperty = hasStepProperty(functionWrapper.getStepHighDpProperty())
                || hasStepProperty(functionWrapper.getStepLowDpProperty());
        return !isChooseType && (isFamily || isChoose || isUnbind) && hasStepProperty;
    }

    public final boolean hasStepProperty(FunctionDataPoint.StepDpPropertyBean stepDpProperty) {
        return stepDpProperty != null && stepDpProperty.getValue() != null
                && !stepDpProperty.getValue().isEmpty();
    }

    /**
     * The list's first entry is the regular setting, followed by turn-up when a high step list
     * exists and turn-down when a low one exists. Picking 0 opens the normal dialog through
     * selectMenuItem; otherwise the pick goes to showStepDialog with the matching step list and
     * the position of the row's current step in it.
     */
    public void showStepChoice(final MenuBean menuBean) {
        List<ActionBeanWrapper> actionList = sceneModel
                .X7(Integer.parseInt(menuBean.getTag()));
        if (actionList.isEmpty()) {
            return;
        }
        ActionBeanWrapper wrapper = actionList.get(0);
        if (!(wrapper instanceof FunctionListBeanWrapper)) {
            return;
        }
        final FunctionListBeanWrapper functionWrapper = (FunctionListBeanWrapper) wrapper;
        List<String> choiceList = new ArrayList<>();
        choiceList.add(activity.getString(R.string.ty_scene_regular) + functionWrapper.getName());
        if (hasStepProperty(functionWrapper.getStepHighDpProperty())) {
            choiceList.add(activity.getString(R.string.ty_scene_turn_up) + functionWrapper.getName());
        }
        if (hasStepProperty(functionWrapper.getStepLowDpProperty())) {
            choiceList.add(activity.getString(R.string.ty_scene_turn_down) + functionWrapper.getName());
        }
        final String[] choicesStr = new String[choiceList.size()];
        choiceList.toArray(choicesStr);
        hasChosen = false;
        Dialog mDialog = FamilyDialogUtils.b(activity, "", "", choicesStr,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void r(int which) {
                        hasChosen = true;
                        // Position 1 means turn-up only when a high list exists; without one the
                        // list has no turn-up entry, so 1, like 2, means turn-down. With only a
                        // low list the choices are regular and turn-down, and picking 1 takes the
                        // low branch.
                        if (which == 0) {
                            selectMenuItem(menuBean, "", 0);
                        } else if (which == 1 && hasStepProperty(functionWrapper.getStepHighDpProperty())) {
                            int index = findRangeIndex(menuBean,
                                    functionWrapper.getStepHighDpProperty().getValue(), "high");
                            showStepDialog(choicesStr[which], functionWrapper.getStepHighDpProperty().getValue(),
                                    index, menuBean, "high");
                        } else if (which == 1 || which == 2) {
                            int index = findRangeIndex(menuBean,
                                    functionWrapper.getStepLowDpProperty().getValue(), "low");
                            showStepDialog(choicesStr[which], functionWrapper.getStepLowDpProperty().getValue(),
                                    index, menuBean, "low");
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (isEditMode) {
                            notifyDismiss();
                        }
                    }
                });
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A pick sets hasChosen first, so closing the list after a choice leaves
                    // notifyDismiss to the dialog the choice opened.
                    if (isEditMode && !hasChosen) {
                        notifyDismiss();
                    }
                }
            });
        }
    }

    /**
     * Finds which step the row currently shows so the step dialog can preselect it. The subtitle
     * must contain the turn-up or turn-down text for the type; its digits are then joined and
     * compared with each range value. A turn-up subtitle ending in "20%" against range [10, 20,
     * 30] gives "20" and index 1. Empty input or no match gives -1.
     */
    public final Integer findRangeIndex(MenuBean menuBean, List<Integer> range, String type) {
        if (TextUtils.isEmpty(menuBean.getSubTitle()) || range == null || range.isEmpty()
                || TextUtils.isEmpty(type)) {
            return -1;
        }
        int textRes = TextUtils.equals(type, "high") ? R.string.ty_scene_turn_up
                : R.string.ty_scene_turn_down;
        String prefix = activity.getString(textRes);
        if (!menuBean.getSubTitle().toString().contains(prefix)) {
            return -1;
        }
        for (int i = 0; i < range.size(); i++) {
            String subTitleValue = menuBean.getSubTitle().toString().replaceAll("[^0-9]", "");
            if (TextUtils.equals(subTitleValue, String.valueOf(range.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Steps are shown as "n%" options with the current one preselected. Confirm ignores positions
     * outside the range; otherwise it stores the formatted step text as chooseKey, updates every
     * matching row, and replaces the executor and display entries for the id with step maps, so
     * buildSceneTasks marks the task "dpStep". extraProperties is left untouched, so extras from
     * an earlier non-step choice for the id remain.
     */
    public final void showStepDialog(String title, List<Integer> range, int selectedIndex,
                                final MenuBean menuBean, final String type) {
        List<ActionBeanWrapper> actionList = sceneModel
                .X7(Integer.parseInt(menuBean.getTag()));
        if (actionList.isEmpty()) {
            return;
        }
        ActionBeanWrapper wrapper = actionList.get(0);
        if (!(wrapper instanceof FunctionListBeanWrapper)) {
            return;
        }
        final FunctionListBeanWrapper functionWrapper = (FunctionListBeanWrapper) wrapper;
        String[] options = new String[range.size()];
        for (int i = 0; i < range.size(); i++) {
            options[i] = range.get(i) + "%";
        }
        Dialog mDialog = FamilyDialogUtils.W(activity, "", title, options,
                selectedIndex, activity.getString(R.string.ty_smart_scene_save),
                activity.getString(R.string.ty_cancel), true, true,
                new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
                    @Override
                    public void e(Object tag) {

                    }

                    @Override
                    public boolean onCancel(Object tag) {
                        if (isEditMode) {
                            notifyDismiss();
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object tag) {
                        int index = (int) tag;
                        if (index < 0 || index >= range.size()) {
                            return true;
                        }
                        int stepValue = range.get(index);
                        String chooseValue = formatStepValue(type, stepValue);
                        wrapper.setChooseKey(chooseValue);
                        for (MenuBean bean : menuBeans) {
                            String tag1 = bean.getTag();
                            long id = wrapper.getId();
                            if (Long.parseLong(tag1) == id) {
                                bean.setSubTitle(new SpannableString(chooseValue));
                            }
                        }
                        view.B(menuBeans);
                        putStepRangeMap(functionWrapper, stepValue, type);
                        putStepDisplayMap(functionWrapper, stepValue, type);
                        if (isEditMode) {
                            refreshScene();
                        }
                        return true;
                    }
                });
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isEditMode) {
                        notifyDismiss();
                    }
                }
            });
        }
    }

    /**
     * For dp 3 with schema min 0, max 1000, step 20 and type "high" it stores dpId 3, min 0, max
     * 1000, step 20 and type "high", which isStepMap accepts. The wrapper must carry a value
     * schema.
     */
    public final void putStepRangeMap(FunctionListBeanWrapper wrapper, int step, String type) {
        ValueSchemaBean schemaBean = wrapper.getValueSceheamData();
        Map<String, Object> rangeMap = new HashMap<>();
        rangeMap.put("dpId", wrapper.getDpId());
        rangeMap.put("min", schemaBean.getMin());
        rangeMap.put("max", schemaBean.getMax());
        rangeMap.put("step", step);
        rangeMap.put("type", type);
        executorProperties.put(wrapper.getId(), rangeMap);
    }

    /**
     * The display list is the wrapper name plus the same text formatStepValue puts in the row,
     * keyed by dp id string.
     */
    public final void putStepDisplayMap(FunctionListBeanWrapper wrapper, int step, String type) {
        Map<String, List<String>> displayMap = new HashMap<>();
        List<String> displayList = new ArrayList<>();
        displayList.add(wrapper.getName());
        displayList.add(formatStepValue(type, step));
        displayMap.put(String.valueOf(wrapper.getDpId()), displayList);
        actionDisplays.put(wrapper.getId(), displayMap);
    }

    /**
     * sceneType is overwritten with type first, which decides whether the dialogs take their
     * group-like paths. A first wrapper of function type 0 opens showChooseDialog with the four
     * flags recorded by formatChooseValue, missing flags reading as false; type 1 collects every
     * function wrapper for the row into showColorDialog; other types do nothing.
     */
    public void selectMenuItem(MenuBean menuBean, String type, int chooseItem) {
        sceneType = type;
        List<ActionBeanWrapper> MenuList = sceneModel.X7(Integer.parseInt(menuBean.getTag()));
        if (MenuList.isEmpty()) {
            return;
        }
        ActionBeanWrapper wrapper = MenuList.get(0);
        if (wrapper instanceof FunctionListBeanWrapper) {
            final FunctionListBeanWrapper venderBeanWrapper = (FunctionListBeanWrapper) wrapper;
            if (venderBeanWrapper.getFunctionType() == 0) {
                showChooseDialog(venderBeanWrapper, turnUpFlags.get(menuBean.getTag()) == null ? false : turnUpFlags.get(menuBean.getTag()),
                        turnDownFlags.get(menuBean.getTag()) == null ? false : turnDownFlags.get(menuBean.getTag()),
                        percentFlags.get(menuBean.getTag()) == null ? false : percentFlags.get(menuBean.getTag()),
                        timeFlags.get(menuBean.getTag()) == null ? false : timeFlags.get(menuBean.getTag()), chooseItem);
            } else if (venderBeanWrapper.getFunctionType() == 1) {
                List<FunctionListBeanWrapper> functionBeans = new ArrayList<>();
                for (ActionBeanWrapper actionBeanWrapper : MenuList) {
                    if (actionBeanWrapper instanceof FunctionListBeanWrapper) {
                        functionBeans.add((FunctionListBeanWrapper) actionBeanWrapper);
                    }
                }
                showColorDialog(functionBeans);
            }
        }
    }

    /**
     * Toggles an action on or off. If its menu item already has a subtitle, the subtitle is
     * cleared and switchedOn becomes false. For group-like types, this also removes the action from all
     * three maps. Otherwise the switch subtitle is set and the entries are kept. Exceptions are
     * swallowed.
     */
    public final void applyToggleValue(FunctionListBeanWrapper wrapper, boolean typeTwo, boolean typeThree, boolean countDown, boolean countDownHm, Object object, int chooseItem) {

        try {
            Object chooseKey;
            // For non-value wrappers object must be an Integer position into operateBeans;
            // showChooseDialog passes the schema max for value wrappers.
            if (wrapper.getType() != null && wrapper.getType().equals("value")) {
                chooseKey = object;
            } else {
                chooseKey = operateBeans.get((int) object).getKey();
            }
            wrapper.setChooseKey(chooseKey);
            boolean switchedOn = true;
            for (MenuBean bean : menuBeans) {
                String tag = bean.getTag();
                long id = wrapper.getId();
                if (Long.parseLong(tag) == id) {
                    if (!TextUtils.isEmpty(bean.getSubTitle())) {
                        bean.setSubTitle(null);
                        switchedOn = false;
                    } else {
                        bean.setSubTitle(new SpannableString(activity.getString(R.string.sewiser_zigbee_switch_subtitle)));
                    }
                }
            }
            view.B(menuBeans);
            Map<String, Object> rangeMap;
            Map<String, Object> extraMap = new HashMap<>();
            Map<String, List<String>> displayMap = new HashMap<>();
            Map<String, Object> tempMap = new HashMap<>();

            extraMap = SceneFunctionConverter.addActionValueToMap(wrapper, typeTwo, typeThree, countDown, countDownHm, tempMap);
            rangeMap = SceneFunctionConverter.buildActionValueMap(wrapper, chooseKey);
            displayMap = SceneFunctionConverter.buildActionDisplayMap(activity, wrapper, typeTwo, typeThree, countDown, countDownHm);

            // Entries are always written first and only removed for switched-off group-like rows,
            // so for other types they are kept even when the row was switched off.
            extraProperties.put(wrapper.getId(), extraMap);
            executorProperties.put(wrapper.getId(), rangeMap);
            actionDisplays.put(wrapper.getId(), displayMap);

            if (sceneType != null && (sceneType.equals("group") || sceneType.equals("shutterGroup") || sceneType.equals("dimmerGroup")
                    || sceneType.equals("lightGroup") || sceneType.equals("curtainOpen") || sceneType.equals("curtainClose"))) {
                if(!switchedOn){
                    extraProperties.remove(wrapper.getId());
                    executorProperties.remove(wrapper.getId());
                    actionDisplays.remove(wrapper.getId());
                }
            }

            if (isEditMode) {
                refreshScene();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one light page from all editable wrappers of a row and stores the confirmed colour
     * for all of them under the first wrapper's id, so the list must be non-empty. colorCurrent
     * holds three numbers and colorMax and colorMin two each; the colour parsers replace
     * colorCurrent whole, while bright writes index 0 and light_temp index 1, so order in the list
     * matters.
     */
    public final void showColorDialog(final List<FunctionListBeanWrapper> wrappers) {
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setTitle(wrappers.get(0).getName());
        contentViewPagerBean.setShowFooter(true);
        float[] colorCurrent = new float[3];
        int[] colorMax = new int[2];
        int[] colorMin = new int[2];

        // Defaults for the second ranged channel of the old colour type; a bright wrapper replaces
        // them with its schema max, when non-zero, and the computeStep result.
        int max_temp = 255;
        int min_temp = 27;

        for (FunctionListBeanWrapper wrapper : wrappers) {
            if (!wrapper.getEditable()) {
                continue;
            }
            Object chooseKey = wrapper.getChooseKey();
            String valueType = wrapper.getValueType();
            // color2 sets bounds of 0 to 1000 and 10 to 1000 for the two ranged channels; with no
            // choice a fixed default string is parsed.
            if (valueType.equals("color2")) {
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_NEW);
                if (chooseKey == null) {
                    colorCurrent = ColorUtils2.parseHsvHex("000003e803e8");
                } else {
                    String key = (String) chooseKey;
                    colorCurrent = ColorUtils2.parseHsvHex(key);
                }
                colorMax[0] = 1000;
                colorMax[1] = 1000;
                colorMin[0] = 0;
                colorMin[1] = 10;
            } else if (valueType.equals("color1")) {
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);

                if (chooseKey == null) {
                    colorCurrent = ColorUtils2.parseRgbHex("ff00000000ffff");
                } else {
                    String key = (String) chooseKey;
                    colorCurrent = ColorUtils2.parseRgbHex(key);
                }
                colorMax[0] = 255;
                colorMax[1] = max_temp;
                colorMin[0] = 0;
                colorMin[1] = min_temp;
            } else {
                int max = 0;
                int min = 0;
                if (wrapper.getValueSceheamData() != null) {
                    max = wrapper.getValueSceheamData().getMax();
                    min = wrapper.getValueSceheamData().getMin();
                }

                // bright sets the white-brightness page only when no page type exists yet, so an
                // earlier colour wrapper keeps its colour page, and an unchosen brightness starts
                // at max_temp. light_temp sets its page unconditionally, replacing any earlier
                // type, and an unchosen temperature starts at the schema min.
                if (valueType.equals("bright")) {
                    if (max != 0) {
                        max_temp = max;
                    }
                    int scale = 1;
                    min_temp = ConditionCheckUtil.computeStep(scale, min, max);
                    if (contentViewPagerBean.getContentType() == null) {
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
                    }
                    if (chooseKey == null) {
                        colorCurrent[0] = max_temp;
                    } else {
                        colorCurrent[0] = Float.valueOf(chooseKey + "");
                    }
                    colorMax[0] = max_temp;
                    colorMin[0] = min_temp;
                } else if (valueType.equals("light_temp")) {
                    contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_BAT);
                    if (chooseKey == null) {
                        colorCurrent[1] = min;
                    } else {
                        colorCurrent[1] = Float.valueOf(chooseKey + "");
                    }
                    colorMax[1] = max;
                    colorMin[1] = min;
                }
            }

        }

        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        contentTypeLightBean.setColorCurrent(colorCurrent);
        contentTypeLightBean.setColorMax(colorMax);
        contentTypeLightBean.setColorMin(colorMin);

        contentViewPagerBean.setContentTypeViewBean(contentTypeLightBean);

        // When no editable wrapper matched a known type, the white-brightness page is used with
        // all-zero arrays.
        if (contentViewPagerBean.getContentType() == null) {
            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
        }

        List<ContentViewPagerBean> list = new ArrayList<>();
        list.add(contentViewPagerBean);

        Dialog mDialog = DialogHelper.show(activity, list, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object tag) {
                if (isEditMode) {
                    notifyDismiss();
                }
                return true;
            }

            @Override
            public boolean onConfirm(Object tag) {
                // The tag is cast to ContentTypeLightBackBean. The row matching the first
                // wrapper's id gets "RGB:" plus the rgba string, the form loadMenuItems restores
                // from an extra property. Each wrapper then gets a dp value by value type, a new
                // ExtraPropertyBean with the rgba, and its own dp value as chooseKey, which is
                // null for a wrapper that added none.
                ContentTypeLightBackBean contentTypeLightBackBean = (ContentTypeLightBackBean) tag;
                MenuBean menuBeanColor = null;
                for (MenuBean menuBean : menuBeans) {
                    if (TextUtils.equals("" + menuBean.getTag(), "" + wrappers.get(0).getId())) {
                        menuBeanColor = menuBean;
                    }
                }

                if (menuBeanColor != null) {
                    menuBeanColor.setSubTitle(new SpannableString("RGB:" + ColorUtils2.toRgbaString(contentTypeLightBackBean.getPointHSV())));
                }
                view.B(menuBeans);
                Map<String, Object> tempMap = new HashMap<>();
                Map<String, Object> actionObject = new HashMap<>();
                tempMap.put("rgba", ColorUtils2.toRgbaString(contentTypeLightBackBean.getPointHSV()));

                for (FunctionListBeanWrapper wrapper : wrappers) {
                    ExtraPropertyBean extraPropertyBean = new ExtraPropertyBean();
                    extraPropertyBean.setRgba(ColorUtils2.toRgbaString(contentTypeLightBackBean.getPointHSV()));
                    // functionCode in the shared extra map ends as the one written by the last
                    // colour or bright wrapper; light_temp and non-editable wrappers do not set
                    // it.
                    if (wrapper.getValueType().equals("color1")) {
                        actionObject.put(String.valueOf(wrapper.getDpId()), ColorUtils2.buildColorValue(contentTypeLightBackBean.getPointHSV(), contentTypeLightBackBean.getValueHSV()));
                        tempMap.put("functionCode", "color_light");
                        extraPropertyBean.setFunctionCode("color_light");

                    } else if (wrapper.getValueType().equals("color2")) {
                        actionObject.put(String.valueOf(wrapper.getDpId()), ColorUtils2.toColor2Value(contentTypeLightBackBean.getValueHSV()));
                        tempMap.put("functionCode", "color_light");
                        extraPropertyBean.setFunctionCode("color_light");
                    } else if (wrapper.getValueType().equals("bright")) {
                        actionObject.put(String.valueOf(wrapper.getDpId()), contentTypeLightBackBean.getBrightness());
                        tempMap.put("functionCode", "white_light");
                        extraPropertyBean.setFunctionCode("white_light");
                    } else if (wrapper.getValueType().equals("light_temp")) {
                        actionObject.put(String.valueOf(wrapper.getDpId()), contentTypeLightBackBean.getTemp());
                    } else if (!wrapper.getEditable()) {
                        actionObject.put(String.valueOf(wrapper.getDpId()), wrapper.getDefaultValue());
                    }
                    wrapper.setExtraProperty(extraPropertyBean);
                    wrapper.setChooseKey(actionObject.get(String.valueOf(wrapper.getDpId())));
                }

                // Only extra and executor entries are stored, both under the first wrapper's id;
                // actionDisplays is not written here, so any earlier display entry for that id is
                // still used by buildSceneTasks.
                extraProperties.put(wrappers.get(0).getId(), tempMap);
                executorProperties.put(wrappers.get(0).getId(), actionObject);

                if (isEditMode) {
                    refreshScene();
                }

                return true;
            }
        });

        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isEditMode) {
                        notifyDismiss();
                    }
                }
            });
        }


    }


    /**
     * Handles messages on mHandler, the handler passed to the model: what 1202 carries a Result
     * whose error code and message go to NetworkErrorUtils, 1201 rebuilds the menu, and anything
     * else goes to BasePresenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1202:
                Result result = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(activity, result.getErrorCode(), result.getError());
                break;

            case 1201:
                loadMenuItems();
                break;

            default:
                return super.handleMessage(msg);

        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration in the constructor, so events stop reaching a destroyed
        // presenter.
        TuyaSdk.getEventBus().unregister(this);
    }

}
