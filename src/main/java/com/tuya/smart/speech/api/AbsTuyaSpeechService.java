/*
 * Declares a MallServiceApi service that builds an IChatModel from a context, a SafeHandler and a
 * LoaderManager; a null result must be handled by callers.
 */
package com.tuya.smart.speech.api;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.speech.api.model.IChatModel;

public abstract class AbsTuyaSpeechService extends MallServiceApi {
    @Nullable
    public abstract IChatModel createChatModel(Context context, SafeHandler handler, LoaderManager loaderManager);
}
