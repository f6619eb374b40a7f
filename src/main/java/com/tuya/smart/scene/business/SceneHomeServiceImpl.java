package com.tuya.smart.scene.business;

import androidx.fragment.app.Fragment;

import com.tuya.smart.scene.business.service.SceneHomeService;
import com.tuya.smart.scene.ui.fagment.WiserHouseSceneFragment;

/** The scene home tab's page: the scenes and automations of the current home. */
public class SceneHomeServiceImpl extends SceneHomeService {
    @Override
    public Fragment getHomeFragment() {
        return WiserHouseSceneFragment.getInstance();
    }
}
