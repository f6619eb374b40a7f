package com.tuya.smart.speechpush.api;

import com.tuya.smart.api.service.MallServiceApi;

/**
 * 语音助手接口
 *
 */
public abstract class AlexaSystemService extends MallServiceApi {

    /**
     * 语音助手配置语言
     * @param c_formattedLocale 语言代码
     * @param c_SystemLName 使用alexa的国家代码
     * @param languageCallBack 结果回调
     */
    public abstract void setLanguage(String c_formattedLocale, String c_SystemLName, LanguageCallBack languageCallBack);

    /**
     * Alexa登出
     * @param c_formattedLocale 语言代码
     * @param signOutCallBack alexa登出回调
     */
    public abstract void signOut(String c_formattedLocale, SignOutCallBack signOutCallBack);

    /**
     * Result of setLanguage. Implementations receive either onSuccess with a message, or onFailure
     * with an error code and message.
     */
    public interface LanguageCallBack {
        void onSuccess(String msg);

        void onFailure(String code, String msg);
    }

    public interface SignOutCallBack {

        /**
         * 登出成功
         * @param s 结果
         */
        void onSuccess(String s);

        /**
         * 登出失败
         * @param errorCode 错误码
         * @param errorMsg 错误描述
         */
        void onFailure(String errorCode, String errorMsg);
    }
}
