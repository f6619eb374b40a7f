/*
 * Passes navigation-bar commands from the plugin channel to the object that implements
 * NavigationBarProtocol for the current page. getNavigationBarProtocol finds that target on every
 * call, so each command acts on whatever activity or fragment is current at that moment. Each
 * command then hands the protocol a voidCallBack, which turns the protocol's success or failure
 * into calls on the channel callbacks. When no target is found, a command returns without calling
 * either callback. setNavigationBarColor also checks its parameters and converts the animation
 * settings before delegating.
 */
package com.tuya.smart.plugin.tyuninavigationbarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.UniCallbackUtils;
import com.tuya.android.universal.base.UniPluginBase;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.tuya.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarColorAnimationInfo;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarColorParams;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarLoadingParams;

import java.util.List;

import unnamed.UniContext;

@Keep
public class TYUniNavigationBarManager extends UniPluginBase implements ITYUniNavigationBarManagerSpec {

    private static final String TAG = "TYUniNavigationBarManager";

    public TYUniNavigationBarManager(UniContext uniContext) {
        super(uniContext);
    }

    /**
     * The activity itself wins if it implements the protocol. Otherwise the fragments of a
     * FragmentActivity are scanned in the fragment manager's list order. Null is returned when
     * nothing qualifies, for a plain Activity, or when the context has no activity, since
     * instanceof is false for null.
     */
    public NavigationBarProtocol getNavigationBarProtocol() {
        Activity activity = getUniContext().getActivity();
        if (activity instanceof NavigationBarProtocol) {
            return (NavigationBarProtocol) activity;
        } else if (activity instanceof FragmentActivity) {
            // Look for the fragment hosting this page
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                // A fragment must implement both interfaces and match this context's page id.
                // Other fragments in the same activity that implement the protocol are skipped, so
                // the command reaches only this page's bar.
                if (fragment instanceof NavigationBarProtocol && fragment instanceof IUniScrollManagerSpec &&
                        ((IUniScrollManagerSpec) fragment).matchesPage(getUniContext().getPageId())) {
                    return (NavigationBarProtocol) fragment;
                }
            }
        }
        // Every command method checks for this null result and returns early when it gets it.
        return null;
    }

    @Override
    public void hideHomeButton(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback) {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
        // When there is no target, the method returns silently. Neither successCallback nor
        // failCallback fires, so a caller waiting on them gets no answer.
        if (navigationBarProtocol == null) {
            return;
        }

        // The adapter forwards the protocol's outcome, so the success or failure comes from the
        // protocol, not from this method.
        navigationBarProtocol.hideHomeButton(voidCallBack(successCallback, failCallback));
    }

    @Override
    public void hideNavigationBarLoading(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback) {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
        if (navigationBarProtocol == null) {
            return;
        }
        navigationBarProtocol.hideNavigationBar(voidCallBack(successCallback, failCallback));
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setNavigationBarColor(NavigationBarColorParams singlePageParams, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback) {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
        if (navigationBarProtocol == null) {
            return;
        }
        // The parameters are logged before validation, so rejected calls are traced as well.
        Log.e(TAG, "setNavigationBarColor:" + "singlePageParams=" + JSON.toJSONString(singlePageParams));
        // Null parameters are reported through the same adapter, so failCallback receives the
        // usual "fail" result.
        if (singlePageParams == null) {
            voidCallBack(successCallback, failCallback).fail();
            return;
        }
        try {
            // When no animation is given, this stays null and null is passed on, which asks the
            // protocol for a change without animation.
            AnimPropObject animPropObject = null;
            if (singlePageParams != null && singlePageParams.animation != null) {
                // A missing duration defaults to 100; otherwise the Long is widened. For example,
                // 300L becomes 300.0. The bean's own default is 0L, so 100 applies only when the
                // field was set to null.
                double duration = singlePageParams.animation.duration == null ? 100 : ((double) singlePageParams.animation.duration);
                // Enum valueOf matches names exactly, including case. A name that matches no
                // constant throws IllegalArgumentException, which the catch below turns into a
                // failure.
                animPropObject = new AnimPropObject(TimingFunc.valueOf(singlePageParams.animation.timingFunc), duration);
            }
            navigationBarProtocol.setNavigationBarStyle(singlePageParams.frontColor,
                    singlePageParams.backgroundColor,
                    animPropObject,
                    voidCallBack(successCallback, failCallback));
        } catch (IllegalArgumentException e) {
            // When the exception is caught, setNavigationBarStyle is never called. The error is
            // printed, logged and reported to failCallback.
            e.printStackTrace();
            Log.e(TAG, "setNavigationBarColor:" + e.toString());
            voidCallBack(successCallback, failCallback).fail();
        }
    }

    @Override
    public void setNavigationBarTitle(NavigationBarLoadingParams titleObject, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback) {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
        if (navigationBarProtocol == null) {
            return;
        }
        // Only the title string is passed on; the rest of the params object is not used.
        navigationBarProtocol.setNavigationBarTitle(titleObject.title, voidCallBack(successCallback, failCallback));
    }

    @Override
    public void showNavigationBarLoading(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback) {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
        if (navigationBarProtocol == null) {
            return;
        }
        navigationBarProtocol.showNavigationBar(voidCallBack(successCallback, failCallback));
    }


    /**
     * Adapts protocol results to the channel callbacks. Success sends an empty successful
     * TYPluginResult; failure sends one with errorMsg "fail". Both callbacks must be non-null.
     */
    public VoidCallBack voidCallBack(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback) {
        // Each call builds a new adapter bound to that call's pair of callbacks. Results from one
        // command therefore cannot reach another command's callbacks.
        return new VoidCallBack() {
            @Override
            public void success() {
                UniCallbackUtils.success(successCallback);
            }

            @Override
            public void fail() {
                TYPluginResult pluginResult = new TYPluginResult();
                pluginResult.errorMsg = "fail";
                failCallback.onResult(pluginResult);
            }

            @Override
            public void complete() {

            }
        };
    }
}
