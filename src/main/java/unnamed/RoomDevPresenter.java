/*
 * Moves devices and groups between rooms of the current home and loads that home's room list for
 * the view. Every move starts a remote call, either a room instance's add or remove through the
 * home plugin or a relation request on the business object. Only on success does it update the
 * local relation cache where needed, ask the homepage to refresh, broadcast the position change
 * and return the room name to the caller before finishing the activity. Failures go to
 * NetworkErrorUtils against the same activity, which stays open. The presenter owns the business
 * object and releases it in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.device.base.info.api.AbsDevBaseInfoService;
import com.tuya.device.base.info.api.bean.PositionChangedModel;
import com.tuya.device.base.info.view.IConfigRoomDevView;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserCommonBusiness;

import java.util.List;

public class RoomDevPresenter extends BasePresenter {
    public final Activity activity;
    public final IConfigRoomDevView view;
    /**
     * Created once in the constructor and used by the three relation methods; onDestroy releases
     * it, so those methods are not expected to run after destruction.
     */
    public final WiserCommonBusiness business;

    public RoomDevPresenter(Context context, IConfigRoomDevView view) {
        // The context must be an Activity, or this cast throws ClassCastException; every success
        // path needs it for setResult and finish.
        this.activity = (Activity) context;
        this.view = view;
        business = new WiserCommonBusiness();
    }

    public void removeDeviceFromRoom(long roomId, final String deviceId, final String roomName) {
        ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        // With no home plugin registered the call ends here silently: no callback, no error
        // message, and the screen stays open.
        if (null == tuyaHomePlugin) return;
        tuyaHomePlugin.newRoomInstance(roomId).removeDevice(deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorUtils.handleNetworkErrorDetail(activity, code, error);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                // A device move passes group id 0; group moves pass a null device id instead, so
                // listeners can tell which kind of item moved.
                notifyPositionChanged(0, deviceId, roomName);
                // The room name goes back under "intent_action_roomname" with RESULT_OK so the
                // calling screen can show the new room once this one finishes.
                Intent data = new Intent();
                data.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            }
        });
    }

    public void removeGroupFromRoom(long roomId, final long groupId, final String roomName) {
        ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (null == tuyaHomePlugin) return;
        tuyaHomePlugin.newRoomInstance(roomId).removeGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorUtils.handleNetworkErrorDetail(activity, code, error);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                // Here the group id is real and the device id is null, the opposite of the device
                // methods.
                notifyPositionChanged(groupId, null, roomName);
                Intent data = new Intent();
                data.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            }
        });
    }

    public void addDeviceToRoom(long roomId, final String deviceId, final String roomName) {
        ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (null == tuyaHomePlugin) return;
        tuyaHomePlugin.newRoomInstance(roomId).addDevice(deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorUtils.handleNetworkErrorDetail(activity, code, error);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                notifyPositionChanged(0, deviceId, roomName);
                Intent data = new Intent();
                data.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            }
        });
    }

    public void addGroupToRoom(long roomId, final long groupId, final String roomName) {
        ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (null == tuyaHomePlugin) return;
        tuyaHomePlugin.newRoomInstance(roomId).addGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorUtils.handleNetworkErrorDetail(activity, code, error);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                notifyPositionChanged(groupId, null, roomName);
                Intent data = new Intent();
                data.putExtra("intent_action_roomname", roomName);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    /**
     * Looks the homepage service up by class name on each call and does nothing if it is not
     * registered.
     */
    public final void refreshHomepage() {
        HomepageServiceListener service = (AbsHomepageService) ServiceManager.getInstance().getService(AbsHomepageService.class.getName());
        if (service != null) {
            service.onRefreshRequested();
        }
    }

    /**
     * Notifies three listeners in turn: the homepage (if registered), the SDK event bus (always,
     * whatever services exist) and the device base info service (if registered). Each receives its
     * own PositionChangedModel built from the same three values.
     */
    public void notifyPositionChanged(long groupId, String deviceId, String roomName) {
        HomepageServiceListener service = (AbsHomepageService) ServiceManager.getInstance().getService(AbsHomepageService.class.getName());
        if (service != null) {
            service.onDataChanged();
        }

        TuyaSdk.getEventBus().post(new PositionChangedModel(deviceId, roomName, groupId));
        AbsDevBaseInfoService devBaseInfoService = (AbsDevBaseInfoService) ServiceManager.getInstance().getService(AbsDevBaseInfoService.class.getName());
        if (devBaseInfoService != null) {
            devBaseInfoService.notifyPositionChanged(new PositionChangedModel(deviceId, roomName, groupId));
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter is destroyed first, then the business object is released.
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
    }

    /**
     * The product id comes from the locally cached device; if the device is not in the cache the
     * method returns without a request or any feedback.
     */
    public void changeDeviceRoom(String devId, final String roomId, final String roomName) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        String productId = deviceBean.getProductId();
        if (business != null) {
            business.changeThermostatRelation(productId, devId, roomId, new Business.ResultListener<Long>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Long bizResult, String apiName) {
                    // A failure with no response object is dropped: nothing is shown or logged and
                    // the screen stays open.
                    if (bizResponse == null) {
                        return;
                    }
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    // Logged only when a response exists, since the null case returned above.
                    L.e("RoomDev", "deviceRelationChange onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Long bizResult, String apiName) {

                    ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
                    if (tuyaHomePlugin != null) {
                        // The local cache is changed only after the server accepted the new
                        // relation, so a failed request leaves the cached rooms untouched.
                        IHomeCacheManager relationInstance = tuyaHomePlugin.getRelationInstance();
                        RoomBean devRoom = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
                        if (devRoom != null) {
                            // The device is removed from its current room first, if it has one, so
                            // the cache never lists it in both the old and the new room.
                            relationInstance.removeDevFromRoom(devRoom.getRoomId(), devId);
                        }
                        // roomId must be a decimal number; for "42" this adds the device to room
                        // 42, while a non-numeric value throws NumberFormatException after the
                        // server call has already succeeded.
                        relationInstance.addDevToRoom(Long.parseLong(roomId), devId);
                    }
                    refreshHomepage();
                    notifyPositionChanged(0, devId, roomName);

                    Intent data = new Intent();
                    data.putExtra("intent_action_roomname", roomName);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();

                }
            });
        }
    }

    /**
     * Clears the device's room: the server relation is removed, then the cache, and the caller
     * receives an empty room name.
     */
    public void clearDeviceRoom(String devId, final String roomId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        String productId = deviceBean.getProductId();
        if (business != null) {
            business.removeThermostatRelation(productId, devId, roomId,new Business.ResultListener<Long>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Long bizResult, String apiName) {
                    if (bizResponse == null) {
                        return;
                    }
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Long bizResult, String apiName) {
                    ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
                    if (tuyaHomePlugin != null) {
                        // The same numeric rule for roomId applies here as in changeDeviceRoom.
                        tuyaHomePlugin.getRelationInstance().removeDevFromRoom(Long.parseLong(roomId), devId);
                    }
                    refreshHomepage();
                    // An empty room name is sent both to listeners and in the result to mean the
                    // device now has no room.
                    notifyPositionChanged(0, devId, "");
                    Intent data = new Intent();
                    data.putExtra("intent_action_roomname", "");
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            } );
        }
    }

    /**
     * Like changeDeviceRoom, but on success it only adds the device to the new room in the cache
     * and does not remove it from any previous room.
     */
    public void saveDeviceRelation(String devId, final String roomId, final String roomName) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        String productId = deviceBean.getProductId();
        if (business != null) {
            business.saveThermostatRelation(productId, devId, roomId,new Business.ResultListener<Long>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Long bizResult, String apiName) {
                    // Logged before the null check, so every failure is logged, even the ones that
                    // show no message.
                    L.e("RoomDev", "deviceRelationSave onFailure");
                    if (bizResponse == null) {
                        return;
                    }
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Long bizResult, String apiName) {
                    ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
                    if (tuyaHomePlugin != null) {
                        tuyaHomePlugin.getRelationInstance().addDevToRoom(Long.parseLong(roomId), devId);
                    }
                    refreshHomepage();
                    notifyPositionChanged(0, devId, roomName);
                    Intent data = new Intent();
                    data.putExtra("intent_action_roomname", roomName);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            } );
        }
    }

    public void loadRoomList() {
        // Stays 0 when the family service is not registered; otherwise the value from w1() is used
        // as the home id.
        long homeId = 0;
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.w1();
        }

        ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (null == tuyaHomePlugin) return;
        // Room list queries do not finish the activity; results and errors only update this
        // screen.
        tuyaHomePlugin.newHomeInstance(homeId).queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onSuccess(List<RoomBean> bizResult) {
                // The list is passed to the view as received, without filtering or sorting.
                view.showRoomList(bizResult);
            }

            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorUtils.handleNetworkErrorDetail(activity, errorCode, error);
            }
        });
    }
}
