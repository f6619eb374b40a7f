// Stand-in for the Google map module's service (registered under AbsGoogleMapService in assets/modules.txt).
// Its map is a renderer (Google Maps) that is not rebuilt: GoogleMapModel shows a plain map of the place that
// the user moves to. The address search is the app's own Places search (unnamed.PlacesSearchProvider).
package com.tuya.smart.map.google;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel;

import unnamed.PlacesSearchProvider;

public class GoogleMapServiceImpl extends AbsGoogleMapService {
    @Override
    public IMapModel<Fragment> createMapModel(Context context, SafeHandler safeHandler) {
        return new GoogleMapModel(context, safeHandler);
    }

    @Override
    public IMapSearchAddressModel createSearchAddressModel(Context context, SafeHandler safeHandler) {
        return new PlacesSearchProvider(context, safeHandler);
    }
}
