/*
 * Screen for editing the users a group is shared with. onCreate finds the views, creates the
 * GroupSharePresenter and sets up a swipe-menu list, and onResume asks the presenter to reload
 * users every time the page becomes visible. The presenter reports back through showShareUsers,
 * which switches between the list and an empty-state tip. A swipe delete calls removeShareUser,
 * the add button calls onAddShareClick, activity results are forwarded to the presenter, and
 * onDestroy releases it. When family settings are supported, part of the description text becomes
 * a tappable link to that page.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.adapter.GroupShareEditAdapter;
import com.tuya.smart.sharedevice.api.bean.SharedUserInfoExtBean;
import com.tuya.smart.sharedevice.view.IGroupShareEditView;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuyasmart.stencil.base.activity.StencilBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FamilyConfigUtil;
import unnamed.GroupSharePresenter;
import unnamed.RecyclerViewUtils;
import unnamed.ResourceUtils;
import unnamed.RouteBuilder;
import unnamed.SchemeNavigator;
import unnamed.SwipeMenuClickInfo;
import unnamed.SwipeMenuItemBuilder;
import unnamed.ToastUtil2;

public class GroupShareEditActivity extends BaseActivity implements View.OnClickListener, IGroupShareEditView {

    public View addShareButton;
    public SwipeMenuRecyclerView shareUserList;
    public TextView descView;
    public GroupSharePresenter presenter;
    public GroupShareEditAdapter adapter;
    public Drawable divider;
    public View shareListTip;
    public View emptyTip;

    /**
     * Every row gets one delete item in its right menu only. The item is as wide as the mg_68
     * dimension and as tall as the row.
     */
    public SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);
            rightMenu.addMenuItem(new SwipeMenuItemBuilder(GroupShareEditActivity.this)
                    .setBackground(R.drawable.sharedevice_shape_delete_red)
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }
    };

    /**
     * Closes the open menu first, so the row is back in place before the presenter changes the
     * list.
     */
    public SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuClickInfo menuClickInfo) {
            menuClickInfo.closeMenu();
            // the direction tells which side's menu was clicked
            int direction = menuClickInfo.getDirection();
            int listPosition = menuClickInfo.getListPosition();
            int leftPosition = menuClickInfo.getMenuPosition();
            // Only direction -1 removes a user. The adapter's item is cast to
            // SharedUserInfoExtBean, which is the type showShareUsers supplies.
            if (direction == -1) {
                SharedUserInfoExtBean bean = (SharedUserInfoExtBean) adapter.getShareUsers().get(listPosition);
                presenter.removeShareUser(bean);
            } else if (direction == 1) {
                // The other direction only shows a toast with the list and menu positions; no user
                // is changed.
                ToastUtil2.showToast(getApplicationContext(), "list " + listPosition + "; left " + leftPosition);
            }
        }
    };

    @Override
    public String getPageName() {
        return "GroupShareEditActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_group_share_edit);
        // Order matters: setupRecycler uses shareUserList, which initView finds, so initView must
        // run first. Loading the users is left to onResume.
        initToolbar();
        setupToolbar();
        initView();
        initPresenter();
        setupRecycler();
        initExtra();
    }

    /**
     * Runs from onResume, so the list refreshes on each return to the page, for example after
     * adding a user on another screen.
     */
    public final void initData() {
        presenter.loadShareUsers();
    }

    public final void initExtra() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter exists here because onCreate creates it before any result can arrive.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    public final void setupToolbar() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_share_add_device);
    }

    public final void initView() {
        addShareButton = findViewById(R.id.btn_add_share);
        shareUserList = findViewById(R.id.recycler_dev_share_users);
        shareListTip = findViewById(R.id.tv_share_list_tip);
        RecyclerViewUtils.setup(shareUserList);

        emptyTip = findViewById(R.id.tv_dev_user_empty_tip);
        addShareButton.setOnClickListener(this);
        descView = findViewById(R.id.device_share_des_content);
        // The setting name is appended and made clickable. For example, with the text "Tip: " and
        // the name "Settings", addDes is "Tip: Settings " and the span covers indices 5 to 13.
        // That leaves the added trailing space outside the link.
        if (FamilyConfigUtil.isFamilySettingSupported()) {
            String addDes = descView.getText().toString() + getString(R.string.family_setting);
            addDes = addDes.trim() + " ";
            SpannableString spanText = new SpannableString(addDes);
            int start = descView.getText().toString().length();
            FamilySettingSpan blueSpan = new FamilySettingSpan();
            spanText.setSpan(blueSpan, start,
                    spanText.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod, a ClickableSpan never receives taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            descView.setHighlightColor(Color.TRANSPARENT);  // 设置点击后的高亮为透明
            descView.setText(spanText);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    public void initPresenter() {
        presenter = new GroupSharePresenter(this, this);
    }

    public final void setupRecycler() {
        adapter = new GroupShareEditAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        shareUserList.setLayoutManager(layoutManager);

        // The decoration only reserves the drawable's intrinsic height as a gap below every row;
        // it does not draw the drawable.
        divider = ResourceUtils.getDrawable(this, R.drawable.sharedevice_recycler_divider);
        shareUserList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        });
        shareUserList.setSwipeMenuItemClickListener(menuItemClickListener);
        shareUserList.setSwipeMenuCreator(menuCreator);
        shareUserList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the add button is handled; clicks from any other view passed here are ignored.
        if (v.getId() == addShareButton.getId()) {
            presenter.onAddShareClick();
        }
    }

    @Override
    public void showShareUsers(List<SharedUserInfoExtBean> shareUsers) {
        // The list is handed to the adapter even when it is null or empty, so any old rows are
        // replaced before the empty state shows.
        adapter.setShareUsers(shareUsers);
        if (shareUsers == null || shareUsers.isEmpty()) {
            showEmptyState();
        } else {
            showShareList();
        }
    }

    /**
     * This method and showEmptyState keep exactly one of the list and the empty tip visible, and
     * the list tip only shows together with the list.
     */
    public final void showShareList() {
        StencilBaseActivity.setViewVisible(shareListTip);
        StencilBaseActivity.setViewGone(emptyTip);
        StencilBaseActivity.setViewVisible(shareUserList);
    }

    public final void showEmptyState() {
        StencilBaseActivity.setViewGone(shareUserList);
        StencilBaseActivity.setViewGone(shareListTip);
        StencilBaseActivity.setViewVisible(emptyTip);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources once the activity is torn down.
        presenter.onDestroy();
    }

    public final void openFamilySettingPage() {
        // Opened from FamilySettingSpan when the appended setting text is tapped.
        RouteBuilder routeBuilder = new RouteBuilder(this, "family_setting");
        SchemeNavigator.openRoute(routeBuilder);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, then replaces the default exit animation
        // with a top-to-bottom slide.
        finish();
        overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
    }

    /**
     * Draws the link in the theme's M4 color with no underline, and opens the family setting page
     * when tapped.
     */
    public class FamilySettingSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            openFamilySettingPage();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(TyTheme.INSTANCE.getM4());
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

}
