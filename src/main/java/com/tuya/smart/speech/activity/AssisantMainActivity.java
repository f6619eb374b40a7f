/*
 * Runs a voice assistant screen. onCreate checks AssistantHelper.isHousekeeperAvailable(); if that
 * fails it only shows a login dialog that finishes the activity. Otherwise it inflates the layout
 * and builds the presenter, the views and two auto-playing Fresco images. The presenter then
 * drives the screen through the ISpeechAssisantView callbacks: clearContent switches to the
 * recording layout with a listening prompt, showText and showSemanticsResult fill in the
 * recognised text and the chat list, and showLoading and overErrorListening return to the silent
 * layout and recompute margins. isRecording and speechReady are shared with the touch listeners,
 * and enterRecordingState does nothing until startListening sets speechReady.
 */
package com.tuya.smart.speech.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.api.bean.MessageBean;
import com.tuya.smart.speech.bean.SemanticsResultBean;
import com.tuya.smart.speech.bean.SpeechAssistantImageBean;
import com.tuya.smart.speech.view.ISpeechAssisantView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssistantHelper;
import unnamed.ChatAdapter;
import unnamed.ColorRes3;
import unnamed.DimenRes3;
import unnamed.IdRes11;
import unnamed.ImageConfigManager;
import unnamed.LayoutRes8;
import unnamed.LogFacade;
import unnamed.LoginRequiredDialog;
import unnamed.NetworkErrorUtils;
import unnamed.SpeechAssistantPresenter;
import unnamed.StringRes2;
import unnamed.TrackingHelper;

public class AssisantMainActivity extends AppCompatActivity implements ISpeechAssisantView {
    /**
     * Created in init, or in handleIntent when still null. Public so the touch and update
     * listeners in this package can call it directly.
     */
    public SpeechAssistantPresenter presenter;
    public SimpleDraweeView silentView;
    public SimpleDraweeView recordingView;
    public TextView arsText;
    public HorizontalScrollView quickCmdsScrollView;
    public LinearLayout quickCmdsLayout;
    public ChatAdapter adapter;
    /**
     * Changed only by enterRecordingState and exitRecordingState. Read by onBackPressed and by
     * ScaleUpdateListener to decide between cancelling and starting.
     */
    public boolean isRecording;
    public DraweeController recordingController;
    public DraweeController silentController;

    public ViewGroup recordingLayout;
    public ViewGroup silentLayout;

    public RecyclerView msgList;
    public TextView historySwitch;
    public TextView recommendTip;
    public TextView speechTip;
    /**
     * Mirrors the adapter's expanded flag, and is flipped only by the history switch click
     * handler.
     */
    public boolean historyExpanded = false;
    public RelativeLayout rootLayout;
    /**
     * Stays false until the presenter calls startListening. While false, clearContent cannot
     * switch to the recording layout.
     */
    public boolean speechReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingHelper.trackEvent("ty_yrpggwjhjznxgdkn9zf01k7g7x53q9m1");
        // On this path setContentView and init never run, so every view field and the presenter
        // stay null. onDestroy and handleIntent allow for that null presenter.
        if (!AssistantHelper.isHousekeeperAvailable()) {
            // show dialog
            showLoginRequiredDialog();
            return;
        }

