/*
 * Map presenter for fragment-based map views that, for each supported map provider, asks that
 * provider's service to build the map model. All three factory methods pass the presenter's own
 * context and handler, so every model gets the same ones whichever provider is chosen.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.AbsHWmapService;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.presenter.BaseMapPresenter;
import com.tuya.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

public class MapModelPresenter extends BaseMapPresenter<Fragment> {
    public MapModelPresenter(Context context, IMapView iMapView) {
        super(context, iMapView);
    }

    @Override
    public IMapModel<Fragment> createAmapModel(@NonNull @NotNull AbsAmapService absAmapService) {
        return absAmapService.createMapModel(mContext, mHandler);
    }

    @Override
    public IMapModel<Fragment> createGoogleModel(@NonNull @NotNull AbsGoogleMapService absGoogleMapService) {
        return absGoogleMapService.createMapModel(mContext, mHandler);
    }

    /**
     * Unlike the other two factories this one is marked nullable, so callers must allow a null
     * model here.
     */
    @Nullable
    @Override
    public IMapModel<Fragment> createHuaweiModel(@NonNull AbsHWmapService absHWmapService) {
        return absHWmapService.createMapModel(mContext, mHandler);
    }
    
}
