package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningBindContract;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveResultAdapter;
import unnamed.BaseActivatorActivity;
import unnamed.LightningBindPresenter;
import unnamed.R;

/**
 * Pairs the devices picked on the found-devices page in lightning mode, adds a row for each device as
 * it answers, and once every device has its row hands the outcome back (request 2050: config_id,
 * config_status) so that the found-devices page shows the paired devices from the device cache.
 */
public class LightningDeviceBindActivity extends BaseActivatorActivity implements ILightningBindContract.View {

    public static final int REQUEST_CODE = 2050;

    public LightningBindPresenter mPresenter;
    public ActiveResultAdapter mAdapter;
    public RecyclerView recyclerView;
    public TextView tvProgress;
    public TextView tvDone;

    public static void start(Context context, List<DeviceScanConfigBean> configBeans) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        intent.putExtra("configBeans", JSON.toJSONString(configBeans));
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lightning_device_bind;
    }

    @Override
    public void initTitleBar() {
        initToolbar();
        setTitle(R.string.ty_activator_scaned_devices);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_active_results);
        tvProgress = findViewById(R.id.tv_active_progress);
        tvDone = findViewById(R.id.tv_active_done);
        tvDone.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initPresenter() {
        mPresenter = new LightningBindPresenter(this, this);
    }

    @Override
    public void setupRecyclerView() {
        mAdapter = new ActiveResultAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        List<DeviceScanConfigBean> beans = JSON.parseArray(getIntent().getStringExtra("configBeans"), DeviceScanConfigBean.class);
        mPresenter.startActive(beans == null ? new ArrayList<>() : beans);
        showResults();
    }

    @Override
    public void showResults() {
        mAdapter.replaceData(mPresenter.getResults());
        tvProgress.setText(mPresenter.getResults().size() + " / " + mPresenter.getTotalCount());
        tvDone.setVisibility(isDone() ? View.VISIBLE : View.GONE);
    }

    public boolean isDone() {
        return mPresenter.getResults().size() >= mPresenter.getTotalCount();
    }

    @Override
    public void onBackPressed() {
        // Leaving before every device has answered stops the run; the devices paired so far count.
        mPresenter.stopActive();
        Intent data = new Intent();
        data.putExtra("config_id", mPresenter.getConfigId());
        data.putExtra("config_status", mPresenter.getSuccessCount() > 0);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