        setContentView(LayoutRes8.activity_assisant_main);
        // init needs the content view set first, because initView looks up every widget by id.
        init();
    }

    /**
     * The order matters. initView calls presenter.stopDialog and hands the presenter to
     * ChatAdapter, so the presenter must exist first. initDraweeViews uses silentView and
     * recordingView, which initView assigns.
     */
    public final void init() {
        presenter = new SpeechAssistantPresenter(this, this);
        presenter.reportSessionTime();
        initView();
        initDraweeViews();
    }

    /**
     * Both controllers take their URIs from ImageConfigManager and auto-play animations; their
     * origin listeners only log whether loading succeeded. A press-and-release on the silent image
     * starts listening through ScaleTouchListener, and the same gesture on the recording image
     * cancels it through CloseTouchListener.
     */
    public final void initDraweeViews() {
        silentController = Fresco.newDraweeControllerBuilder()
                .setUri(ImageConfigManager.getInstance().getSilentImageUri())
                .setImageOriginListener(new ImageOriginListener() {

                    @Override
                    public void onImageLoaded(String controllerId, int imageOrigin, boolean successful, String ultimateProducerName) {
                        LogFacade.debug("AssisantMainActivity", "onImageLoaded 1:" + controllerId + "," + successful);
                    }
                })
                .setAutoPlayAnimations(true).build();
        silentView.setController(silentController);

        recordingController = Fresco.newDraweeControllerBuilder()
                .setUri(ImageConfigManager.getInstance().getRecordingImageUri())
                .setAutoPlayAnimations(true)
                .setImageOriginListener(new ImageOriginListener() {

                    @Override
                    public void onImageLoaded(String controllerId, int imageOrigin, boolean successful, String ultimateProducerName) {
                        LogFacade.debug("AssisantMainActivity", "onImageLoaded 2:" + controllerId + "," + successful);
                    }
                })
                .build();
        recordingView.setController(recordingController);

        silentView.setOnTouchListener(new ScaleTouchListener(this));
        recordingView.setOnTouchListener(new CloseTouchListener(this));
    }

    /**
     * Counts every adapter item. It decides the margins in updateViewState and clearContent and
     * whether recommendTip shows; the history switch uses getMessageCount instead.
     */
    public final boolean hasMessages() {
        return adapter.getItemCount() > 0;
    }

    public final void initView() {
        historySwitch = findViewById(IdRes11.tv_historyswitch);
        recommendTip = findViewById(IdRes11.tv_recommend_tip);
        speechTip = findViewById(IdRes11.tv_speech_tip);
        arsText = findViewById(IdRes11.tv_arstext);
        msgList = findViewById(IdRes11.recycler_msglist);
        quickCmdsScrollView = findViewById(IdRes11.quickCmdsScrollView);
        quickCmdsLayout = findViewById(IdRes11.quickCmdsLayout);
        silentView = findViewById(IdRes11.imv_speech_silent_view);
        recordingView = findViewById(IdRes11.imv_speech_recording_view);
        silentLayout = findViewById(IdRes11.silentLayout);
        recordingLayout = findViewById(IdRes11.recordingLayout);

        rootLayout = findViewById(IdRes11.layout_assisant);
        // A tap on the root container that reaches this listener closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                finish();
            }
        });

        presenter.stopDialog();
        historySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Expanding scrolls to the last item so the newest message stays in view.
                // Collapsing leaves the scroll position alone. Either way, updateRecyclerHeight
                // then resizes the list to match the new state.
                if (!historyExpanded) {
                    historySwitch.setText(StringRes2.ty_speech_assisant_fold_history);
                    historySwitch.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_assisant_close_history_msg, 0, 0, 0);
                    adapter.setExpanded(true);
                    msgList.scrollToPosition(adapter.getItemCount() - 1);
                    historyExpanded = true;
                } else {
                    historySwitch.setText(StringRes2.ty_speech_assisant_spread_history);
                    historySwitch.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_assisant_open_history_msg, 0, 0, 0);
                    adapter.setExpanded(false);
                    historyExpanded = false;
                }
                updateRecyclerHeight();
            }
        });

        adapter = new ChatAdapter(this, presenter);
        msgList.setAdapter(adapter);
        msgList.setLayoutManager(new LinearLayoutManager(this));

        // Both stay hidden until showTips adds chips and updateQuickCmdsVisibility runs.
        recommendTip.setVisibility(View.GONE);
        quickCmdsScrollView.setVisibility(View.GONE);
    }

    @Override
    public void showImages(ArrayList<SpeechAssistantImageBean> speechAssistantImageList) {
        // A null or empty list leaves the current images untouched.
        if (speechAssistantImageList != null && speechAssistantImageList.size() > 0) {
            ImageConfigManager.getInstance().updateImages(rootLayout, speechAssistantImageList);
        }
    }

    @Override
    public void showText(final String speechText){
        // Empty text is ignored, so the listening prompt set by clearContent stays. Real text
        // replaces it and switches from that prompt's n4 colour to n1.
        if(!TextUtils.isEmpty(speechText)) {
            arsText.setText(speechText);
            arsText.setTextColor(getResources().getColor(ColorRes3.ty_theme_color_b4_n1));
        }
    }

    /**
     * The guard makes repeated calls harmless, and the layout is switched only on a real state
     * change.
     */
    public final void exitRecordingState() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        switchRecordingLayout(false);
    }

    /**
     * Refused before speech is ready and when already recording, so the layouts are toggled once
     * per session.
     */
    public final void enterRecordingState() {
        if(!speechReady) {
            return;
        }
        if (isRecording) {
            return;
        }
        isRecording = true;
        switchRecordingLayout(true);
    }


    /**
     * Exactly one of the two layouts is visible after each call.
     */
    public final void switchRecordingLayout(boolean recording) {
        if (recording) {
            recordingLayout.setVisibility(View.VISIBLE);
            silentLayout.setVisibility(View.GONE);
        } else {
            silentLayout.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter through showLoading and overErrorListening to settle the screen
     * after a turn. It leaves recording state, then sets the history switch, the quick commands
     * and the margins.
     */
    public final void updateViewState() {
        exitRecordingState();

        int count = adapter.getMessageCount();
        //有效对话消息多余1条时显示折叠按钮
        if (count > 1) {
            historySwitch.setVisibility(View.VISIBLE);
        } else {
            historySwitch.setVisibility(View.GONE);
        }

        //快捷指令
        updateQuickCmdsVisibility();

        // Despite its name, arsMargin holds silentView's params here.
        ViewGroup.MarginLayoutParams arsMargin = (ViewGroup.MarginLayoutParams) silentView.getLayoutParams();
        ViewGroup.MarginLayoutParams recommendMargin = (ViewGroup.MarginLayoutParams) speechTip.getLayoutParams();

        boolean hasQuickCmds = quickCmdsScrollView.getVisibility() == View.VISIBLE;
        // The spacing table. With messages, speechTip's bottom margin is 20dp and silentView's top
        // margin is 24dp with quick commands or 76dp without. With no messages it is 40dp top and
        // 20dp bottom with commands, or 92dp for both without.
        if (hasMessages()) {
            recommendMargin.bottomMargin = getResources().getDimensionPixelSize(DimenRes3.dp_20);
            if (hasQuickCmds) {
                arsMargin.topMargin = getResources().getDimensionPixelSize(DimenRes3.dp_24);
            } else {
                arsMargin.topMargin = getResources().getDimensionPixelSize(DimenRes3.dp_76);
            }
        } else {
            if (hasQuickCmds) {
                arsMargin.topMargin = getResources().getDimensionPixelSize(DimenRes3.dp_40);
                recommendMargin.bottomMargin = getResources().getDimensionPixelSize(DimenRes3.dp_20);
            } else {
                arsMargin.topMargin = getResources().getDimensionPixelSize(DimenRes3.dp_92);
                recommendMargin.bottomMargin = getResources().getDimensionPixelSize(DimenRes3.dp_92);
            }
        }

        // Setting the params again makes the margin changes take effect.
        silentView.setLayoutParams(arsMargin);
        speechTip.setLayoutParams(recommendMargin);

    }

    /**
     * When expanded, the list wraps its content. When collapsed, it is sized to the measured
     * height of its first attached child, so it shows one row: a child measured at 120px gives a
     * 120px list. With no attached children the height is left unchanged.
     */
    public final void updateRecyclerHeight() {
        final ViewGroup.LayoutParams params = msgList.getLayoutParams();
        if (adapter.isExpanded()) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgList.setLayoutParams(params);
        } else {
            RecyclerView.LayoutManager m = msgList.getLayoutManager();
            if (m != null && m.getChildCount() > 0) {
                final View view = m.getChildAt(0);
                if (view != null) {
                    // The height is read in a posted runnable, so it is taken after the pending
                    // layout pass has measured the child.
                    msgList.post(new Runnable() {
                        @Override
                        public void run() {
                            params.height = view.getMeasuredHeight();
                            msgList.setLayoutParams(params);
                        }
                    });
                }
            }
        }
    }

    /**
     * The presenter calls this once speech is initialised. It marks speech ready and then replays
     * the launch intent, which either starts listening or runs the intent's "cmd" extra.
     */
    @Override
    public void startListening() {
        LogFacade.debug("AssisantMainActivity", "initSpeechSuccess");
        speechReady = true;
        //自动启动录音
        handleIntent(getIntent());
    }

    /**
     * Returns true only if RECORD_AUDIO is already granted. Otherwise it requests the permission
     * with code 11 and returns false; the answer arrives in onRequestPermissionsResult.
     */
    @Override
    public boolean isListening() {
        return requestAudioPermission(11);
    }

    @Override
    public void stopListening() {
        // Passes the fixed code "103" to NetworkErrorUtils.handleNetworkError.
        NetworkErrorUtils.handleNetworkError(this, String.valueOf(103));
    }

    @Override
    public void showSemanticsResult(SemanticsResultBean semanticsResult) {
        // A null result is ignored. The list is made visible on the first result, auto-scrolls
        // only while expanded, and is resized in both states.
        if (semanticsResult != null) {
            msgList.setVisibility(View.VISIBLE);
            adapter.addResult(semanticsResult);
            if (adapter.isExpanded()) {
                msgList.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
            updateRecyclerHeight();
        }
    }

    @Override
    public void showLoading() {
        updateViewState();
    }

    @Override
    public void overErrorListening(MessageBean message) {
        // It first returns to the silent layout and updates the view, then hands the message's
        // code to NetworkErrorUtils.
        LogFacade.debug("AssisantMainActivity", "overErrorListening:" + message.getText());
        updateViewState();
        NetworkErrorUtils.handleNetworkError(this, message.getCode());
    }

    @Override
    public void hideLoading() {
        // Shows a no-network dialog; both confirm and cancel finish the activity.
        FamilyDialogUtils.p(this, "", getString(StringRes2.voice_nonetwork),
                getString(StringRes2.ty_confirm), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        finish();
                        return true;
                    }
                });
    }

    @Override
    public void clearContent() {
        // Switches to the recording layout, if speech is ready, and hides the tips. Then it shows
        // the listening prompt in the n4 colour and resizes for the recording view.
        enterRecordingState();

        recommendTip.setVisibility(View.GONE);
        quickCmdsScrollView.setVisibility(View.GONE);

        arsText.setText(getText(StringRes2.ty_speech_assisant_listening));
        arsText.setTextColor(ContextCompat.getColor(this, ColorRes3.ty_theme_color_b4_n4));

        // Here arsMargin is arsText's own params, and its height is set rather than a margin.
        ViewGroup.MarginLayoutParams arsMargin = (ViewGroup.MarginLayoutParams) arsText.getLayoutParams();
        ViewGroup.MarginLayoutParams recorderMargin = (ViewGroup.MarginLayoutParams) recordingView.getLayoutParams();

        // With messages, arsText is 84dp tall and recordingView sits 30dp down. Without messages
        // the values are 110dp and 80dp.
        if (hasMessages()) {
            // arsText到上面
            arsMargin.height = getResources().getDimensionPixelSize(DimenRes3.dp_84);
            recorderMargin.topMargin = getResources().getDimensionPixelSize(DimenRes3.dp_30);
        } else {
            arsMargin.height = getResources().getDimensionPixelSize(DimenRes3.dp_110);
            recorderMargin.topMargin = getResources().getDimensionPixelSize(DimenRes3.dp_80);
        }

        arsText.setLayoutParams(arsMargin);
        recordingView.setLayoutParams(recorderMargin);
    }

    @Override
    public void showTips(List<String> tips) {
        // Old chips are cleared first, so each call replaces the whole row instead of appending.
        // Visibility is not changed here; updateQuickCmdsVisibility does that.
        quickCmdsLayout.removeAllViews();
        if (tips.size() > 0) {
            LogFacade.debug("AssisantMainActivity", "strlist");
            for (int i = 0; i < tips.size(); i++) {
                String str = tips.get(i);
                LogFacade.debug("AssisantMainActivity", "text" + str);

                // Inflating with the parent but without attaching gives LinearLayout params, which
                // the cast below relies on.
                TextView tv = (TextView) getLayoutInflater().
                        inflate(LayoutRes8.item_quick_tab_textview, quickCmdsLayout, false);
                tv.setText(str);
                // The tag carries the command text that the click handler sends to
                // presenter.quickCommand.
                tv.setTag(str);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        TrackingHelper.trackEvent("ty_mynynjgvxqa0bf5ut8pyqg58cc48gv2w");
                        presenter.quickCommand(view.getTag().toString());
                    }
                });
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // Only chips after the first get a 13dp left gap, so the row starts flush.
                if (i > 0) {
                    params.leftMargin = getResources().getDimensionPixelSize(DimenRes3.dp_13);
                }
                quickCmdsLayout.addView(tv);
            }
        }
    }

    /**
     * Chips, when present, are always shown. recommendTip appears only when there are chips and no
     * messages yet.
     */
    public final void updateQuickCmdsVisibility() {
        if (quickCmdsLayout.getChildCount() > 0) {
            if (hasMessages()) {
                recommendTip.setVisibility(View.GONE);
            } else {
                recommendTip.setVisibility(View.VISIBLE);
            }
            quickCmdsScrollView.setVisibility(View.VISIBLE);
        } else {
            recommendTip.setVisibility(View.GONE);
            quickCmdsScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new intent goes through the same "cmd" handling as the first launch.
        handleIntent(intent);
    }

    /**
     * A missing or empty "cmd" extra starts listening; any other value runs as a quick command.
     * The presenter is created here if onCreate took the login-dialog path.
     */
    public final void handleIntent(Intent intent) {
        String cmd = intent.getStringExtra("cmd");
        if (presenter == null) {
            presenter = new SpeechAssistantPresenter(this, this);
        }

        if (TextUtils.isEmpty(cmd)) {
            presenter.startListening();
        } else {
            presenter.quickCommand(cmd);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, Back cancels listening instead of leaving the screen.
        if (isRecording) {
            presenter.cancelListening();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only RECORD_AUDIO is checked, so the request list holds at most one entry. It returns true
     * without prompting when the permission is already granted.
     */
    public final boolean requestAudioPermission(int req) {
        int perm = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        final List<String> permissions = new ArrayList<>();

        if (perm != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (permissions.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                req);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 11 matches the request made by isListening; other codes are ignored. An empty
            // grant array, which is what a cancelled request gives, is treated as a denial.
            case 11: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (presenter != null) {
                        presenter.startListening();
                    }
                } else {
                    // On denial, a dialog explains the need. Its confirm button opens this app's
                    // system settings page, and cancel just closes the dialog.
                    FamilyDialogUtils.p(this, getString(StringRes2.ty_speech_assistant_android_audio_permission_request_title),
                            getString(StringRes2.ty_speech_assistant_android_audio_permission_request_content),
                            getString(StringRes2.ty_speech_assisant_i_know),
                            "", false, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object o) {
                                    TrackingHelper.trackEvent("ty_gkm20v1uiumcaoh3h558mt1noz3i1ljn");
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }
                            });
                }
                return;
            }
        }
    }

    /**
     * Any dismissal of the dialog, whatever its cause, finishes the activity.
     */
    public final void showLoginRequiredDialog() {
        LoginRequiredDialog dialog = new LoginRequiredDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by DynamicResource.i. getResources below reads from that
        // wrapped context, so every resource lookup in this activity goes through it.
        super.attachBaseContext(DynamicResource.i(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }


}
