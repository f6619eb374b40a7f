/*
 * Declares what a speech assistant view must offer: loading and listening state, clearing, and
 * rendering of a message, images, plain text, tip strings or a semantics result. The interface
 * fixes no call order.
 */
package com.tuya.smart.speech.view;

import com.tuya.smart.speech.api.bean.MessageBean;
import com.tuya.smart.speech.bean.SemanticsResultBean;
import com.tuya.smart.speech.bean.SpeechAssistantImageBean;

import java.util.ArrayList;
import java.util.List;

public interface ISpeechAssisantView {

    void showLoading();

    void hideLoading();

    void clearContent();

    void startListening();

    void stopListening();

    void showMessage(MessageBean messageBean);
    void showImages(ArrayList<SpeechAssistantImageBean> data);
    void showText(String text);

    /**
     * Reports whether the view is currently in its listening state.
     */
    boolean isListening();
    void showTips(List<String> list);
    void showSemanticsResult(SemanticsResultBean item);

}
