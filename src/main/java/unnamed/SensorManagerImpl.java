package unnamed;

import android.content.Context;

import com.tuya.smart.sensors.api.ISensorManager;

/** The sensor manager SensorsService builds: one sensor type drawn on a canvas of the given width. */
public class SensorManagerImpl implements ISensorManager {
    private final Context context;
    private final String type;
    private final int canvasWidth;

    public SensorManagerImpl(Context context, String type, int canvasWidth) {
        this.context = context;
        this.type = type;
        this.canvasWidth = canvasWidth;
    }
}
