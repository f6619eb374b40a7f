/*
 * Abstract service with two operations. One runs a geocode search over a list of points for an
 * activity and reports through a listener. The other creates a fragment-based map model bound to a
 * context and a SafeHandler.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

public abstract class AbsHWmapService extends MallServiceApi {
    public abstract void searchGeocode(Activity activity, List<TuyaLatLonPoint> latLoneRangFirstPointList, final OnTuyaGeocodeSearchListener paramOnGeocodeSearchListener);
    public abstract IMapModel<Fragment> createMapModel(Context context, SafeHandler safeHandler);

}
