/*
 * Static screen that the dashboard shows for state 1: the home has no power tag, but the user's
 * phone code is in the supported list. It only inflates its layout and has no behaviour of its
 * own.
 */
package com.tuya.enerydashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.LayoutRes;

public class EnergyUnInstalledFragment extends BaseFragment {

    public static EnergyUnInstalledFragment newInstance() {
        return new EnergyUnInstalledFragment();
    }

    @Override
    public String getPageName() {
        return "EnergyUnInstalledFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_energy_uninstalled, container , false);
        return view;
    }
}
