/*
 * Carries out mesh management for a home by handing each call to one of several back ends. mModel
 * does removal, renaming and sub-device adding; meshBusiness makes network requests for mesh lists
 * and upgrade info; provider singletons create meshes, init or destroy them and hold cached mesh
 * lists; the device plugin's list cache answers sub-device lookups. Creating a mesh picks the SIG
 * path or the other mesh path by whether the pv string is empty. On success it appends the new
 * bean to the manager's cached list, writes that list back and records a home-to-mesh relation
 * before calling back. Network results are turned into SDK callbacks, and a null callback is
 * skipped.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.BusinessResultListener;
import com.tuya.smart.android.blemesh.api.IMeshManager;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.bean.MeshGroupOperationBean;
import com.tuya.smart.android.blemesh.bean.MeshOperationBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshCreateCallback;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshCreateCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.api.cache.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.ITuyaCachePlugin;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class MeshManagerPresenter extends BasePresenter implements IMeshManager {

    /**
     * Built once in the constructor from the application and the mHandler inherited from
     * BasePresenter.
     */
    protected MeshModel mModel;
    private MeshBusiness meshBusiness;

    public MeshManagerPresenter() {
        mModel = new MeshModelImpl(TuyaBaseSdk.getApplication(), mHandler);
        meshBusiness = new MeshBusiness();
    }

    @Override
    public void createSigMesh(long homeId, final ITuyaResultCallback<SigMeshBean> cb) {
        // A null pv makes TextUtils.isEmpty true, so createMesh takes the SIG branch.
        createMesh(homeId, null, cb);
    }

    @Override
    public void createTuyaMesh(long gid, String pvHigh, ITuyaResultCallback<BlueMeshBean> callback) {
        // Only a non-empty pvHigh reaches the Blue mesh branch; an empty or null pvHigh goes down
        // the SIG branch in createMesh.
        createMesh(gid, pvHigh, callback);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlueMeshBean> void createMesh(final long gid, String pv, final ITuyaResultCallback<T> callback) {

        if (TextUtils.isEmpty(pv)) {
            final ISigMeshManager manager = SigMeshManagerProvider.getInstance();
            manager.createSigMesh(gid, new ISigMeshCreateCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess(SigMeshBean bean) {
                    // Read, append, write back: a null cached list starts a new one, and the bean
                    // is added without checking for duplicates.
                    List<SigMeshBean> list = manager.getSigMeshList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(bean);
                    manager.updateSigMesh(list);

                    // The relation is stored before the callback, so the cache already links the
                    // mesh to the home when the caller is notified.
                    savaMeshRelation(gid, bean.getMeshId());

                    if (callback != null) {
                        callback.onSuccess((T) bean);
                    }
                }
            });
        } else {
            final IBlueMeshManager manager = BlueMeshManagerProvider.getInstance();
            manager.createBlueMesh(gid, pv, new IBlueMeshCreateCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess(BlueMeshBean bean) {
                    // Same read, append and write-back as the SIG branch, stored through
                    // updateBuleMesh.
                    List<BlueMeshBean> list = manager.getBlueMeshList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(bean);
                    manager.updateBuleMesh(list);

                    savaMeshRelation(gid, bean.getMeshId());

                    if (callback != null) {
                        callback.onSuccess((T) bean);
                    }
                }
            });
        }
    }

    /**
     * Looks up the plugin service on every call; all the sub-device lookups below read from this
     * local cache, not the network.
     */
    private ITuyaDevListCacheManager getDevListCacheManager() {
        return PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager();
    }

    /**
     * Links the home id, as a string, to meshId in the cache relation store. The numbers 22 and 6
     * are passed as they stand. It does nothing if the cache plugin or its manager is null.
     */
    private void savaMeshRelation(long gid, String meshId) {
        ITuyaCachePlugin cachePlugin = PluginManager.service(ITuyaCachePlugin.class);
        if (cachePlugin != null) {
            ISmartCacheManager cacheManager = cachePlugin.getCacheManager();
            if (cacheManager != null) {
                cacheManager.relation().put(22, String.valueOf(gid), 6, meshId);
            }
        }
    }

    @Override
    public void removeMesh(String meshId, IResultCallback callback) {
        mModel.removeMesh(meshId, callback);
    }

    @Override
    public void renameMesh(String meshId, String name, IResultCallback callback) {
        mModel.renameMesh(meshId, name, callback);
    }

    @Override
    public void operationMeshSubDevice(@NonNull MeshOperationBean bean, IResultCallback callback) {
        // Type 0 renames and type 1 removes. Any other type does nothing, and the callback is then
        // never called.
        if (bean.getType() == 0) {
            mModel.renameSubDevice(bean.getParentId(), bean.getDeviceId(), bean.getName(), callback);
        } else if (bean.getType() == 1) {
            mModel.removeSubDevice(bean.getDeviceId(), bean.getMeshId(), callback);
        }
    }

    @Override
    public void renameGroup(@NonNull MeshGroupOperationBean bean, IResultCallback callback) {

    }

    @Override
    public void addSubDev(String meshId, String devicePid, String deviceVersion, final String uuid,
                          String mac, final String deviceName, final IAddSubDevCallback callback) {
        // Passed on unchanged; the overload below also passes groupId and sceneId.
        mModel.addSubDev(meshId, devicePid, deviceVersion, uuid, mac, deviceName, callback);
    }

    @Override
    public void addSubDev(String meshId, String devicePid, String deviceVersion, final String uuid,
                          String mac, String deviceName, String groupId, String sceneId,
                          final IAddSubDevCallback callback) {
        mModel.addSubDev(meshId, devicePid, deviceVersion, uuid, mac, deviceName, groupId, sceneId, callback);
    }

    @Override
    public List<DeviceBean> getMeshSubDevList(String meshId) {
        return getDevListCacheManager().getSubDevList(meshId);
    }

    @Override
    @Nullable
    public DeviceBean getMeshSubDevBean(String devId) {
        return getDevListCacheManager().getDev(devId);
    }

    @Override
    @Nullable
    public DeviceBean getMeshSubDevBeanByNodeId(String meshId, String nodeId) {
        // Finds a device by mesh and node id, and may return null.
        return getDevListCacheManager().getDev(meshId, nodeId);
    }

    @Override
    @Nullable
    public DeviceBean getMeshSubDevBeanByMac(String meshId, String mac) {
        return getDevListCacheManager().getDevByMac(meshId, mac);
    }

    @Override
    public void initMesh(String meshId) {
        // Both calls go to the MeshSdkProvider singleton, keyed only by meshId.
        MeshSdkProvider.getInstance().initMesh(meshId);
    }

    @Override
    public void destroyMesh(String meshId) {
        MeshSdkProvider.getInstance().destroyMesh(meshId);
    }

    @Override
    public void requestSigMeshList(long gid, final IRequestSigMeshListCallback callback) {
        // On failure only the error code and message from the BusinessResponse are passed on, and
        // the list and string arguments are dropped. On success the list is handed over as it
        // came.
        meshBusiness.getSigMeshList(gid, new BusinessResultListener<ArrayList<SigMeshBean>, BusinessResponse>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SigMeshBean> bleDevDpInfoBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SigMeshBean> bleDevDpInfoBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(bleDevDpInfoBeans);
                }
            }
        });

    }

    @Override
    public void requestTuyaMeshList(long gid, final IRequestMeshListCallback callback) {
        // Same adaptation as requestSigMeshList, for the Blue mesh list.
        meshBusiness.getMeshList(gid, new BusinessResultListener<ArrayList<BlueMeshBean>, BusinessResponse>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<BlueMeshBean> bleDevDpInfoBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<BlueMeshBean> bleDevDpInfoBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(bleDevDpInfoBeans);
                }
            }
        });

    }


    @Override
    public void requestUpgradeInfo(String meshId, final IRequestUpgradeInfoCallback callback) {
        // Adapts the upgrade check the same way, passing a list of upgrade beans on success.
        meshBusiness.meshFirmwareUpgradeCheck(meshId, new BusinessResultListener<ArrayList<BLEUpgradeBean>, BusinessResponse>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<BLEUpgradeBean> bleDevDpInfoBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<BLEUpgradeBean> bleDevDpInfoBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(bleDevDpInfoBeans);
                }
            }
        });

    }

    @Override
    public List<SigMeshBean> getSigMeshList() {
        // Both getters read the cached lists that createMesh writes back to, and make no network
        // request.
        return SigMeshCacheProvider.getInstance().getSigMeshList();
    }

    @Override
    public List<BlueMeshBean> getTuyaMeshList() {
        return BlueMeshCacheProvider.getInstance().getBlueMeshList();
    }


}
