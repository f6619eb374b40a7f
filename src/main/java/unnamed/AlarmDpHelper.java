package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.Arrays;

/** Timers on a device's data points: the data point a timer sets, and the timer page for it. */
public final class AlarmDpHelper {
    private AlarmDpHelper() {
    }

    /** A switch data point a timer can set: on (true) or off (false), with the given current state (1 on, 0 off). */
    public static AlarmDpBean createAlarmDpBean(String dpId, String name, String onText, String offText, int state) {
        AlarmDpBean bean = new AlarmDpBean();
        bean.setDpId(dpId);
        bean.setDpName(name);
        bean.setRangeKeys(Arrays.asList(true, false));
        bean.setRangeValues(Arrays.asList(onText, offText));
        bean.setRealSelected(state == 1 ? 0 : 1);
        return bean;
    }

    /** Opens the device's timer list for the given data points (JSON list of AlarmDpBean), its timers kept under taskName. */
    public static void openAlarmDpSetting(Context context, String devId, String dps, String taskName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_devid", devId);
        bundle.putString("extra_dp", dps);
        bundle.putString("extra_task_name", taskName);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(context, "alarm", bundle));
    }

    /**
     * A rectangle on the screen (pixels) as a region in percent of the picture: the screen is the
     * picture's reference size (wScale x 100 by hScale x 100) times the scale factors.
     */
    public static CameraMotionDesignatedScreenBean.Region buildRegion(int left, int top, int right, int bottom,
            float scaleX, float scaleY, float wScale, float hScale) {
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(left / scaleX / wScale);
        region.setY(top / scaleY / hScale);
        region.setXlen((right - left) / scaleX / wScale);
        region.setYlen((bottom - top) / scaleY / hScale);
        return region;
    }

    /** A region back on the screen, the other way of buildRegion: left, top, right and bottom in pixels. */
    public static int[] toScreenRect(CameraMotionDesignatedScreenBean.Region region, float scaleX, float scaleY,
            float wScale, float hScale) {
        int left = Math.round(region.getX() * wScale * scaleX);
        int top = Math.round(region.getY() * hScale * scaleY);
        int right = Math.round((region.getX() + region.getXlen()) * wScale * scaleX);
        int bottom = Math.round((region.getY() + region.getYlen()) * hScale * scaleY);
        return new int[]{left, top, right, bottom};
    }
}
