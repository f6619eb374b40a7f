/*
 * Drives a voice assistant dialog. Recognition and chat go through IChatModel, spoken replies go
 * through ITtsModel, and the helpers and service models report back as messages on mHandler, which
 * handleMessage dispatches by code. A turn starts in startListening: it plays a ready tone, arms a
 * 5-second 9203 timeout and starts the chat model. Recognition responses (9102) update asrText,
 * and a finished skill becomes a SemanticsResultBean posted as 9103. handleSemanticsResult shows
 * that result, speaks it and, when the session is kept, listens again after a delay. Timeouts and
 * failures fall back to network-error or cannot-recognize replies.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.speech.api.AbsTuyaSpeechService;
import com.tuya.smart.speech.api.bean.MessageBean;
import com.tuya.smart.speech.api.model.IChatModel;
import com.tuya.smart.speech.bean.ChatPraiseBean;
import com.tuya.smart.speech.bean.Response;
import com.tuya.smart.speech.bean.SemanticsResultBean;
import com.tuya.smart.speech.bean.Skill;
import com.tuya.smart.speech.bean.SkillDataBean;
import com.tuya.smart.speech.view.ISpeechAssisantView;
import com.tuya.smart.tts.api.AbsTuyaTtsService;
import com.tuya.smart.tts.api.ITtsModel;
import com.tuya.smart.tts.api.TtsSpeakListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpeechAssistantPresenter extends BasePresenter {

    private static final String TAG = "tuya-speech";

    public Context context;
    public IChatModel chatModel;
    public ITtsModel ttsModel;
    public DialogHelper dialogHelper;
    public SpeechHelper speechHelper;
    public String networkErrorText;
    public ISpeechAssisantView view;
    /**
     * Starts empty and is replaced by result session ids. It is passed to chatModel.sendText and
     * requestSemantics so that follow-up turns continue the same session.
     */
    public String sessionId = "";
    /**
     * Holds the latest recognized text. It is cleared at each startListening and after
     * SPEECH_FINISH, and handleSkill builds a result only while it is non-empty.
     */
    public String asrText = "";
    public SoundPool soundPool;
    /**
     * Zero means the alert sample has not been loaded yet; playReadyAlert loads it on the first
     * call and plays it directly afterwards.
     */
    public int soundId = 0;

    /**
     * Maps a message id to true for praise or false for trample. Feedback for the same id
     * overwrites the earlier entry, so the counts are per message, not per submission.
     */
    public final Map<String, Boolean> praiseStates = new HashMap<>();

    public SpeechAssistantPresenter(AppCompatActivity context, ISpeechAssisantView speechAssistantDialog) {
        super(context);
        this.context = context;
        this.view = speechAssistantDialog;
        // initHelpers also arms the 5-second 1025 init timeout. If that timeout is not removed in
        // time, handleMessage shows the network error.
        initHelpers(context);

        // This text comes from voice_nonetwork and is shown by showNetworkError on init failure.
        // Semantics errors use getNetworkErrorText, a different resource.
        this.networkErrorText = context.getString(R.string.voice_nonetwork);

        initSoundPool();
        // With a null message nothing is added, so the counts for the still-empty map are stored
        // as 0 and 0.
        updatePraiseStats(null);
    }

    /**
     * This string is compared with a result's NLG text in handleSemanticsResult. That lets the
     * error reply built by handleSemanticsError be spoken even without a network.
     */
    public final String getNetworkErrorText() {
        return context.getString(R.string.ty_speech_assisant_network_error);
    }

    public void cancelListening() {
        LogFacade.debug(TAG, "cancelListening------");
        // Tracked with status 1 here and with status 2 in startListening under the same event id.
        TrackingHelper.trackEventWithStatus("ty_n64musyy0jc52mkclllc0k6psbosnkoq", 1);
        if (null != chatModel) {
            chatModel.stopListening();
        }
        if (null != ttsModel) {
            ttsModel.stop();
        }
        cancelHelper();
        view.showLoading();
    }

    public void stopDialog() {
        dialogHelper.stopDialog();
    }

    public void reportSessionTime() {
        dialogHelper.reportSessionTime(String.valueOf(AssistantHelper.getRelationVersion()));
    }

    public final void initHelpers(AppCompatActivity context) {
        dialogHelper = new DialogHelper(context, mHandler);
        speechHelper = new SpeechHelper(context, mHandler);
        // The init timeout is removed by 9210 (ready), 9211, 9212, by 9102 in domestic mode, and
        // by onDestroy.
        mHandler.sendEmptyMessageDelayed(1025, 5000L);
        AbsTuyaSpeechService tuyaSpeechService = (AbsTuyaSpeechService) ServiceManager.getInstance().findService(AbsTuyaSpeechService.class.getName());
        if (tuyaSpeechService != null) {
            chatModel = tuyaSpeechService.createChatModel(context, mHandler, LoaderManager.getInstance(context));
        }
        // Falls back to DefaultChatModel when the service is missing or returns null, so chatModel
        // is non-null after this method. ttsModel may stay null, so every TTS use checks it.
        if (chatModel == null) {
            chatModel = new DefaultChatModel(context);
        }
        AbsTuyaTtsService service = (AbsTuyaTtsService) ServiceManager.getInstance().findService(AbsTuyaTtsService.class.getName());
        if (service != null) {
            ttsModel = service.createTtsModel(context, mHandler);
        }
    }

    public final void initSoundPool() {
        // With a single stream, only one alert plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        soundId = 0;
    }

    /**
     * Used for init failures (1025 and 9211); it replaces the loading state with a mode-2 message
     * carrying networkErrorText.
     */
    public final void showNetworkError() {
        view.hideLoading();
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(networkErrorText);
        view.showMessage(messageBean);
    }

    /**
     * The sample is loaded on the first call and played from the load-complete listener, because
     * playing before the load finishes produces nothing; later calls play the loaded sample.
     * Volume is the music stream's current/max
     * ratio, e.g. 6 of 15 gives 0.4 on both channels. Any failure is only logged.
     */
    public final void playReadyAlert() {
        try {
            if (soundPool == null) {
                initSoundPool();
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            final float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (soundId != 0) {
                soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                return;
            }
            soundId = soundPool.load(context, R.raw.speech_ready_alert, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "playSound error e=" + e.getMessage());
        }
    }

    /**
     * Plays the ready tone and vibrates for 300 ms; called when recognition ends, in the text,
     * failure and skill-finish paths.
     */
    public final void vibrateAlert() {
        playReadyAlert();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(300);
        }
    }

    /**
     * With useNlgText false, the result's ttsUrl is spoken. With true, the NLG text is spoken, but
     * only in Chinese-domestic mode with a TTS model; otherwise nothing is spoken, and listening
     * restarts after 1000 ms if the session is kept. In the TTS callbacks, onStart stops the
     * helper. onFinish and onError cancel it and, for a kept session, restart listening after 500
     * ms; onFinish also requires a network. msg.obj must be a Result.
     */
    public final void handleSemanticsResult(Message msg, boolean useNlgText) {
        LogFacade.debug(TAG, "requestSemanticsResultExecuteSucc");
        Result result = (Result) msg.obj;
        if (result.getObj() instanceof SemanticsResultBean) {
            final SemanticsResultBean semanticsResult = (SemanticsResultBean) result.getObj();
            sessionId = semanticsResult.getSeesionId();
            view.showSemanticsResult(semanticsResult);
            AssistantHelper.markAssistantUsed();
            if (!useNlgText && ttsModel != null) {
                // The second argument is true when no network is available.
                ttsModel.speakUrl(semanticsResult.getTtsUrl(),
                        !NetworkUtil.networkAvailable(context), new TtsSpeakListener() {
                            @Override
                            public void onFinish() {
                                cancelHelper();
                                if (NetworkUtil.networkAvailable(context)
                                        && semanticsResult.getKeepSession() != null
                                        && semanticsResult.getKeepSession()) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startListening();
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onError() {
                                cancelHelper();
                                if (semanticsResult.getKeepSession() != null
                                        && semanticsResult.getKeepSession()) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startListening();
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onStart() {
                                stopHelper();
                            }
                        });
            } else {
                if (AssistantHelper.isChineseDomestic() && ttsModel != null) {
                    final String nlgResultText = semanticsResult.getNlgResultText();
                    String messageId = semanticsResult.getMessageId();
                    boolean isNLGNetworkError = getNetworkErrorText().equals(nlgResultText);
                    // Without a network, ordinary text is not spoken and no re-listen is
                    // scheduled. Only the error reply passes the check.
                    if (NetworkUtil.networkAvailable(context) || isNLGNetworkError) {
                        TtsParams.TextRequest params = new TtsParams.TextRequest(messageId, nlgResultText, isNLGNetworkError);
                        ttsModel.speakText(params, new TtsSpeakListener() {
                            @Override
                            public void onFinish() {
                                cancelHelper();
                                if (NetworkUtil.networkAvailable(context)
                                        && semanticsResult.getKeepSession() != null
                                        && semanticsResult.getKeepSession()) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startListening();
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onError() {
                                cancelHelper();
                                if (semanticsResult.getKeepSession() != null
                                        && semanticsResult.getKeepSession()) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startListening();
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onStart() {
                                stopHelper();
                            }
                        });
                    }
                } else if (semanticsResult.getKeepSession() != null && semanticsResult.getKeepSession()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startListening();
                        }
                    }, 1000);
                }
            }
        }
        // Runs on every path, including when the payload is not a SemanticsResultBean.
        view.showLoading();
    }

    /**
     * Shows a result without speaking it or continuing the session.
     */
    public final void handleFinished(Message msg) {
        Result result = (Result) msg.obj;
        if (result.getObj() instanceof SemanticsResultBean) {
            SemanticsResultBean semanticsResult = (SemanticsResultBean) result.getObj();
            view.showSemanticsResult(semanticsResult);
        }
        view.showLoading();
    }

    public final void handleTextMessage(Message msg) {
        cancelHelper();
        vibrateAlert();
        Result result = (Result) msg.obj;
        // The Result must hold a MessageBean; its text is shown and sent for semantics under the
        // current sessionId.
        MessageBean messageBean = (MessageBean) result.getObj();
        view.showText(messageBean.getText());
        dialogHelper.requestSemantics(messageBean.getText(), sessionId);
    }

    /**
     * Overwrites the message's Result with a bean whose query is a bold "• • •" and whose reply is
     * the cannot-recognize text. It then goes through the NLG path and resets the chat model.
     * msg.obj must already be a Result.
     */
    public final void handleRecognizeFailure(Message msg) {
        cancelHelper();
        vibrateAlert();
        Result result = (Result) msg.obj;
        SpannableString span = new SpannableString("• • •");
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setObj(new SemanticsResultBean(span, context.getString(R.string.ty_speech_assisant_cannot_recognize)));
        handleSemanticsResult(msg, true);
        if (null != chatModel) {
            chatModel.reset();
        }
    }

    public final void handleSemanticsError(Message msg) {
        cancelHelper();
        Result result = (Result) msg.obj;
        // An existing bean keeps its fields and only its reply text is replaced. Otherwise a bean
        // with an empty query is built, so the reply always matches getNetworkErrorText.
        if (result.getObj() instanceof SemanticsResultBean) {
            SemanticsResultBean bean = (SemanticsResultBean) result.getObj();
            bean.setNlgResultText(getNetworkErrorText());
            result.setObj(bean);
        } else {
            result.setObj(new SemanticsResultBean("", getNetworkErrorText()));
        }
        handleSemanticsResult(msg, true);
    }

    public final void handleArrayResult(Message msg) {
        Result result = (Result) msg.obj;
        LogFacade.debug(TAG, "result:" + result.getObj());
        if (result.getObj() instanceof ArrayList<?>) {
            // The element type is not checked; the list is assumed to hold strings.
            ArrayList<String> list = (ArrayList<String>) result.getObj();
            view.showImages(list);
        }
    }


    public void quickCommand(String cmdContent) {
        LogFacade.debug(TAG, "quickCmdExecute:" + cmdContent);
        // An empty session id sends the command outside the current sessionId.
        dialogHelper.requestSemantics(cmdContent, "");
    }

    /**
     * Wraps the code and text in a Result and posts it, so the handling runs on a later handler
     * pass; it does nothing without a handler.
     */
    public final void sendResult(int what, String errorCode, String errorMsg) {
        if (null != mHandler) {
            Message message = mHandler.obtainMessage(what);
            message.obj = new Result(errorCode, errorMsg);
            mHandler.sendMessage(message);
        }
    }

    public void submitFeedback(boolean praiseSelect, String messageId, boolean isModify) {
        dialogHelper.submitFeedback(praiseSelect, messageId, isModify);
    }

    public void startListening() {
        LogFacade.debug(TAG, "startListening");
        asrText = "";
        TrackingHelper.trackEventWithStatus("ty_n64musyy0jc52mkclllc0k6psbosnkoq", 2);
        // Returns before any work when the view is not in its listening state.
        if (!view.isListening()) {
            return;
        }
        // Without a network or a ready chat model, the view is told to stop listening in a posted
        // runnable rather than inline.
        if (!NetworkUtil.networkAvailable(context) || null == chatModel || !chatModel.isReady()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.stopListening();
                }
            });
            return;
        }

        // The 9203 timeout ends the session after 5 s unless 9202 or 9204 arrives first.
        mHandler.sendEmptyMessageDelayed(9203, 5000L);
        playReadyAlert();
        // Stops any reply being spoken so that the tone and the recording do not overlap it.
        if (null != ttsModel) {
            ttsModel.stop();
        }
        if (null != chatModel) {
            chatModel.sendText(sessionId);
        }
    }

    public void finishSession() {
        if (null != chatModel) {
            chatModel.stopListening();
        }
        view.showLoading();
    }

    /**
     * Dispatches on the response's data type; unknown types are ignored.
     */
    public final void handleResponse(Response response) {
        String contentType = response.getData().getType();
        switch (contentType) {
            case "SPEECH_FINISH":
                L.i(TAG, contentType + " =======》：" + asrText);
                mHandler.removeMessages(9104);
                // If the speech ended without any recognized text, 9216 is posted, and the user
                // sees the cannot-recognize reply.
                if (TextUtils.isEmpty(asrText)) {
                    sendResult(9216, "9216", context.getString(R.string.voice_time_error));
                }
                // handleSkill needs a non-empty asrText, so a SKILL_FINISH arriving after this
                // point yields no result.
                asrText = "";
                break;
            case "ASR_MID":
                asrText = response.getData().getAsr();
                L.i(TAG, contentType + " =======》：" + asrText);
                if (!TextUtils.isEmpty(asrText)) {
                    view.showText(asrText);
                }
                break;
            case "ASR_FINISH":
                asrText = response.getData().getAsr();
                // The 9104 timeout is removed only when the final text is non-empty.
                if (!TextUtils.isEmpty(asrText)) {
                    mHandler.removeMessages(9104);
                    L.i(TAG, contentType + " =======》：remove time out");
                    view.showText(asrText);
                }
                L.i(TAG, contentType + " =======》：" + asrText);
                break;
            case "SKILL_FINISH":
                cancelHelper();
                vibrateAlert();
                L.i(TAG, contentType + " =======》asrText = ：" + asrText);
                handleSkill(response);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeouts so that none fires after the models below are released.
        mHandler.removeMessages(1025);
        mHandler.removeMessages(9203);
        mHandler.removeMessages(9104);
        mHandler.removeMessages(9217);
        if (null != chatModel) {
            ((BaseModel) chatModel).onDestroy();
        }
        if (null != ttsModel) {
            ttsModel.onDestroy();
        }
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
        if (null != dialogHelper) {
            dialogHelper.onDestroy();
        }
        if (null != speechHelper) {
            speechHelper.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Parses the skill data with fastjson; any parse failure is logged and leaves skillDataBean
     * null. A result is built only with a non-empty asrText, a parsed bean and a non-empty ttsUrl.
     * Otherwise the 9104 timeout is just removed.
     */
    public final void handleSkill(Response response) {
        if (response != null && response.getData() != null) {
            Skill skill = response.getData().getSkill();
            if (skill != null) {
                SkillDataBean skillDataBean = null;
                if (skill.getData() != null) {
                    try {
                        // Serialized only for the log line.
                        String jsonString = JSON.toJSONString(skill.getData());
                        L.i(TAG, "jsonString ===：：：" + jsonString);
                        skillDataBean = JSON.parseObject(skill.getData(), SkillDataBean.class);
                        L.i(TAG, "SKILL_FINISH =======》skill bean=" + skillDataBean.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.i(TAG, "SKILL_FINISH =======》exception e：" + e.getMessage());
                    }
                }

                if (!TextUtils.isEmpty(asrText) && skillDataBean != null && !TextUtils.isEmpty(skillDataBean.ttsUrl)) {
                    SemanticsResultBean semanticsResultBean = new SemanticsResultBean(skillDataBean.sessionId, response.getRequestId(), asrText, skillDataBean.text, skillDataBean.keepSession);
                    if (skillDataBean.keepSession) {
                        // Without keepSession, sessionId keeps its previous value.
                        sessionId = skillDataBean.sessionId;
                    }
                    semanticsResultBean.setTtsUrl(skillDataBean.ttsUrl);
                    if (skill.getName().equals("smartHome")) {
                        SkillDataBean.ExtensionBean extensionBean = skillDataBean.extensions;
                        if (extensionBean != null) {
                            ArrayList<SkillDataBean.DeviceInfo> devInfos = extensionBean.devInfos;
                            // Device fields are filled only for exactly one device; with zero or
                            // several, the result carries none.
                            if (devInfos != null && devInfos.size() == 1) {
                                SkillDataBean.DeviceInfo info = skillDataBean.extensions.devInfos.get(0);
                                semanticsResultBean.setDeviceId(info.id);
                                semanticsResultBean.setDeviceName(info.name);
                                semanticsResultBean.setDeviceRoomName(info.location);
                                semanticsResultBean.setDeviceHomeName(info.homeName);
                                semanticsResultBean.setDeviceIcon(info.icon);
                            }
                        }
                    }
                    if (null != mHandler) {
                        // Posted as 9103, which reaches handleSemanticsResult with useNlgText
                        // false, so the ttsUrl is spoken.
                        Message message = mHandler.obtainMessage(9103);
                        message.obj = new Result(semanticsResultBean);
                        mHandler.sendMessage(message);
                    }
                } else {
                    mHandler.removeMessages(9104);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every code, handled or not, is also passed to the base handler at the end.
        L.i(TAG, "NewSpeechAssistantPresenter handleMessage msg.what=:::" + msg.what);
        switch (msg.what) {
            case 103:
                handleSemanticsError(msg);
                break;
            // 9211 is handled like an initialization timeout
            case 1025:
            // 9211 and the 1025 init timeout both dismiss the loading dialog, remove the timer and
            // show the network error.
            case 9211:
                L.e(TAG, "init failed detail=" + msg.what);
                LoadingDialogUtils.dismiss();
                mHandler.removeMessages(1025);
                showNetworkError();
                break;
            case 9200:
                view.clearContent();
                stopHelper();
                break;
            // Init succeeded: the timer is cleared and the view begins listening.
            case 9210:
                LoadingDialogUtils.dismiss();
                mHandler.removeMessages(1025);
                view.startListening();
                break;
            // The listening timeout ends the session through finishSession.
            case 9203:
                mHandler.removeMessages(9203);
                finishSession();
                break;
            case 9202:
                mHandler.removeMessages(9203);
                break;
            case 9204:
                mHandler.removeMessages(9203);
                break;

            // Recognized text arrived, so the pending error and timeout messages are dropped,
            // including the 9217 recognition timeout.
            case 9212:
                mHandler.removeMessages(9216);
                mHandler.removeMessages(9090);
                mHandler.removeMessages(1025);
                mHandler.removeMessages(9215);
                mHandler.removeMessages(9217);
                handleTextMessage(msg);
                break;

            // Processed only in Chinese-domestic mode; otherwise the response is dropped. Unlike
            // 9212, the 9217 timeout is not removed here.
            case 9102:
                if (AssistantHelper.isChineseDomestic()) {
                    mHandler.removeMessages(9216);
                    mHandler.removeMessages(9090);
                    mHandler.removeMessages(1025);
                    mHandler.removeMessages(9215);
                    Result result = (Result) msg.obj;
                    Response response = (Response) result.getObj();
                    if (response != null) {
                        handleResponse(response);
                    }
                }
                break;
            // Arms a 10-second recognition timeout as 9217, carrying the voice_time_error text in
            // a Result.
            case 9214:
                Message m5 = mHandler.obtainMessage(9217);
                m5.obj = new Result("9217", context.getString(R.string.voice_time_error));
                mHandler.sendMessageDelayed(m5, 10000);
                break;
            case 9103:
                handleSemanticsResult(msg, false);
                break;
            case 11002:
                handleFinished(msg);
                break;
            case 11003:
                handleSemanticsResult(msg, true);
                break;
            case 11001: {
                Result result = (Result) msg.obj;
                LogFacade.debug(TAG, "result:" + result.getObj());
                if (result.getObj() instanceof ArrayList<?>) {
                    ArrayList<String> tips = (ArrayList<String>) result.getObj();
                    view.showTips(tips);
                }
            }
            break;
            case 11008:
                handleArrayResult(msg);
                break;
            // 11004 and 11005 record new feedback; 11006 and 11007 below record changed feedback.
            case 11004:
            case 11005:
                updatePraiseStats(msg);
                ToastUtil2.showToast(context, context.getString(R.string.ty_speech_assisant_thank_feedback));
                break;
            case 11006:
            case 11007:
                updatePraiseStats(msg);
                ToastUtil2.showToast(context, context.getString(R.string.ty_speech_assisant_modify_feedback_success));
                break;
            case 9302:
                handleRecognizeFailure(msg);
                break;
            // Removes the pending 9217 so that the failure reply is not shown twice.
            case 9216:
                mHandler.removeMessages(9217);
                handleRecognizeFailure(msg);
                break;

            // The timeout is turned into a 9216 failure.
            case 9104:
                L.e(TAG, "websocket IDENTIFY_VOICE_TIME_OUT code=" + msg.what);
                sendResult(9216, "9216", context.getString(R.string.voice_time_error));
                break;

            case 9217:
                L.e(TAG, "voice recognise time out !!!");
                mHandler.removeMessages(9217);
                handleRecognizeFailure(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Recounts the whole map on each call. For example, {a:true, b:false, c:true} stores a praise
     * count of 2 and a trample count of 1.
     */
    public final void updatePraiseStats(Message msg) {
        if (null != msg) {
            Result result = (Result) msg.obj;
            if (null != result && result.getObj() instanceof ChatPraiseBean) {
                ChatPraiseBean bean = (ChatPraiseBean) result.getObj();
                praiseStates.put(bean.getMessageId(), bean.getIsPraise());
            }
        }
        int praise = 0;
        int trample = 0;
        for (Boolean aBoolean : praiseStates.values()) {
            if (aBoolean) {
                praise = praise + 1;
            } else {
                trample = trample + 1;
            }
        }
        AssistantHelper.setLastChatPraiseCount(praise);
        AssistantHelper.setLastChatTrampleCount(trample);
    }

    /**
     * Called when TTS starts and on 9200. cancelHelper below runs when speech ends, fails or is
     * cancelled.
     */
    public final void stopHelper() {
        if (null == speechHelper) {
            return;
        }
        speechHelper.stop();
    }

    public final void cancelHelper() {
        if (null == speechHelper) {
            return;
        }
        speechHelper.cancel();
    }
}
