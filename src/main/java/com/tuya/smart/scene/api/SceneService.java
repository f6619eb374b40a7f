package com.tuya.smart.scene.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.api.service.MallServiceApi;

/** The scene module's service for the home page: a header of the home's scenes, found by this class's name. */
public abstract class SceneService extends MallServiceApi {
    public abstract View createSceneView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean attach);

    public abstract void refreshScenes(Activity activity);

    public abstract void destroy(Activity activity);
}
