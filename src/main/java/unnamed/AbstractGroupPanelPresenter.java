/*
 * Presents one device group's panel: it reads the group's name from GroupCache, forwards property
 * reads and writes to GroupApiClient, and reacts to group events. The property calls pick one of
 * two server paths by whether the concrete subclass is an RnGroupPresenter, and adapt the business
 * listener back to the caller's callback. A RefreshEvent3 sets the removed flag, which suppresses
 * the removal dialog that onGroupRemoved would otherwise route to the home screen. Subclasses
 * decide through isGroupMatch which group IDs concern them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.GroupNameEditEvent;

import java.util.Map;

public abstract class AbstractGroupPanelPresenter extends BasePresenter2 implements IGroupListener, GroupNameEditEvent {

    public final GroupApiClient groupApi;
    public ITuyaGroup tuyaGroup;
    public GroupBean groupBean;
    public final long groupId;
    public Dialog dialog = null;
    /**
     * Set by a RefreshEvent3 and never cleared in this class; once true, onGroupRemoved no longer
     * opens the removal dialog.
     */
    public boolean removed;
    public String devId;
    public AbstractGroupPanelPresenter(Activity context, long groupId, String devId) {
        super(context);
        this.groupId = groupId;

        this.devId = devId;

        // Snapshot taken once at construction; getGroupName rereads the cache instead, so it sees
        // later changes.
        groupBean = GroupCache.getGroupBean(groupId);
        this.groupApi = new GroupApiClient();
    }

    public String getGroupName() {
        GroupBean groupDevBean = GroupCache.getGroupBean(groupId);
        if (groupDevBean == null) {
            // An uncached group yields an empty name rather than null.
            return "";
        }
        return groupDevBean.getName();
    }

    @Override
    public void saveProperty(String json, String dps, final IResultCallback ret) {
        // Both outcomes are relayed to ret only when it is non-null; a failure passes the
        // response's error code and message.
        saveGroupProperty(devId,json,dps,this instanceof RnGroupPresenter,new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (ret != null) {
                    ret.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (ret != null) {
                    ret.onSuccess();
                }
            }
        });
    }

    @Override
    public void publishJson(String json, IResultCallback ret) {

    }

    @Override
    public void publishDps(String dps, IResultCallback ret) {

    }

    @Override
    public void queryProperty(final IPropertyCallback<Map> ret) {
        queryGroupProperty(devId, this instanceof RnGroupPresenter, new Business.ResultListener<Map>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Map map, String error) {
                        if (ret != null) {
                            ret.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Map o, String error) {
                        if (ret != null) {
                            ret.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * RnGroupPresenter instances query the device property with devId in both arguments; all
     * others query the business property of type 1 keyed by groupId as a string, e.g. group 42 is
     * sent as "42".
     */
    private void queryGroupProperty(String devId, boolean isReactNative, Business.ResultListener<Map> listener) {
        if (isReactNative) {
            this.groupApi.queryDeviceProperty(devId, devId, listener);
        } else {
            this.groupApi.queryBizProperty(1, "" + groupId, listener);
        }
    }

    /**
     * saveProperty and queryProperty derive the flag the same way, so a property saved through one
     * path is read back through the same path.
     */
    public void saveGroupProperty(String devId, String json, String dps, boolean isReactNative, Business.ResultListener<Boolean> listener) {
        if (isReactNative) {
            this.groupApi.saveDeviceProperty(devId, devId, json, dps, listener);
        } else {
            this.groupApi.saveBizProperty(1, "" + groupId, json, dps, listener);
        }
    }

    @Override
    public void getDp(String data, IResultCallback ret) {
        L.e("RNPanelPresenter", "rn group getDp:"+data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {
    }

    @Override
    public void onGroupRemoved(long groupIdIn) {
        new StringBuilder().append("onRemoved").append(groupIdIn);
        // The dialog opens only for a matching group that is not already marked removed, while the
        // activity is not finishing and a current app state exists.
        if (isGroupMatch(groupIdIn) && !removed && !activity.isFinishing() && AppState.getCurrent() != null) {
            // Asks the home route to show the devRemove dialog with the localized unbound text,
            // rather than showing a dialog here.
            RouteBuilder rBuilder = new RouteBuilder(activity, "home");
            rBuilder.putString("event_type", "show_dialog");
            rBuilder.putString("dialog_id", "devRemove");
            rBuilder.putString("dialog_txt", activity.getString(GroupStringRes.group_has_unbinded));
            RouteManager.openRoute(rBuilder);
        }
    }

    @Override
    public void onDpUpdate(long gidIn, String dps) {
    }

    @Override
    public void onDpCodeUpdate(long gidIn, Map<String, Object> dpCodes){
    }

    @Override
    public void onEvent(GroupNameEditModel event){
        // Every group-name edit event refreshes the view; the event's group is not checked.
        view.onGroupNameChanged();
    }

    public void onEvent(RefreshEvent3 event) {
        removed = true;
    }

    /**
     * Implemented by subclasses to decide whether a removal event's ID belongs to this panel.
     */
    public abstract boolean isGroupMatch(long devId) ;
}
