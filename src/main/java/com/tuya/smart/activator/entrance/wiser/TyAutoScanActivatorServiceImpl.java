/*
 * Lazily creates one SearchConfigFragment and keeps it until destroyFragment, so getFragment must
 * run first for setJumpCallback to have any effect.
 */
package com.tuya.smart.activator.entrance.wiser;

import androidx.fragment.app.Fragment;

import com.tuya.smart.tymodule_annotation.TYService;

@TYService
public class TyAutoScanActivatorServiceImpl extends TyAutoScanActivatorService {

    public SearchConfigFragment fragment;

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new SearchConfigFragment();
        }
        return fragment;
    }

    @Override
    public void setJumpCallback(IJumpToOtherPageCallback jumpCallback) {
        // Before getFragment has created the fragment, the callback is dropped, not stored.
        if(fragment == null) {
            return;
        }
        fragment.setJumpCallback(jumpCallback);
    }

    @Override
    public void destroyFragment() {
        if (fragment != null) {
            // onDestroy is called directly only for a fragment that is not attached; the reference
            // is cleared either way, so the next getFragment builds a new one.
            if (!fragment.isAdded()) {
                fragment.onDestroy();
            }
            fragment = null;
        }
    }
}
