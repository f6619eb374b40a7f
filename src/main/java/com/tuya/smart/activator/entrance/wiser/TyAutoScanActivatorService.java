/*
 * Declares a service that hands out a Fragment, destroys it, and passes a jump callback into it.
 */
package com.tuya.smart.activator.entrance.wiser;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.a;

public abstract class TyAutoScanActivatorService extends a {
    public abstract Fragment getFragment();

    public abstract void destroyFragment();

    public abstract void setJumpCallback(IJumpToOtherPageCallback jumpCallback);

}
