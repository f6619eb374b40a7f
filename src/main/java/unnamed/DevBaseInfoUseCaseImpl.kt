/*
 * Implements IDevBaseInfoUseCase by passing each query, with its callback unchanged, to a
 * MenuConfigLoader. The loader is created and given the context once, at construction. Device
 * menus, group menus and the config status each map to one loader method.
 */
package unnamed

import android.content.Context
import com.tuya.device.base.info.api.IDevBaseInfoUseCase
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuyasmart.stencil.bean.MenuBean

/**
 * Description: 查询设备基础信息Impl
 */
class DevBaseInfoUseCaseImpl(ctx: Context) : IDevBaseInfoUseCase {

    /**
     * Set in init, so it is ready before any query. It is a public var, though, so each query uses
     * whatever loader is assigned when the query is called.
     */
    lateinit var devBaseInfoRepositoryImpl: MenuConfigLoader

    init {
        devBaseInfoRepositoryImpl = MenuConfigLoader()
        devBaseInfoRepositoryImpl.initDataSource(ctx)
    }

    override fun queryMenus(devId: String, isAdmin: Boolean, callback: ITuyaResultCallback<List<MenuBean>>?) {
        devBaseInfoRepositoryImpl.loadMenuList(devId, isAdmin, callback)
    }

    override fun queryGroupMenus(groupId: Long, isAdmin: Boolean, callback: ITuyaResultCallback<List<MenuBean>>?) {
        devBaseInfoRepositoryImpl.loadMenuListForHome(groupId, isAdmin, callback)
    }

    override fun queryStatus(callback: ITuyaResultCallback<Boolean>?) {
        devBaseInfoRepositoryImpl.queryConfigStatus(callback)
    }

}
