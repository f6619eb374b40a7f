/*
 * Static screen that the dashboard shows when its computed state is neither 0 nor 1, that is, the
 * home has no power tag and the user is missing or has an unlisted phone code. It only inflates
 * its layout.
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

public class EnergyNoOverSellFragment extends BaseFragment {

    public static EnergyNoOverSellFragment newInstance() {
        return new EnergyNoOverSellFragment();
    }

    @Override
    public String getPageName() {
        return "EnergyNoOverSellFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_energy_no_over_sell, container , false);
        return view;
    }
}
