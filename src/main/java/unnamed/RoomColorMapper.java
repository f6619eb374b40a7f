/*
 * Derives a label position for each named room from a map bitmap and keeps the resulting list for
 * drawing. The manager's callback (for the matching map id) and setMapBitmap both schedule
 * buildRoomProperties on a background thread. That method scans every pixel, averages the
 * positions of each colour, matches colours to the rooms from SweeperMapStateManager and replaces
 * roomProperties with the result. PropRenderer renders that list and calls back to refresh the
 * IPropView. buildRoomProperties, toggleDefaultOrder and refreshPropView all hold the same lock,
 * so a rebuild, an order change and a view refresh never overlap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.ColorDistributionInfo;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.property.IPropView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomColorMapper implements SweeperMapStateManager.LaserMapRefreshListener {
    public Context context;
    public IPropView propView;
    public Bitmap mapBitmap;
    public Bitmap colorBitmap;
    public Matrix matrix = new Matrix();
    public String mapId;
    public volatile boolean needsRefresh = false;
    public Object lock = new Object();
    public long mapArea = 0;
    public PropRenderer propRenderer;
    /**
     * Each build merges into this map and nothing clears it, so entries for rooms from earlier
     * builds remain. toggleDefaultOrder also writes order changes into it.
     */
    public HashMap<String, RoomColorInfo> roomColors = new HashMap<>();
    public CopyOnWriteArrayList<RoomPropertyInfo> roomProperties;

    public RoomColorMapper(Context context, IPropView propView) {
        this.context = context;
        this.propView = propView;
        // density is static, so each new instance overwrites the value for every renderer.
        PropRenderer.density = DensityUtil3.dpToPx(context, 16f);
        propRenderer = new PropRenderer();
        roomProperties = new CopyOnWriteArrayList<>();
        // The instance passes itself to SweeperMapStateManager.u().R, and a(String) below is the
        // listener method it implements.
        SweeperMapStateManager.u().R(this);
    }

    public final void refreshPropView() {
        synchronized (lock) {
            propView.refresh();
        }
    }

    /**
     * Copies by a Java serialization round trip, so the object and everything it reaches must be
     * Serializable. Any exception is printed and null is returned.
     */
    public static <T extends Serializable> T deepCopy(T object) {
        T result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.close();

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = (T) objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void markDirty() {
        needsRefresh = true;
    }

    @Override
    public void a(String s) {
        // TextUtils.equals treats two nulls as equal, so when no map id is set, a null id still
        // triggers a rebuild.
        if (!TextUtils.equals(mapId, s)) return;
        scheduleMapRefresh();
    }

    public void onBitmapUpdated(Bitmap bitmap) {
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setMapBitmap(Bitmap bitmap) {
        this.mapBitmap = bitmap;
        // setMapId does not schedule a rebuild; only a new bitmap or a matching callback does. The
        // id should therefore be set before the bitmap, since the build reads the room data for
        // mapId.
        scheduleMapRefresh();
    }

    public void scheduleMapRefresh() {
        // The rebuild runs off the calling thread, and the lock in buildRoomProperties keeps two
        // scheduled rebuilds from running at once.
        Schedulers2.getCachedScheduler().execute(new Runnable() {
            @Override
            public void run() {
                buildRoomProperties();
            }
        });
    }

    public final void buildRoomProperties() {
        synchronized (lock) {
            if (mapBitmap == null) {
                return;
            }
            // A 1x1 bitmap is skipped the same way as a missing one.
            if (mapBitmap.getHeight() == 1 && mapBitmap.getWidth() == 1) return;
            if (matrix == null) {
                return;
            }
            mapArea = mapBitmap.getWidth() * mapBitmap.getHeight();
            // The room data is deep-copied so this build works on its own snapshot instead of the
            // manager's objects.
            HashMap<String, RoomColorInfo> colors = RoomColorMapper.deepCopy(SweeperMapStateManager.u().D(mapId));
            roomColors.putAll(colors);
            // An ARGB_8888 copy gives getPixel a full ARGB int per pixel. -1, which is opaque
            // white in that format, counts as background.
            colorBitmap = mapBitmap.copy(Bitmap.Config.ARGB_8888, false);
            CopyOnWriteArrayList<RoomPropertyInfo> list = new CopyOnWriteArrayList<>();

            // A single copy of the current matrix is shared by every RoomPropertyInfo built in
            // this pass.
            Matrix matrix2 = new Matrix(this.matrix);
            // Sum up the coordinates and count of every non-white color to find each room's center
            HashMap<Integer, ColorDistributionInfo> map = new HashMap<>();
            // Example: a colour found at (2,3) and (4,5) ends with sums x=6, y=8 and num=2, so its
            // location below becomes (3,4).
            for (int i = 0; i < colorBitmap.getWidth(); i++) {
                for (int j = 0; j < colorBitmap.getHeight(); j++) {
                    int k = colorBitmap.getPixel(i, j);
                    if (k != -1) {
                        if (map.containsKey(k)) {
                            ColorDistributionInfo info = map.get(k);
                            info.setX(info.getX() + i);
                            info.setY(info.getY() + j);
                            info.setNum(info.getNum() + 1);
                        } else {
                            map.put(k, new ColorDistributionInfo(i, j, 1));
                        }
                    }
                }
            }

            // Each colour is matched to the first room, in map iteration order, that has a name or
            // properties and whose normal or highlight colour parses to that pixel value.
            // Color.parseColor throws on a malformed colour string.
            for (Map.Entry<Integer, ColorDistributionInfo> entry : map.entrySet()) {
                Iterator<String> iterator2 = colors.keySet().iterator();
                while (iterator2.hasNext()) {
                    String key = iterator2.next();
                    RoomColorInfo roomColorInfo = colors.get(key);
                    if ((!TextUtils.isEmpty(roomColorInfo.getName()) || (roomColorInfo.getRoomProperty() != null && roomColorInfo.getRoomProperty().size() > 0))
                            && (entry.getKey() == Color.parseColor(roomColorInfo.getNormalColor()) || entry.getKey() == Color.parseColor(roomColorInfo.getHighlightColor()))) {
                        RoomPropertyInfo tempRoodProperty = null;
                        for (RoomPropertyInfo roomPropertyInfo : list) {
                            if (TextUtils.equals(roomPropertyInfo.getRoomId(), key) && (!TextUtils.isEmpty(roomColorInfo.getName()) || (roomColorInfo.getRoomProperty() != null && roomColorInfo.getRoomProperty().size() > 0))) {
                                tempRoodProperty = roomPropertyInfo;
                                break;
                            }
                        }
                        // If both of a room's colours appear in the bitmap, the entry made from
                        // the earlier colour is removed and replaced. One entry per room remains,
                        // and which colour's centre wins depends on HashMap order.
                        if (tempRoodProperty != null) {
                            list.remove(tempRoodProperty);
                        }
                        RoomPropertyInfo roomProperties = new RoomPropertyInfo();
                        roomProperties.setDefaultOrder(roomColorInfo.getDefaultOrder());
                        roomProperties.setRoomId(key);
                        roomProperties.setExtend(roomColorInfo.getExtend());
                        roomProperties.setMatrix(matrix2);
                        ColorDistributionInfo value = entry.getValue();
                        roomProperties.setLocation(new PointF(value.getX() / value.getNum(), value.getY() / value.getNum()));
                        roomProperties.setRoomProperty(roomColorInfo.getRoomProperty());
                        roomProperties.setRoomPropertyStyle(roomColorInfo.getRoomPropertyStyle());
                        roomProperties.setFoldable(roomColorInfo.isFoldable());
                        roomProperties.setRoomPropertyBgColor(roomColorInfo.getRoomPropertyBgColor());
                        roomProperties.setRoomPropertyTextColor(roomColorInfo.getRoomPropertyTextColor());
                        roomProperties.setRoomNameTextColor(roomColorInfo.getRoomNameTextColor());
                        roomProperties.setName(roomColorInfo.getName());
                        list.add(roomProperties);
                        // Stops at the first matching room, so each colour yields at most one
                        // entry.
                        break;
                    }
                }
            }
            // The list is swapped whole instead of edited, so readers of getRoomProperties get
            // either the complete old list or the complete new one.
            roomProperties = list;
            // The render callback goes through refreshPropView, which takes the lock again. Java
            // monitors are reentrant, so this also works if the callback runs while this block
            // still holds the lock.
            propRenderer.render(list, context, new ILoadIconBitmap() {
                @Override
                public void a() {
                    refreshPropView();
                }
            });
        }
    }

    public Long getMapArea() {
        return mapArea;
    }

    public HashMap<String, RoomColorInfo> getRoomColors() {
        return roomColors;
    }

    public CopyOnWriteArrayList<RoomPropertyInfo> getRoomProperties() {
        return roomProperties;
    }

    public boolean isRendererReady() {
        return propRenderer.ready;
    }

    /**
     * A positive order is cleared to 0, and every higher order moves down by one. An order of 0 or
     * less becomes the current maximum plus one. Example: with A=1, B=2 and C=3, toggling B gives
     * B=0 and C=2, and toggling B again gives B=3. Each change is mirrored into roomColors, and an
     * unknown room id or an empty list changes nothing and skips the refresh.
     */
    public void toggleDefaultOrder(String roomId) {
        synchronized (lock) {
            if (ListUtils.isEmpty(roomProperties)) {
                return;
            }
            RoomPropertyInfo temp = null;
            int maxDefaultOrder = 0;
            for (RoomPropertyInfo roomPropertyInfo : roomProperties) {
                if (TextUtils.equals(roomPropertyInfo.getRoomId(), roomId)) {
                    temp = roomPropertyInfo;
                }
                if (roomPropertyInfo.getDefaultOrder() > maxDefaultOrder) {
                    maxDefaultOrder = roomPropertyInfo.getDefaultOrder();
                }

            }

            if (temp == null) {
                return;
            }
            int tDefaultOrder = temp.getDefaultOrder();
            if (tDefaultOrder > 0) {
                temp.setDefaultOrder(0);
                String tempId = temp.getRoomId();

                if (roomColors != null && roomColors.containsKey(tempId)) {
                    roomColors.get(tempId).setDefaultOrder(0);
                }

                for (RoomPropertyInfo roomPropertyInfo : roomProperties) {
                    if (roomPropertyInfo.getDefaultOrder() > tDefaultOrder) {
                        int defaultOrder = roomPropertyInfo.getDefaultOrder() - 1;
                        roomPropertyInfo.setDefaultOrder(defaultOrder);
                        tempId = roomPropertyInfo.getRoomId();

                        if (roomColors != null && roomColors.containsKey(tempId)) {
                            roomColors.get(tempId).setDefaultOrder(defaultOrder);
                        }
                    }
                }
            } else {
                int newOrder = maxDefaultOrder + 1;
                temp.setDefaultOrder(newOrder);
                String tempId = temp.getRoomId();
                if (roomColors != null && roomColors.containsKey(tempId)) {
                    roomColors.get(tempId).setDefaultOrder(newOrder);
                }
            }
            // The lock is already held here, so the view is refreshed directly instead of through
            // refreshPropView.
            propView.refresh();
        }
    }
}
