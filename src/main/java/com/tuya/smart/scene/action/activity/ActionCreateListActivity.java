package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCreateListPresenter;
import unnamed.BaseActivity;
import unnamed.R;

/**
 * The functions of one device or group for a scene action (ActionCreateListPresenter): a tap opens
 * the function's value dialog, the chosen value shows beside it, and Save puts the actions into the
 * scene being edited.
 */
public class ActionCreateListActivity extends BaseActivity implements IFuncListView {
    private ActionCreateListPresenter presenter;
    private final List<MenuBean> menus = new ArrayList<>();
    private ListView functionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_action_create_list);
        initToolbar();
        setTitle(getIntent().getStringExtra("extra_room_name"));
        functionList = findViewById(R.id.lv_function);
        functionList.setOnItemClickListener((parent, view, position, id) -> {
            MenuBean menu = menus.get(position);
            if (presenter.hasStepAction(menu)) {
                presenter.showStepChoice(menu);
            } else {
                presenter.selectMenuItem(menu, presenter.sceneType, position);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> presenter.saveActions());
        presenter = new ActionCreateListPresenter(this, this);
        presenter.bindViews();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void B(List<MenuBean> menuBeans) {
        if (menuBeans != menus) {
            menus.clear();
            menus.addAll(menuBeans);
        }
        List<String> rows = new ArrayList<>();
        for (MenuBean menu : menus) {
            rows.add(TextUtils.isEmpty(menu.getSubTitle()) ? menu.getTitle() : menu.getTitle() + "  " + menu.getSubTitle());
        }
        functionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
