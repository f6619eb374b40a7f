// Stand-in for the React Native panel container's fragment. The React Native engine is not
// rebuilt: the page keeps the panel's extras as its arguments and the bundle path it would run,
// and shows an empty frame.
package com.tuya.smart.panel.react_native.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tuya.smart.reactnative.config.PanelBundle;

public class TYReactFragment extends Fragment {
    public static final String BUNDLE_PATH = "bundlePath";

    public static TYReactFragment newInstance(PanelBundle panelBundle) {
        TYReactFragment fragment = new TYReactFragment();
        Bundle args = new Bundle();
        if (panelBundle.getExtras() != null) {
            args.putAll(panelBundle.getExtras());
        }
        if (panelBundle.getBundleConfig() != null) {
            args.putString(BUNDLE_PATH, panelBundle.getBundleConfig().getBundlePath());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
