/*
 * Pager adapter that splits a scene list into pages of a fixed size: 5 on a pad, 2 otherwise. Each
 * page is a grid with one row of that many columns. setScenes replaces the list, rebuilds the
 * pages under a lock and notifies the pager, which then rebuilds every page. A card tap is checked
 * for network first, then reported with the page index and that scene.
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.widget.adapter.WiserHomeSceneGridAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePagerAdapter;
import unnamed.LayoutRes10;
import unnamed.ScreenUtil2;
import unnamed.StringRes7;
import unnamed.ToastUtil2;

/**
 * @description <页码适配器>
 */
public class WiserHomeScenePagerAdapter extends BasePagerAdapter {

    public List<SmartSceneBean> sceneList;
    public Context context;
    /**
     * Page lists built by splitIntoPages, indexed by pager position.
     */
    public List<List<SmartSceneBean>> pages;
    public static final int pageSize = ScreenUtil2.isPad() ? 5 : 2;
    public GridItemClickListener itemClickListener;
    /**
     * Static, so all instances share it. It guards the clear-and-rebuild in setScenes.
     */
    public final static Object lock = new Object();

    public WiserHomeScenePagerAdapter(Context context) {
        this.context = context;
        sceneList = new ArrayList<>();
        pages = new ArrayList<>();
    }

    /**
     * Appends to the pages field, so the caller must clear it first, as setScenes does. For
     * example, with pageSize 2 and 5 scenes this builds [0,1] and [2,3], then a remainder page
     * [4].
     */
    public final List<List<SmartSceneBean>> splitIntoPages(List<SmartSceneBean> list) {
        int pageCount = list.size() / pageSize;
        int i = 0;
        for (i = 0; i < pageCount; i++) {
            List<SmartSceneBean> page = new ArrayList<SmartSceneBean>();
            for (int j = 0; j < pageSize; j++) {
                page.add(list.get(j + (pageSize * i)));
            }
            pages.add(page);
        }

        // The remainder size comes from sceneList, which is the same list here because setScenes
        // passes sceneList.
        if (sceneList.size() % pageSize > 0) {
            List<SmartSceneBean> lastpage = new ArrayList<SmartSceneBean>();
            for (int k = 0; k < (sceneList.size() % pageSize); k++) {
                lastpage.add(list.get(k + (pageSize * i)));
            }
            pages.add(lastpage);
        }

        return pages;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = View.inflate(context, LayoutRes10.scene_pager_item_view,null);
        GridView gridView = (GridView) itemView;
        // The column count equals pageSize, so each page fills exactly one row.
        if (ScreenUtil2.isPad()){
            gridView.setNumColumns(5);
        } else {
            gridView.setNumColumns(2);
        }
        WiserHomeSceneGridAdapter wiserAdapter = new WiserHomeSceneGridAdapter(context,pages.get(position));
        gridView.setAdapter(wiserAdapter);
        wiserAdapter.setCardClick(itemIndex -> {
            // Without network, a toast is shown and the listener is not called.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil2.showToast(context, context.getString(StringRes7.network_error));
                return;
            }
            if (WiserHomeScenePagerAdapter.this.itemClickListener != null) {
                // Reads the scene from the current pages at tap time, using the page position
                // captured when this item was created.
                SmartSceneBean data = pages.get(position).get(itemIndex);
                WiserHomeScenePagerAdapter.this.itemClickListener.onItemClick(position, data);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setScenes(List<SmartSceneBean> scenes) {
        synchronized (lock) {
            sceneList.clear();
            sceneList.addAll(scenes);
            pages.clear();
            splitIntoPages(sceneList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is PagerAdapter.POSITION_NONE. After notifyDataSetChanged, the pager destroys and
        // re-instantiates every page.
        return -2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Returns 1 for a partial single page, otherwise full pages plus one for a remainder. For
        // example, 5 scenes at size 2 give 2 + 1 = 3, and an empty list gives 0.
        if (sceneList.size() < pageSize && sceneList.size() > 0) {
            return 1;
        }
        return sceneList.size() / pageSize + (sceneList.size() % pageSize > 0 ? 1 : 0);
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0f;
    }

    /**
     * 单击事件接口
     */
    public interface GridItemClickListener {
        void onItemClick(int pagePosition, SmartSceneBean data);
    }

    public void setItemClickListener(GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
