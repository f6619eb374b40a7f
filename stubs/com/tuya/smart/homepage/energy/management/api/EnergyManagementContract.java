// Stand-in for the home page energy-entrance library's view/presenter contract.
package com.tuya.smart.homepage.energy.management.api;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

public interface EnergyManagementContract {
    interface View<P> {
        void attachPresenter(P presenter);

        void onTabSelected();

        void onTabDeselected();

        Fragment getFragment();

        boolean isDelegateVisible();
    }

    interface Presenter {
        /** Asks the cloud whether the home shows the energy entrance; the listener may be null. */
        void checkEntrance(long homeId, EnergyManagementResultListener listener);
    }
}
