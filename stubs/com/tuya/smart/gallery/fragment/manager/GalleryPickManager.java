// Stand-in for the gallery module's pick state (that module is not in this app): the photos
// picked so far, in pick order, capped at a maximum count, and the listener told of taps on a photo.
package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class GalleryPickManager {

    public interface OnItemClickListener {
        void onItemClick(GalleryBean galleryBean);
    }

    private static final GalleryPickManager INSTANCE = new GalleryPickManager();

    private final Map<Long, GalleryBean> selected = new LinkedHashMap<>();
    private int maxCount = 1;
    private OnItemClickListener onItemClickListener;

    public static GalleryPickManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isSelected(long id) {
        return selected.containsKey(id);
    }

    public boolean canSelectMore() {
        return selected.size() < maxCount;
    }

    public void select(long id, GalleryBean galleryBean) {
        selected.put(id, galleryBean);
    }

    public void unselect(long id) {
        selected.remove(id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
