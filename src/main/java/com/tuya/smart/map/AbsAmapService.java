package com.tuya.smart.map;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel;

/**
 * The Amap (domestic) map module's service: it builds the map model and the address search model that
 * answer on the given handler. The map screens look it up by this class's name.
 */
public abstract class AbsAmapService extends MallServiceApi {
    public abstract IMapModel<Fragment> createMapModel(Context context, SafeHandler safeHandler);

    public abstract IMapSearchAddressModel createSearchAddressModel(Context context, SafeHandler safeHandler);
}
