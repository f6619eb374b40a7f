/*
 * Renders MenuBean rows for a ListView, where the titles "divider" and "text" mark separator and
 * note rows instead of real entries. setMenuItems refills the list; in boost mode it inserts a
 * divider after the heat and cool boost entries and appends a note row. getView dims disabled
 * items and items whose tag was passed to addSelectedTags. It chooses whether to show the arrow
 * from the bean state and the "zigbee" intent extra, and shows either a colour swatch or a text
 * subtitle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MenuAdapter extends BaseAdapter {

    /**
     * This is the same list object the constructor receives; setMenuItems clears and refills it in
     * place.
     */
    public List<MenuBean> menuItems;

    public Context context;

    public List<String> selectedTags;

    /**
     * Only setMenuItems reads this flag, so it must be set before the items are loaded to take
     * effect.
     */
    public boolean boostMode = false;

    /**
     * Caches child lookups for each row in a SparseArray stored as the row's tag, so each id is
     * searched with findViewById once per view. The row's tag must not be used for anything else,
     * because any other tag object fails the cast.
     */
    public static class ViewCache {
        public static <T extends View> T findViewCached(View view, int resId) {
            SparseArray<View> storage = (SparseArray) view.getTag();//sparse存储map
            if (null == storage) {
                storage = new SparseArray();
                view.setTag(storage);
            }

            View result = storage.get(resId);
            if (result == null) {
                result = view.findViewById(resId);
                storage.put(resId, result);
            }

            return (T) result;
        }
    }

    public MenuAdapter(Context context, ArrayList<MenuBean> menuBeans) {
        this.menuItems = menuBeans;
        this.context = context;
        this.selectedTags = new ArrayList<>();
    }
    public AdaptiveItemView currentItemView;

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuBean bean = getItem(position);

        // Marker rows are inflated fresh on every call and never reuse convertView.
        if (bean.getTitle().equals("divider")) {
            return View.inflate(context, LayoutResources4.scene_menu_list_item_divider,null);
        }else if (bean.getTitle().equals("text")) {
            return View.inflate(context, LayoutResources4.scene_menu_list_item_note,null);
        }

        View view;
        // A recycled view may be a divider or note row. Only a view that contains the adaptive
        // item is reused; otherwise a new item layout is inflated.
        if (convertView == null || convertView.findViewById(IdResources2.aiv_menu) == null) {
            view = View.inflate(context, LayoutResources4.scene_menu_list_item_adaptive, null);
        } else {
            view = convertView;
        }

        currentItemView = ViewCache.findViewCached(view, IdResources2.aiv_menu);
        View disableAction = ViewCache.findViewCached(view, IdResources2.iv_disable_action_right);
        disableAction.setVisibility(View.GONE);

        currentItemView.setTitle(bean.getTitle());
        currentItemView.setColorImageVisible(false);
        // Alpha, arrow and colour image are reset first, because a reused view keeps whatever the
        // previous position set.
        currentItemView.setAlpha(1.0f);
        view.setAlpha(1.0f);
        currentItemView.setArrowIcon(R.drawable.uispecs_scene_grey_arrow);
        // The adapter's context must be an Activity, and the extra is read again on every bind.
        Activity activity = (Activity)context;
        String cacheKey = activity.getIntent().getStringExtra("zigbee");
        if (bean.isDisable()) {
            // A disabled item's tag must parse as a long, or parseLong throws. For tags 12348 and
            // 100 only the item view is dimmed and the side disable icon is shown; other disabled
            // items dim the whole row.
            if (Long.parseLong(bean.getTag()) == 12348L
                    || Long.parseLong(bean.getTag()) == 100L) {
                currentItemView.setAlpha(0.2f);
                currentItemView.hideArrow();
                disableAction.setAlpha(0.2f);
                disableAction.setVisibility(View.VISIBLE);
            }else {
                view.setAlpha(0.2f);
                currentItemView.hideArrow();
            }
        }else {
            if (selectedTags.contains(bean.getTag())) {
                currentItemView.hideArrow();
            } else {
                // With no "zigbee" extra, cacheKey is null, none of the comparisons match, and the
                // arrow is shown.
                if (!("group".equals(cacheKey)
                        || "shutterGroup".equals(cacheKey)
                        || "dimmerGroup".equals(cacheKey)
                        || "lightGroup".equals(cacheKey)
                        || "curtainOpen".equals(cacheKey)
                        || "curtainClose".equals(cacheKey)
                )) {
                    currentItemView.showArrow();
                } else {
                    currentItemView.hideArrow();
                }
            }

            // Items with a selected tag get a dimmed row and no arrow; other items stay fully
            // opaque.
            view.setAlpha(selectedTags.contains(bean.getTag()) ? 0.2f : 1.0f);
        }

        if (!TextUtils.isEmpty(bean.getSubTitle())) {
            String subTitle = bean.getSubTitle().toString();
            final String PRE_CUSTOM_COLOR = "RGB:";
            if (subTitle.startsWith(PRE_CUSTOM_COLOR)) {
                // For "RGB:ff8800" the split yields ["", "ff8800"], so only the part after the
                // prefix is parsed as the swatch colour, and no subtitle text is set.
                String rgb = subTitle.split(PRE_CUSTOM_COLOR)[1];
                currentItemView.setColorImageVisible(true);
                currentItemView.setImgColorFilter(ColorUtils2.parseColor(rgb));
            } else {
                currentItemView.setColorImageVisible(false);
                currentItemView.setSubtitle(String.valueOf(bean.getSubTitle()));
            }
        } else {
            currentItemView.setSubtitle("");
        }
        return view;
    }

    public void setBoostMode(boolean boostMode) {
        this.boostMode = boostMode;
    }

    public void setMenuItems(List<MenuBean> menuBeans) {
        menuItems.clear();
        menuItems.addAll(menuBeans);
        // ListIterator.add inserts right after the current element, and the next call to next()
        // moves past it, so the new divider is never itself checked. For example, [heat boost, X]
        // becomes [heat boost, divider, X, text].
        ListIterator<MenuBean> iterator = menuItems.listIterator();
        while (iterator.hasNext()) {
            MenuBean bean = iterator.next();
            if (boostMode && (context.getString(ErrorStringRes.wiser_cfmt_heat_boost_name).equals(bean.getTitle())
                    || context.getString(ErrorStringRes.wiser_cfmt_cool_boost_name).equals(bean.getTitle()))) {
                MenuBean dividerBean=new MenuBean();
                dividerBean.setTitle("divider");
                iterator.add(dividerBean);
            }
        }
        if (boostMode) {
            MenuBean textBean=new MenuBean();
            textBean.setTitle("text");
            menuItems.add(textBean);
        }
    }

    public void addSelectedTags(List<String> tags) {
        selectedTags.addAll(tags);
    }
}
