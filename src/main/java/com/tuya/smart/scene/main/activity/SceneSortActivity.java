package com.tuya.smart.scene.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SceneReloadEvent;
import unnamed.SceneSortModelImpl;
import unnamed.ToastUtil;

/**
 * Sort page of the scene list (extra "type": 0 tap-to-run scenes, 1 automations): the cached scenes
 * of that kind are dragged into a new order and saved, or deleted one by one, through
 * SceneSortModelImpl. The scene list reloads after each change.
 */
public class SceneSortActivity extends Activity {
    private final List<SmartSceneBean> scenes = new ArrayList<>();
    private SceneSortModelImpl model;
    private SmartSceneBean deleting;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_sort);
        SceneCacheManager cache = SceneCacheManager.getInstance();
        scenes.addAll(getIntent().getIntExtra("type", 0) == 0 ? cache.getManualScenes() : cache.getSmartScenes());
        model = new SceneSortModelImpl(this, new SafeHandler(this::onResult));

        RecyclerView list = findViewById(R.id.scene_sort_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_sort, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SmartSceneBean scene = scenes.get(position);
                ((TextView) holder.itemView.findViewById(R.id.scene_sort_name)).setText(scene.getName());
                holder.itemView.findViewById(R.id.scene_sort_delete).setOnClickListener(v -> confirmDelete(scene));
            }

            @Override
            public int getItemCount() {
                return scenes.size();
            }
        };
        list.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                move(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);
        findViewById(R.id.scene_sort_save).setOnClickListener(v -> model.sortScenes(scenes));
    }

    /** Moves the scene at one position to another, as a drag does. */
    public void move(int from, int to) {
        scenes.add(to, scenes.remove(from));
        adapter.notifyItemMoved(from, to);
    }

    private void confirmDelete(final SmartSceneBean scene) {
        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.ty_sure_delete_scene, scene.getName()), "",
                getString(R.string.personal_message_delete), getString(R.string.cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        deleting = scene;
                        model.deleteScene(scene);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private boolean onResult(Message msg) {
        switch (msg.what) {
            case 1500:
                // The cache takes the saved order, so the list shows it when it reloads.
                List<SmartSceneBean> cached = SceneCacheManager.getInstance().getSceneList();
                List<SmartSceneBean> others = new ArrayList<>(cached);
                others.removeAll(scenes);
                cached.clear();
                cached.addAll(scenes);
                cached.addAll(others);
                TuyaSmartSdk.getEventBus().post(new SceneReloadEvent());
                setResult(RESULT_OK);
                finish();
                return true;
            case 1502:
                int position = scenes.indexOf(deleting);
                if (position >= 0) {
                    scenes.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                TuyaSmartSdk.getEventBus().post(new SceneReloadEvent());
                setResult(RESULT_OK);
                return true;
            case 1501:
            case 1503:
                ToastUtil.showToast(this, ((Result) msg.obj).getError());
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
