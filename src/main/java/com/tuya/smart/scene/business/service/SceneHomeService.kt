/*
 * Abstract service whose implementations supply the Fragment that NewSceneTabGetter shows.
 */
package com.tuya.smart.scene.business.service

import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MallServiceApi

abstract class SceneHomeService:MallServiceApi(){

    abstract fun getHomeFragment():Fragment
}
