/*
 * Debug settings screen for the mini-app runtime. It loads the stored host, port, device id,
 * online/offline mode and debug-script injection flag from DebugScripts into the form, and writes
 * them back on save or on radio clicks. Saving host or port and switching environment both end the
 * process so the new values apply on the next launch. Saving first asks through a dialog and then
 * relaunches the app. An environment switch logs out, clears cache and storage if logout succeeds,
 * and then exits. A single Handler delays these kills, and onDestroy clears it.
 */
package com.tuya.smart.gzlminiapp.core.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.DebugMode;
import unnamed.DebugScripts;
import unnamed.MiniAppFrameworkManager;
import unnamed.PreferencesHelper;
import unnamed.ResourceIds3;
import unnamed.ResourceLayouts;
import unnamed.SchemeNavigator;
import unnamed.ServiceLocator;

/**
 * 小程序调试设置页面
 *
 */
public class GZLDebugSettingActivity extends AppCompatActivity {
    /**
     * Created with the activity, so its tasks run on the main thread. The delayed restart and kill
     * tasks are posted here, and onDestroy removes any that are still pending, which cancels them.
     */
    public Handler handler = new Handler();

    /**
     * These hold the values last read from or written to DebugScripts; clickSave compares the
     * inputs against them.
     */
    public String savedHost, savedPort,devId;
    public EditText hostInput, portInput,devIdInput;


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with DynamicResource, and getResources below reads from this
        // wrapped base rather than the activity's own resources.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    public void clickBack(View view) {
        finish();
    }

    @SuppressLint("all")
    public void clickOpenMiniApp(View view) {
        // Opening a mini app needs online mode. The device id currently typed is stored before
        // routing, and the stored host is passed as the mini-app id.
        if (DebugScripts.isOnlineMode()) {
            devId=devIdInput.getText().toString();
            DebugScripts.setDevId(devId);
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(this, "miniApp")
                    .putString("fromDebugTool", "true")
                    .putString("miniAppId", DebugScripts.getHost())
                    .putString("devId", devId));
        } else {
            // In offline mode nothing opens; the toast asks the user to save the IP and port and
            // then restart the app.
            Toast.makeText(this, "设置ip和端口之后，请保存重启app", Toast.LENGTH_SHORT).show();
        }
    }

    public void clickSave(View view) {
        String host = hostInput.getText().toString();
        String port = portInput.getText().toString();

        // TextUtils.equals treats two nulls as equal. Host and port are written only when one of
        // them differs, but the restart dialog is shown either way.
        if(!TextUtils.equals(savedHost, host) || !TextUtils.equals(savedPort, port)) {
            savedHost = host;
            savedPort = port;
            DebugScripts.setHost(host);
            DebugScripts.setPort(port);
        }
        showRestartDialog();
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @SuppressLint("all")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
        setContentView(ResourceLayouts.activity_debug_setting);

        hostInput = findViewById(ResourceIds3.input_host);
        portInput = findViewById(ResourceIds3.input_port);
        devIdInput=findViewById(ResourceIds3.input_dev_id);
        savedHost = DebugScripts.getHost();
        savedPort = DebugScripts.getPort();
        devId = DebugScripts.getDevId();

        // Null or empty stored values leave the fields at their layout defaults.
        if(!TextUtils.isEmpty(savedHost)) {
            hostInput.setText(savedHost);
        }
        if (!TextUtils.isEmpty(savedPort)) {
            portInput.setText(savedPort);
        }
        if(!TextUtils.isEmpty(devId)) {
            devIdInput.setText(devId);
        }

        String miniappFrameworkVersion = MiniAppFrameworkManager.getCurrentVersion();
        TextView textView = findViewById(ResourceIds3.miniapp_framework_version);
        // A null framework version shows as an empty suffix instead of the text "null".
        textView.setText("FrameworkVersion: " + (miniappFrameworkVersion == null ? "" : miniappFrameworkVersion));

        TextView textView2 = findViewById(ResourceIds3.miniapp_device_name);
        textView2.setText("手机型号: " + Build.DEVICE);

        initEnvSwitch();

        RadioButton radioButtonOnline = findViewById(ResourceIds3.radiobutton_online);
        RadioButton radioButtonOffline = findViewById(ResourceIds3.radiobutton_offline);
        // The radio states mirror DebugScripts; clicks on these buttons are handled in
        // onRadioButtonClicked.
        if(DebugScripts.isOnlineMode()) {
            radioButtonOnline.setChecked(true);
            radioButtonOffline.setChecked(false);
        } else {
            radioButtonOnline.setChecked(false);
            radioButtonOffline.setChecked(true);
        }


        RadioButton injectYesRadio = findViewById(ResourceIds3.radiobutton_injectsebugjs);
        RadioButton injectNoRadio = findViewById(ResourceIds3.radiobutton_injectsebugjs_no);
        if(DebugScripts.isInjectDebugJs()) {
            injectYesRadio.setChecked(true);
            injectNoRadio.setChecked(false);
        } else {
            injectYesRadio.setChecked(false);
            injectNoRadio.setChecked(true);
        }

        findViewById(ResourceIds3.btn_test_scroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                startActivity(new Intent(GZLDebugSettingActivity.this, ScrollTestActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Chooses the action by view id. The mode and injection flags are stored at once, with no
     * restart. The two environment buttons go through switchEnv, which ends the process. Any other
     * id does nothing.
     */
    public void onRadioButtonClicked(View view) {
        int id = view.getId();
        if(id == ResourceIds3.radiobutton_offline) {
            DebugScripts.setOnlineMode(false);
        } else if(id == ResourceIds3.radiobutton_online) {
            DebugScripts.setOnlineMode(true);
        }  else if(id == ResourceIds3.radiobutton_injectsebugjs_no) {
            DebugScripts.setInjectDebugJs(false);
        } else if(id == ResourceIds3.radiobutton_injectsebugjs) {
            DebugScripts.setInjectDebugJs(true);
        } else if(id == ResourceIds3.env_online) {                  // Online环境
            switchEnv(true);
        } else if(id == ResourceIds3.env_preview) {                 // Preview环境
            switchEnv(false);
        }
    }

    @SuppressLint("all")
    public final void initEnvSwitch() {
        if(TextUtils.equals("com.tuya.smart", getPackageName())) {       // 该包名下不提供环境切换
            findViewById(ResourceIds3.env_title).setVisibility(View.GONE);
            findViewById(ResourceIds3.env_radiogroup).setVisibility(View.GONE);
        } else {                                                        // 其他包名显示环境切换选项
            findViewById(ResourceIds3.env_title).setVisibility(View.VISIBLE);
            findViewById(ResourceIds3.env_radiogroup).setVisibility(View.VISIBLE);
            RadioButton scanRadioBtn = findViewById(ResourceIds3.env_preview);
            RadioButton ezRadioBtn = findViewById(ResourceIds3.env_online);
            // Reads the same "debugToolBox" store that switchEnv writes to.
            PreferencesHelper sharedPreferences = new PreferencesHelper(ServiceLocator.getAppContext(), "debugToolBox");
            String env = sharedPreferences.getString("GLOBAL_ENV", "");
            String lowerCase = env.toLowerCase();
            // Any stored value containing "online", in any letter case, selects Online. A missing,
            // empty or other value selects Preview.
            if (lowerCase.contains("online")) {
                ezRadioBtn.setChecked(true);
                scanRadioBtn.setChecked(false);
            } else {
                ezRadioBtn.setChecked(false);
                scanRadioBtn.setChecked(true);
            }
        }
    }

    /**
     * Relaunches the app's launcher activity and then kills the current process. If there is no
     * app context or no launch intent, it returns without restarting or killing anything.
     */
    public final void restartApp() {
        Context context = ServiceLocator.getAppContext();
        if(context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if(intent == null) {
            return;
        }
        // CLEAR_TASK combined with NEW_TASK drops the existing task so the relaunch starts fresh.
        // The start request is issued before the process is killed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // System.exit follows killProcess as a second way to end the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The kill is scheduled once logout returns, after cache and storage are cleared. They are cleared off the main
     * thread, and only when logout succeeds.
     */
    @SuppressLint("all")
    public final void switchEnv(boolean isOnline) {
        PreferencesHelper sharedPreferences = new PreferencesHelper(this, "debugToolBox");
        // The choice is stored before logout so it survives the kill; initEnvSwitch reads it back
        // later.
        sharedPreferences.putString("GLOBAL_ENV", isOnline ? "Online" : "Preview");

        // 杀死进程
        final Runnable killTask = new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        };

        // 退出登录
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                // The cache and storage clearing runs on a new thread, and the kill is then handed
                // back to the main-thread handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DebugMode.clearCache();
                        DebugMode.clearStorage();
                        handler.postDelayed(killTask, 500);
                    }
                }).start();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // If logout fails, the process is still killed after 500 ms. The new environment
                // is kept, but data is not cleared.
                handler.postDelayed(killTask, 500);
            }

        });
    }

    @SuppressLint("all")
    public final void showRestartDialog() {
        // On confirm, the app restarts after 500 ms. On cancel, the click is only tracked, so the
        // saved values wait for a manual restart.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重启App");
        builder.setMessage("设置成功，需要重启App才会生效，立即退出并重启App？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                // Because the restart goes through handler, finishing the activity within the 500
                // ms delay removes it in onDestroy.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartApp();
                    }
                }, 500);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
            }
        });
        builder.show();
    }
}
