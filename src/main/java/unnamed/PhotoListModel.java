/*
 * Holds the face photos shown in a list as FacePhotoItem copies, plus the index of the current
 * one. setPhotos replaces the contents, and getCurrentName reads the entry at curIndex.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotoListModel extends BaseModel {

    /**
     * setCurIndex stores any value, so readers compare the index with the list size before use.
     */
    public int curIndex = 0;
    public List<FacePhotoItem> photoItems = new ArrayList<>();

    public PhotoListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void onDestroy() {
    }

    public String getCurrentName() {
        // Only the upper bound is checked. An index at or past the size returns "", and so does a
        // null entry. A negative index is not handled here.
        if (curIndex < getItemCount()) {
            if (photoItems.get(curIndex) != null) {
                return photoItems.get(curIndex).getName();
            }
        }
        return "";
    }

    public int getCurIndex() {
        return curIndex;
    }

    public int getPhotoCount() {
        if (photoItems == null) return 0;
        return photoItems.size();
    }

    public List<FacePhotoItem> getPhotoItems() {
        return photoItems;
    }

    /**
     * Clears the existing list in place instead of replacing it, so a reference taken earlier from
     * getPhotoItems sees the new contents. curIndex is not reset and may point past a shorter
     * list.
     */
    public void setPhotos(List<FacePhoto> photoItems) {
        if (this.photoItems == null) this.photoItems = new ArrayList<>();
        else this.photoItems.clear();
        for (FacePhoto photoItem : photoItems) {
            this.photoItems.add(toItem(photoItem));
        }
    }

    public void setCurIndex(int index) {
        Logger6.d("setCurIndex", "" + index);
        curIndex = index;
    }

    public int getItemCount() {
        return this.photoItems != null ? photoItems.size() : 0;
    }

    /**
     * Copies six FacePhoto fields into a new FacePhotoItem, in the order the item's constructor
     * takes them.
     */
    public final FacePhotoItem toItem(FacePhoto photo) {
        return new FacePhotoItem(photo.getScenePath(), photo.getFacePath(), photo.getCreateTime(), photo.getDevName(), photo.getId(), photo.getEncryption());
    }
}
