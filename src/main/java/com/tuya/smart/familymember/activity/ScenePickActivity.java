package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.familymember.adapter.SceneAdapter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseActivity;
import unnamed.DeviceManagerHolder;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * Picks the scenes a member may run: the home's scenes, ticked as the caller passed them
 * ("extra_args_selections", scene ids) or, without them, as the member has them. Save hands the
 * ticked scene ids back under "extra_args_scene_auth_ids".
 */
public class ScenePickActivity extends BaseActivity {
    public SceneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_pick);
        initToolbar();
        setTitle(getString(R.string.family_member_scenes));
        setDisplayRightRedSave(v -> {
            ArrayList<String> ids = new ArrayList<>();
            for (SceneAdapter.SceneItem item : adapter.getSceneItems()) {
                if (item.authBean.isAuth()) {
                    ids.add(item.authBean.getSceneId());
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_args_scene_auth_ids", ids));
            finish();
        });
        adapter = new SceneAdapter(this);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        long homeId = getIntent().getLongExtra("extra_args_home_id", 0);
        long memberId = getIntent().getLongExtra("extra_args_member_id", 0);
        ArrayList<String> selections = getIntent().getStringArrayListExtra("extra_args_selections");
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                if (selections != null || memberId == 0) {
                    showScenes(scenes, new HashSet<>(selections == null ? new ArrayList<String>() : selections));
                    return;
                }
                DeviceManagerHolder.getInstance().getMemberManager().querySceneAuthList(memberId, homeId, new IFamilyMemberDataCallback<List<SceneAuthBean>>() {
                    @Override
                    public void onSuccess(List<SceneAuthBean> result) {
                        Set<String> picked = new HashSet<>();
                        for (SceneAuthBean bean : result) {
                            picked.add(bean.getSceneId());
                        }
                        showScenes(scenes, picked);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil2.showToast(ScenePickActivity.this, errorMsg);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil2.showToast(ScenePickActivity.this, errorMsg);
            }
        });
    }

    public void showScenes(List<SceneBean> scenes, Set<String> picked) {
        List<SceneAuthBean> beans = new ArrayList<>();
        for (SceneBean scene : scenes) {
            beans.add(new SceneAuthBean(scene.getId(), scene.getName(), scene.getBackground(), scene.getDisplayColor(), picked.contains(scene.getId())));
        }
        adapter.setScenes(SceneAdapter.buildSceneItems(beans));
        adapter.notifyDataSetChanged();
    }
}
