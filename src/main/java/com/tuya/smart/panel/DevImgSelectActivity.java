/*
 * Lets the user pick one of 23 built-in device images from a two-column grid. Two parallel lists
 * are kept: drawables for the adapter to show, and resource ids for decoding the tapped position.
 * A tap decodes that resource, compresses it through ImageCompressor, and returns the bytes as the
 * "dataByte" extra with RESULT_OK before finishing. Any failure on that path is only logged, and
 * the page stays open without a result.
 */
package com.tuya.smart.panel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.ImageCompressor;

public class DevImgSelectActivity extends BaseActivity {

    /**
     * The class name serves as the page name returned to BaseActivity.
     */
    private static final String pageName = DevImgSelectActivity.class.getName();

    private RecyclerView recyclerView;

    private WiserDevImgAdapter adapter;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before findViews, and the RecyclerView must be found before
        // setupRecyclerView uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_img_select);
        initToolbar();
        findViews();
        setupRecyclerView();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The up arrow reports the click to the tracker, then acts like the system back button.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        setTitle(getString(R.string.sewiser_choose_from_local_img_title));
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_img);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        Resources resources = getResources();

        // Must match resourceIds in both order and length, because a tap's adapter position
        // indexes resourceIds while the grid shows these drawables.
        final List<Drawable> drawables = Arrays.asList(
                resources.getDrawable(R.drawable.dev_icon_1),
                resources.getDrawable(R.drawable.dev_icon_2),
                resources.getDrawable(R.drawable.dev_icon_3),
                resources.getDrawable(R.drawable.dev_icon_4),
                resources.getDrawable(R.drawable.dev_icon_5),
                resources.getDrawable(R.drawable.dev_icon_6),
                resources.getDrawable(R.drawable.dev_icon_7),
                resources.getDrawable(R.drawable.dev_icon_8),
                resources.getDrawable(R.drawable.dev_icon_9),
                resources.getDrawable(R.drawable.dev_icon_10),
                resources.getDrawable(R.drawable.dev_icon_11),
                resources.getDrawable(R.drawable.dev_icon_12),
                resources.getDrawable(R.drawable.dev_icon_13),
                resources.getDrawable(R.drawable.dev_icon_14),
                resources.getDrawable(R.drawable.dev_icon_15),
                resources.getDrawable(R.drawable.dev_icon_16),
                resources.getDrawable(R.drawable.dev_icon_17),
                resources.getDrawable(R.drawable.dev_icon_18),
                resources.getDrawable(R.drawable.dev_icon_19),
                resources.getDrawable(R.drawable.dev_icon_20),
                resources.getDrawable(R.drawable.dev_icon_21),
                resources.getDrawable(R.drawable.dev_icon_22),
                resources.getDrawable(R.drawable.dev_icon_23)
        );

        final List<Integer> resourceIds = Arrays.asList(
                R.drawable.dev_icon_1,
                R.drawable.dev_icon_2,
                R.drawable.dev_icon_3,
                R.drawable.dev_icon_4,
                R.drawable.dev_icon_5,
                R.drawable.dev_icon_6,
                R.drawable.dev_icon_7,
                R.drawable.dev_icon_8,
                R.drawable.dev_icon_9,
                R.drawable.dev_icon_10,
                R.drawable.dev_icon_11,
                R.drawable.dev_icon_12,
                R.drawable.dev_icon_13,
                R.drawable.dev_icon_14,
                R.drawable.dev_icon_15,
                R.drawable.dev_icon_16,
                R.drawable.dev_icon_17,
                R.drawable.dev_icon_18,
                R.drawable.dev_icon_19,
                R.drawable.dev_icon_20,
                R.drawable.dev_icon_21,
                R.drawable.dev_icon_22,
                R.drawable.dev_icon_23);

        // The adapter copies this list into its own.
        adapter = new WiserDevImgAdapter(this, drawables);

        // 8dp is converted to pixels. Each column adds it on its inner side, so the two columns
        // are separated by twice this value.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dip2px(this, 8.0F)));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new WiserDevImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes with default options each time an item is tapped.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceIds.get(position), options);
                    byte[] data = ImageCompressor.compressBitmap(bitmap, 200);
                    Intent intent = new Intent();
                    intent.putExtra("dataByte", data);
                    setResult(Activity.RESULT_OK, intent);
                    finishActivity();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * In the two-column grid, even positions are the left column and get spacing on their right,
     * and odd positions get it on their left. For example, position 4 gets right = spacing and
     * left = 0, which keeps both outer edges flush.
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = spacing;
                outRect.left = 0;
            } else {
                outRect.right = 0;
                outRect.left = spacing;
            }

        }
    }

}
