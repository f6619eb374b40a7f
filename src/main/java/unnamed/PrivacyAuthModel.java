/*
 * Privacy authorization model for two choices, data analysis and marketing push. g8 turns a server
 * authorization bean into the choice beans to display, using defaults read from ConfigStore and
 * app resources. T5 reports a status map to statistics and sends it to the message service. On
 * success it stores the values locally, notifies the listener with code 3 and refreshes the
 * authorization service. The checked flags and dataAuthOff are shared state that the resolve
 * methods read and write, so loadDefaultAuthValues has to run before them.
 */
package unnamed;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.R;
import com.tuya.smart.R;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.bean.AuthChoiceBean;
import com.tuya.smart.privacy.setting.bean.AuthState;
import com.tuya.smart.privacy.setting.model.IAdvancedAuthModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.privacy.AuthorizationType;
import com.tuya.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacyAuthModel extends BaseModel implements IAdvancedAuthModel {
    /**
     * Both checked flags start true and stay so until loadDefaultAuthValues replaces them.
     */
    public boolean dataAnalysisChecked = true;
    public boolean marketingPushChecked = true;
    /**
     * Written by buildAuthChoices and resolveDataAuthState; resolveMarketingPushState reads it to
     * decide whether push is disabled.
     */
    public boolean dataAuthOff = true;
    public StatService statService = ((StatService) ServiceLocator.instance().getService(StatService.class.getName()));

    public PrivacyAuthModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override // com.tuya.smart.privacy.setting.model.IAdvancedAuthModel
    public void T5(Map<AuthorizationType, Boolean> statusMap) {
        // Statistics are optional; without the service the update still goes to the server.
        if (this.statService != null) {
            this.statService.v1("ty_g55qq1ptkcu733r3qm54wk14mfa1xfpj", toStatParams(statusMap));
        }
        new StringBuilder().append("updateAuthStatus params: ").append(statusMap);
        ITuyaMessage messageInstance = getMessageService();
        // Without the personal center plugin nothing is sent and no result reaches the listener.
        if (messageInstance != null) {
            messageInstance.updatePrivacyAuthorizationStatus(statusMap, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    NetworkErrorUtils.handleNetworkErrorDetail(PrivacyAuthModel.this.mContext, code, error);
                }

                @Override
                public void onSuccess() {
                    // Local preferences change only after the server accepts the update, so a
                    // failed request leaves them as they were.
                    PrivacyAuthModel.this.saveAuthPreferences(statusMap);
                    PrivacyAuthModel.this.resultSuccess(3, null);
                    PrivacyAuthModel.this.refreshAuthService();
                }
            });
        }
    }

    public final List<AuthChoiceBean> buildAuthChoices(PrivacyAuthorizationBean singlePrivacyAuthBean) {
        // Defaults load first because the resolve methods and the default list both read the
        // checked flags.
        loadDefaultAuthValues();
        // No bean, no status map, or a bean flagged as having default values all yield the two
        // default choices.
        if (singlePrivacyAuthBean == null || singlePrivacyAuthBean.getStatusMap() == null || singlePrivacyAuthBean.isHasDefaultValue()) {
            return defaultAuthChoices();
        }
        List<AuthChoiceBean> templateList = new ArrayList<>();
        Map<AuthorizationType, Boolean> statusMap = singlePrivacyAuthBean.getStatusMap();
        for (Map.Entry<AuthorizationType, Boolean> entry : statusMap.entrySet()) {
            // A true entry adds no choice and, for data authorization, only clears dataAuthOff;
            // choices come from false entries alone. Order matters: with the data default off, a
            // false data entry seen before push sets dataAuthOff and makes push DISABLED, while a
            // true data entry lets push follow its own default. With both defaults on,
            // {DATA=false, MARKETING=false} gives data CHECKED and push CHECKED, in map order.
            if (entry.getValue().booleanValue()) {
                if (AuthorizationType.DATA_AUTHORIZATION == entry.getKey()) {
                    this.dataAuthOff = false;
                }
            } else if (AuthorizationType.DATA_AUTHORIZATION == entry.getKey()) {
                templateList.add(createDataAuthChoice(resolveDataAuthState(entry.getValue().booleanValue())));
            } else if (AuthorizationType.MARKETING_PUSH == entry.getKey()) {
                templateList.add(createMarketingPushChoice(resolveMarketingPushState(entry.getValue().booleanValue())));
            }
        }
        return templateList;
    }

    @Override // com.tuya.smart.privacy.setting.model.IAdvancedAuthModel
    public List<AuthChoiceBean> g8(PrivacyAuthorizationBean singlePrivacyAuthBean) {
        return buildAuthChoices(singlePrivacyAuthBean);
    }

    public final Map toStatParams(Map<AuthorizationType, Boolean> statusMap) {
        // Maps each known type to the string 1 or 0 and skips other types; for example
        // {MARKETING_PUSH=true, DATA_AUTHORIZATION=false} gives pushService=1 and dataAnalysis=0.
        Map<String, String> params = new HashMap<>(2);
        for (Map.Entry<AuthorizationType, Boolean> entry : statusMap.entrySet()) {
            switch (entry.getKey()) {
                case MARKETING_PUSH:
                    params.put("pushService", String.valueOf(entry.getValue().booleanValue() ? 1 : 0));
                    break;
                case DATA_AUTHORIZATION:
                    params.put("dataAnalysis", String.valueOf(entry.getValue().booleanValue() ? 1 : 0));
                    break;
            }
        }
        return params;
    }

    /**
     * Always returns the data choice first, then the push choice.
     */
    public final List<AuthChoiceBean> defaultAuthChoices() {
        AuthState marketPushState;
        List<AuthChoiceBean> typeList = new ArrayList<>(2);
        AuthChoiceBean dataBean = createDataAuthChoice(this.dataAnalysisChecked ? AuthState.CHECKED : AuthState.UNCHECKED);
        // Push can be chosen only while data analysis is on: both defaults on give CHECKED, data
        // alone gives UNCHECKED, and data off gives DISABLED.
        if (this.dataAnalysisChecked && this.marketingPushChecked) {
            marketPushState = AuthState.CHECKED;
        } else if (this.dataAnalysisChecked) {
            marketPushState = AuthState.UNCHECKED;
        } else {
            marketPushState = AuthState.DISABLED;
        }
        AuthChoiceBean pushBean = createMarketingPushChoice(marketPushState);
        typeList.add(dataBean);
        typeList.add(pushBean);
        return typeList;
    }

    /**
     * A true argument hides the data choice and marks data authorization as on by clearing
     * dataAuthOff; false sets dataAuthOff and shows the choice checked or unchecked according to
     * the default.
     */
    public final AuthState resolveDataAuthState(boolean isDataAnalysisOff) {
        AuthState dataAuthState;
        if (isDataAnalysisOff) {
            dataAuthState = AuthState.HIDDEN;
            this.dataAuthOff = false;
        } else {
            this.dataAuthOff = true;
            if (this.dataAnalysisChecked) {
                dataAuthState = AuthState.CHECKED;
            } else {
                dataAuthState = AuthState.UNCHECKED;
            }
        }
        return dataAuthState;
    }

    /**
     * A true argument hides the choice. With the data default on, this matches defaultAuthChoices;
     * with it off, push is DISABLED when dataAuthOff is set and otherwise follows its own default.
     */
    public final AuthState resolveMarketingPushState(boolean isMarketingPushOff) {
        if (isMarketingPushOff) {
            return AuthState.HIDDEN;
        }
        if (this.dataAnalysisChecked && this.marketingPushChecked) {
            return AuthState.CHECKED;
        }
        if (this.dataAnalysisChecked) {
            return AuthState.UNCHECKED;
        }
        if (this.dataAuthOff) {
            return AuthState.DISABLED;
        }
        if (this.marketingPushChecked) {
            return AuthState.CHECKED;
        }
        return AuthState.UNCHECKED;
    }

    /**
     * Title and tips come from string resources, and the type is the enum's value, so callers can
     * tell the two choice beans apart.
     */
    public final AuthChoiceBean createDataAuthChoice(AuthState authState) {
        AuthChoiceBean choiceBean = new AuthChoiceBean();
        choiceBean.setAuthTitle(this.mContext.getString(R.string.ty_authority_management_dataAuthorization_title));
        choiceBean.setAuthDesc(this.mContext.getString(R.string.ty_authority_management_dataAuthorization_tips));
        choiceBean.setType(AuthorizationType.DATA_AUTHORIZATION.getValue());
        choiceBean.setAuthState(authState);
        return choiceBean;
    }

    public final AuthChoiceBean createMarketingPushChoice(AuthState authState) {
        AuthChoiceBean choiceBean = new AuthChoiceBean();
        choiceBean.setAuthTitle(this.mContext.getString(R.string.ty_authority_management_marketingPush_title));
        choiceBean.setAuthDesc(this.mContext.getString(R.string.ty_authority_management_marketingPush_tips));
        choiceBean.setType(AuthorizationType.MARKETING_PUSH.getValue());
        choiceBean.setAuthState(authState);
        return choiceBean;
    }

    /**
     * Returns null when the plugin is not registered, and T5 checks for that.
     */
    public final ITuyaMessage getMessageService() {
        ITuyaPersonalCenterPlugin personalCenterPlugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (personalCenterPlugin == null) {
            return null;
        }
        return personalCenterPlugin.getMessageInstance();
    }

    public final void loadDefaultAuthValues() {
        // Each resource boolean is passed as the default value for its stored key.
        this.dataAnalysisChecked = ConfigStore.getBoolean("privacy_settings_data_analysis_checked", ServiceLocator.getApplication().getResources().getBoolean(R.bool.privacy_settings_data_analysis_checked));
        this.marketingPushChecked = ConfigStore.getBoolean("privacy_settings_personalized_push_checked", ServiceLocator.getApplication().getResources().getBoolean(R.bool.privacy_settings_personalized_push_checked));
        new StringBuilder().append("ngDefaultDataAuth:").append(this.dataAnalysisChecked).append(", ngDefaultMarketPush:").append(this.marketingPushChecked);
    }

    public final void saveAuthPreferences(Map<AuthorizationType, Boolean> params) {
        for (Map.Entry<AuthorizationType, Boolean> entry : params.entrySet()) {
            // A null entry ends the loop, so later entries are not saved.
            if (entry == null) {
                return;
            }
            if (AuthorizationType.DATA_AUTHORIZATION == entry.getKey()) {
                PrivacyPreferences.setDataAnalysis(entry.getValue());
            } else if (AuthorizationType.MARKETING_PUSH == entry.getKey()) {
                PrivacyPreferences.setMarketingPush(entry.getValue());
            }
        }
    }

    public final void refreshAuthService() {
        AbsPrivacyAuthorizationService authorizationService = ServiceLocator.findService(AbsPrivacyAuthorizationService.class.getName());
        // Skipped when the service cannot be found.
        if (authorizationService != null) {
            authorizationService.w1();
        }
    }

    @Override
    public void onDestroy() {
    }
}
