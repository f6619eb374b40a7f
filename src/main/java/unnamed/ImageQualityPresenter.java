package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The image quality page of a camera: HD (level 4) or SD (level 2). The chosen level is kept under
 * "image_quality_hd_" + the camera's id, where the settings row (ImageQualityItem) reads it.
 */
public class ImageQualityPresenter extends BasePresenter4 {
    public static final String ID_HD = "image_quality_hd";
    public static final String ID_SD = "image_quality_sd";

    public final IBaseListView view;
    public final String devId;
    public int quality;

    public ImageQualityPresenter(Context context, IBaseListView view, String devId, int quality) {
        super(context);
        this.view = view;
        this.devId = devId;
        this.quality = quality;
        view.updateSettingList(items());
    }

    public List<IDisplayableItem> items() {
        boolean hd = quality != 2;
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckItem(ID_HD, mContext.getString(StringRes10.ipc_basic_image_quality_hd), NormaItem.LOCATE.START, hd));
        list.add(DelegateUtil.generateCheckItem(ID_SD, mContext.getString(StringRes10.ipc_basic_image_quality_sd), NormaItem.LOCATE.END, !hd));
        return list;
    }

    public void checkItem(String id, boolean checked) {
        if (checked) {
            quality = ID_SD.equals(id) ? 2 : 4;
            KeyValueStore.putInt("image_quality_hd_" + devId, quality);
        }
        view.updateSettingList(items());
    }
}
