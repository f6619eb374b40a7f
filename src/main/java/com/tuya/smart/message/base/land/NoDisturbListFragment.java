/*
 * Shows the do-not-disturb alarm list screen: a master switch row, a list of device alarm entries
 * and an add button. onCreateView reads the from_flutter argument, builds the views, then creates
 * a NoDisturbController that drives the screen back through the INoDisturbView callbacks
 * setDndSwitchChecked and updateDndList. Toggles, taps, long-press deletes, activity results and
 * resumes are all forwarded to that controller. On back, the fragment either posts the switch
 * state and entry count on the channel_flutter_dnd bus or navigates up.
 */
package com.tuya.smart.message.base.land;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.land.adapter.LandNodisturbAlarmListAdapter;
import com.tuya.smart.message.base.view.INoDisturbView;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

import unnamed.ActivityNavigator2;
import unnamed.IdResources;
import unnamed.LayoutResources2;
import unnamed.NavigationHelper;
import unnamed.NoDisturbController;
import unnamed.NoDisturbItemDecoration;
import unnamed.DndSwitchEvent;
import unnamed.StringResources2;

public class NoDisturbListFragment extends BaseFragment implements View.OnClickListener, INoDisturbView {

    public SwitchButton messageCheckSwitch;
    public View messageCheckLayout;
    public RelativeLayout addButtonLayout;
    public RecyclerView recyclerView;

    public LandNodisturbAlarmListAdapter adapter;
    public NoDisturbController controller;
    public Context context;
    /**
     * Set by initData from the arguments; onBackPressed uses it to choose between a bus event and
     * navigating up, and it is forwarded to the setting activity.
     */
    public boolean fromFlutter = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources2.personal_fragment_nodisturb, container, false);
        // Kept for the listeners, which cast it to Activity, so the fragment must be hosted by an
        // Activity.
        context = getContext();
        initData();
        initToolbar(rootView);
        initMenu();
        setTitle(getString(StringResources2.ty_message_alarm_dnd_title));
        // initViews runs before initController, so the switch, the list layout and the adapter
        // already exist whenever the controller's view callbacks reach them.
        initViews(rootView);
        initController(getContext(), this);
        return rootView;
    }

    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key or missing arguments both leave fromFlutter false.
            fromFlutter = bundle.getBoolean("from_flutter", false);
        } else {
            fromFlutter = false;
        }
    }

    public final void initMenu() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The toolbar's up arrow goes through onBackPressed, so the Flutter result is sent
                // from this path too.
                onBackPressed();
            }
        });
    }

    public final void initController(Context context, INoDisturbView iNoDisturbView) {
        controller = new NoDisturbController(context, iNoDisturbView);
        controller.init();
    }

    public final void initViews(View view) {
        messageCheckSwitch = view.findViewById(IdResources.sb_message_check);
        // The listener calls controller, which is assigned only after initViews returns in
        // onCreateView.
        messageCheckSwitch.setOnCheckedChangeListener(checkedChangeListener);
        recyclerView = view.findViewById(IdResources.recycler_no_disturb_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LandNodisturbAlarmListAdapter(context);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new NoDisturbItemDecoration(recyclerView, layoutManager));

        addButtonLayout = view.findViewById(IdResources.rl_add);
        addButtonLayout.setOnClickListener(this);
        messageCheckLayout = view.findViewById(IdResources.rl_message_check);
    }

    @Override
    public String getPageName() {
        return "NoDisturbListActivity";
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public final void startNoDisturbSetting() {
        // 每次默认全选
        PreferencesUtil.set("nodisturb_select_all", true);
        Intent intent = new Intent(getContext(), NoDisturbSettingActivity.class);
        intent.putExtra("from_flutter", fromFlutter);
        // Request code 1001 comes back through onActivityResult, which hands it to the controller.
        ActivityNavigator2.startActivityForResult((Activity) context, intent, 1001, 3, false);
    }

    public LandNodisturbAlarmListAdapter.OnItemClickListener itemClickListener = new LandNodisturbAlarmListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, DeviceAlarmNotDisturbVO vo) {
            controller.openNoDisturbSetting(context, true, vo);
        }
    };

    public LandNodisturbAlarmListAdapter.OnItemLongClickListener itemLongClickListener = new LandNodisturbAlarmListAdapter.OnItemLongClickListener() {

        @Override
        public void onItemLongClick(int position, final DeviceAlarmNotDisturbVO vo, String name) {
            // Dialog title is the delete string, a space, and the entry name supplied by the
            // adapter.
            String strTitle = context.getString(StringResources2.ty_delete) + " " + name;
            FamilyDialogUtils.showConfirmAndCancelDialog(((Activity) context), null, strTitle, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // Deletes by the entry's id only on confirm; cancel does nothing.
                    controller.deleteNoDisturb(vo.getId());
                }

                @Override
                public void onCancelClick() {

                }
            });


        }
    };


    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            // Every toggle, whether by the user or by setDndSwitchChecked, passes the new state to
            // setDndEnabled if the switch fires its listener.
            controller.setDndEnabled(isChecked);
        }
    };

    @Override
    public void setDndSwitchChecked(boolean checked) {
        messageCheckSwitch.setChecked(checked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees the result before the base fragment's handling runs.
        controller.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateDndList(ArrayList<DeviceAlarmNotDisturbVO> list) {
        // With no entries the master switch row is hidden, but the adapter still receives the
        // empty list so old rows are cleared.
        if (list.size() == 0) {
            messageCheckLayout.setVisibility(View.GONE);
        } else {
            messageCheckLayout.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the return from the setting activity.
        controller.onResume();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the add layout is registered with this listener, so other ids are ignored.
        if (v.getId() == IdResources.rl_add) {
            startNoDisturbSetting();
        }
    }

    public void onBackPressed() {
        if (fromFlutter) {
            sendFlutterDndResult();
        } else {
            // Without Flutter, back pops this destination from the Navigation controller found
            // from the fragment's view.
            NavigationHelper.findController(getView()).navigateUp();
        }
    }

    public final void sendFlutterDndResult() {
        if (fromFlutter) {
            // Example: switch on with three entries sends DndSwitchEvent(true, 3); if the views
            // were never built it sends false and 0 instead of failing.
            TuyaLiveBus.with("channel_flutter_dnd")
                    .send(
                            new DndSwitchEvent(
                                    messageCheckSwitch != null ? messageCheckSwitch.isChecked() : false,
                                    adapter != null ? adapter.getItemCount() : 0)
                    );
        }
    }
}
