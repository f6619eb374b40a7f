/*
 * Shows a three-column grid of built-in drawables and returns the tapped one to the hosting
 * activity as compressed image bytes. The type argument picks the set: 0 for icons, 1 for images.
 * The app sign string resource picks between two families of each set. On a tap, the drawable is
 * decoded, compressed and put in the result intent, and the activity finishes with RESULT_OK. The
 * root view is cached, so a repeated onCreateView runs the view lookup and the data setup again on
 * the same view.
 */
package com.tuya.smart.panel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.Arrays;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.GridSpacingItemDecoration;
import unnamed.ImageCompressor;
import unnamed.LayoutResourceIds;
import unnamed.PanelStringIds;
import unnamed.ViewResourceIds;

public class DevImgSelectFragment extends BaseFragment {
    public static final String PAGE_NAME = DevImgSelectFragment.class.getName();

    /**
     * Inflated once and kept, so later onCreateView calls reuse it.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public WiserDevImgStyle2Adapter adapter;

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    public final void initData() {
        // Without arguments nothing is set up, and the grid gets no adapter.
        if(getArguments() == null){
            return;
        }

        // A missing type reads as 0, the icon set. Values other than 0 and 1 leave iconList null.
        int type = getArguments().getInt("type");
        List<Integer> iconList = null;

        // Uses three columns, matching the adapter, which sizes each cell as a third of the usable
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));

        // The app sign resource selects the family. The activity makes the same check to choose
        // between one and two tabs.
        if("Kestrel".equals(getString(PanelStringIds.custom_app_sign))) {
            if(type == 0) {
                // This family has 15 icons, and the last one is shared with the default icon list.
                iconList = Arrays.asList(
                        R.drawable.dev_icon_1_elko, R.drawable.dev_icon_2_elko, R.drawable.dev_icon_3_elko, R.drawable.dev_icon_4_elko, R.drawable.dev_icon_5_elko,
                        R.drawable.dev_icon_6_elko, R.drawable.dev_icon_7_elko, R.drawable.dev_icon_8_elko, R.drawable.dev_icon_9_elko, R.drawable.dev_icon_10_elko,
                        R.drawable.dev_icon_11_elko, R.drawable.dev_icon_12_elko, R.drawable.dev_icon_13_elko, R.drawable.dev_icon_14_elko,
                        R.drawable.device_new_icon_47
                );
            } else if(type == 1) {
                iconList = Arrays.asList(
                        R.drawable.dev_img_1_elko, R.drawable.dev_img_2_elko, R.drawable.dev_img_3_elko, R.drawable.dev_img_4_elko, R.drawable.dev_img_5_elko,
                        R.drawable.dev_img_6_elko, R.drawable.dev_img_7_elko, R.drawable.dev_img_8_elko, R.drawable.dev_img_9_elko, R.drawable.dev_img_10_elko,
                        R.drawable.dev_img_11_elko, R.drawable.dev_img_12_elko, R.drawable.dev_img_13_elko, R.drawable.dev_img_14_elko, R.drawable.dev_img_15_elko,
                        R.drawable.dev_img_16_elko, R.drawable.dev_img_17_elko, R.drawable.dev_img_18_elko);
            }
        } else {
            if (type == 0) {
                // The default set has 48 icons, numbered 0 through 47.
                iconList = Arrays.asList(R.drawable.device_new_icon_0, R.drawable.device_new_icon_1, R.drawable.device_new_icon_2, R.drawable.device_new_icon_3,
                        R.drawable.device_new_icon_4, R.drawable.device_new_icon_5, R.drawable.device_new_icon_6, R.drawable.device_new_icon_7, R.drawable.device_new_icon_8,
                        R.drawable.device_new_icon_9, R.drawable.device_new_icon_10, R.drawable.device_new_icon_11, R.drawable.device_new_icon_12, R.drawable.device_new_icon_13,
                        R.drawable.device_new_icon_14, R.drawable.device_new_icon_15, R.drawable.device_new_icon_16, R.drawable.device_new_icon_17, R.drawable.device_new_icon_18,
                        R.drawable.device_new_icon_19, R.drawable.device_new_icon_20, R.drawable.device_new_icon_21, R.drawable.device_new_icon_22, R.drawable.device_new_icon_23,
                        R.drawable.device_new_icon_24, R.drawable.device_new_icon_25, R.drawable.device_new_icon_26, R.drawable.device_new_icon_27, R.drawable.device_new_icon_28,
                        R.drawable.device_new_icon_29, R.drawable.device_new_icon_30, R.drawable.device_new_icon_31, R.drawable.device_new_icon_32, R.drawable.device_new_icon_33,
                        R.drawable.device_new_icon_34, R.drawable.device_new_icon_35, R.drawable.device_new_icon_36, R.drawable.device_new_icon_37, R.drawable.device_new_icon_38,
                        R.drawable.device_new_icon_39, R.drawable.device_new_icon_40, R.drawable.device_new_icon_41, R.drawable.device_new_icon_42, R.drawable.device_new_icon_43,
                        R.drawable.device_new_icon_44, R.drawable.device_new_icon_45, R.drawable.device_new_icon_46, R.drawable.device_new_icon_47);
            } else if (type == 1) {
                iconList = Arrays.asList(R.drawable.dev_img_1, R.drawable.dev_img_2, R.drawable.dev_img_3, R.drawable.dev_img_4, R.drawable.dev_img_5,
                        R.drawable.dev_img_6, R.drawable.dev_img_7, R.drawable.dev_img_8, R.drawable.dev_img_9, R.drawable.dev_img_10, R.drawable.dev_img_11,
                        R.drawable.dev_img_12, R.drawable.dev_img_13, R.drawable.dev_img_14, R.drawable.dev_img_15, R.drawable.dev_img_16, R.drawable.dev_img_17,
                        R.drawable.dev_img_18, R.drawable.dev_img_19, R.drawable.dev_img_20, R.drawable.dev_img_21, R.drawable.dev_img_22, R.drawable.dev_img_23);
            }
        }

        // The adapter copies the list into its own, so the grid contents are fixed once it is
        // built.
        adapter = new WiserDevImgStyle2Adapter(requireActivity(), iconList);
        // The view is reused, so this guard stops spacing from being added again on each
        // onCreateView call, which would stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration.Builder(requireActivity()).setSpacing(DensityUtil2.dp2px(requireActivity(),24)).build());
        }
        recyclerView.setAdapter(adapter);

        // Final copy so that the click callback can capture the list that was chosen.
        final List<Integer> finalIconList = iconList;
        adapter.setOnItemClickListener(new WiserDevImgStyle2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list the adapter was built from, so it maps
                // directly to a drawable id.
                try {
                    BitmapFactory.Options ops = new BitmapFactory.Options();
                    // Decodes the tapped drawable with default options. It is then passed through
                    // ImageCompressor with the value 200.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), finalIconList.get(position), ops);
                    byte[] data = ImageCompressor.compressBitmap(bitmap, 200);
                    Intent intent = new Intent();
                    // The caller reads the compressed bytes from the dataByte extra.
                    intent.putExtra("dataByte", data);
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    // Runs only after setResult, so the result is in place first.
                    finishActivity();
                } catch (Exception e) {
                    // Any decode or compression failure is printed, and the screen stays open with
                    // no result set.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutResourceIds.fragment_dev_img_select, container, false);
        }
        // initData uses the recyclerView found here, so this lookup must come first.
        initRecyclerView();
        initData();
        return rootView;
    }

    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(ViewResourceIds.rcv_img);
    }
}
