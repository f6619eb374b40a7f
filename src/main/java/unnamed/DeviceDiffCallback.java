/*
 * Tells DiffUtil how two snapshots of the device panel list differ. Rows count as the same item
 * when their ids are equal, and they skip a rebind only when the beans themselves are equal. Both
 * lists are kept as passed in, without copying, and are read by position.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.tuya.smart.control.bean.PanelDeviceBean;

import java.util.List;

public class DeviceDiffCallback extends DiffUtil.Callback {

    public List<PanelDeviceBean> oldDevices;
    public List<PanelDeviceBean> newDevices;

    public DeviceDiffCallback(List<PanelDeviceBean> oldDatas, List<PanelDeviceBean> newDatas) {
        this.oldDevices = oldDatas;
        this.newDevices = newDatas;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldDevices.get(oldPosition).equals(newDevices.get(newPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldDevices.get(oldPosition).getId().equals(newDevices.get(newPosition).getId());
    }

    @Override
    public int getNewListSize() {
        return newDevices.size();
    }

    @Override
    public int getOldListSize() {
        return oldDevices.size();
    }
}
