// Stand-in for the camera settings library's cross-line area page contract (outside library): the
// model reads the camera's areas sized to the picture and saves them; the page shows the snapshot
// and the areas, and closes once they are saved.
package com.tuya.smart.ipc.panelmore.contract;

import android.graphics.Bitmap;

import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CameraOutOffBoundsSetContract {
    interface Model {
        void getData(int width, int height, Function1<List<CameraPolygonDetectionAreaBean>, Unit> callback);

        void save();
    }

    interface View {
        void showNapShot(Bitmap bitmap);

        void showDetectionAreas(List<CameraPolygonDetectionAreaBean> items);

        void finish();
    }
}
