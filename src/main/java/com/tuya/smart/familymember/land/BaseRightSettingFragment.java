/*
 * Builds a permission-setting dialog for a family member and sends its menu clicks either to
 * subclass hooks or to the room and scene picker screens. showRightSettingDialog copies the
 * incoming auth code into authState, shows a CommonDialog whose content is a RecyclerView of menu
 * items, and keeps the shown dialog in the dialog field. The footer's Save and Cancel buttons pass
 * that dialog and the current authState to handleConfirm or handleCancel. The host must forward
 * picker results to onActivityResult2, which caches the picked lists so the next picker launch
 * preselects them, then calls onRoomsPicked or onScenesPicked.
 */
package com.tuya.smart.familymember.land;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.ui.kit.R;
import com.tuya.smart.familymember.activity.RoomPickActivity;
import com.tuya.smart.familymember.activity.ScenePickActivity;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.familymember.view.IRightSettingView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator2;
import unnamed.DensityUtils;
import unnamed.DeleteHintDialogConfig;
import unnamed.FamilyStringIds;
import unnamed.FooterProvider;
import unnamed.PadLayoutUtils;
import unnamed.PermissionDialogView;
import unnamed.PopupDialog;

public abstract class BaseRightSettingFragment extends BaseFragment implements IRightSettingView {
    /**
     * Holds the current auth choice: showRightSettingDialog sets it from authCode, and menu items
     * 0, 1 and 2 overwrite it with 1, 0 and -1.
     */
    public int authState;
    public int menuType;
    public int[] menuIcons = new int[]{R.drawable.family_arrow, R.drawable.family_add_icon};
    /**
     * Holds the dialog from the most recent show call and stays null until showRightSettingDialog
     * runs.
     */
    public PopupDialog dialog;
    /**
     * Holds the scene ids from the last successful scene pick; while it is null, the picker opens
     * with no preselection.
     */
    public List<String> sceneAuthIds = null;
    /**
     * Holds the rooms from the last successful room pick; their ids become the room picker's
     * preselection.
     */
    public List<RoomAuthBean> roomAuths = null;

    public BaseRightSettingFragment(int menuType){
        this.menuType = menuType;
    }

    /**
     * The listener reads dialog and authState when a button is clicked, not when the footer is
     * built, so a menu click made before Save changes the code passed to handleConfirm. A subclass
     * may return null here to show the dialog without a footer.
     */
    public FooterProvider createConfirmDialog(Context context, String cancel, String confirm){
        return new DialogButtonBar(context, cancel, confirm, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(final Object extra) {
                return handleConfirm(dialog, authState, extra);
            }

            @Override
            public boolean onCancel(final Object extra) {
                return handleCancel(dialog, authState, extra);
            }
        });
    }
    public void onRoomsPicked(List<RoomAuthBean> beans){

    }
    public void onScenesPicked(List<String> scenes){

    }

    /**
     * This does not override a framework callback, so the host has to call it. Results that are
     * not RESULT_OK are ignored and the cached lists are kept, and data must be non-null when the
     * result is OK.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        if(requestCode == 2005 && Activity.RESULT_OK == resultCode){
            sceneAuthIds = data.getStringArrayListExtra("extra_args_scene_auth_ids");
            onScenesPicked(sceneAuthIds);
        }else if(requestCode == 2004 && Activity.RESULT_OK == resultCode){
            roomAuths = data.getParcelableArrayListExtra("extra_args_auth_rooms");
            onRoomsPicked(roomAuths);
        }
    }

    /**
     * By default nothing happens here; subclasses receive the shown dialog and the authState
     * current at click time.
     */
    public boolean handleConfirm(final PopupDialog dialog, int code, Object extra){
        return false;
    }
    public boolean handleCancel(final PopupDialog dialog, int code, Object extra){
        return false;
    }
    public void onMenuStateChanged(final PopupDialog dialog, int code){

    }

    @Override
    public void showRightSettingDialog(final Context context, final long homeId, final long memberId, int role,
                   final int authCode, boolean isAdminEditable, boolean isShowScene){
        // Setting authState before the footer is built means Save reports the caller's code when
        // no menu item was clicked.
        authState = authCode;
        RecyclerView contentView = new RecyclerView(context);
        CommonDialog.Builder builder = CommonDialog.Builder.newInstance()
                                               .setHeader(new DeleteHintDialogConfig(context,
                                                                             context.getString(FamilyStringIds.family_role_setting), false))
                                               .setContent(new PermissionDialogView(context, contentView));
        FooterProvider footer = createConfirmDialog(context, context.getString(FamilyStringIds.cancel),
                                                    context.getString(FamilyStringIds.save));
        if (footer != null)
            builder.setFooter(footer);
        dialog = builder.setCancelable(Boolean.TRUE)
                        .setCanceledOnTouchOutside(Boolean.TRUE)
                        .setHeight(PadLayoutUtils.isPad() ? (int) (DensityUtils.getScreenHeight(context)/2.5f) : DensityUtils.getScreenHeight(context)/2)
                        .build()
                        .show(context);
        List<FamilyRightAdapter.MenuItem> items = FamilyRightAdapter.MenuItem.buildMenuItems(context, isAdminEditable, role, authCode, isShowScene);
        FamilyRightAdapter adapter = new FamilyRightAdapter(context, menuType, items, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final FamilyRightAdapter adapter, final FamilyRightAdapter.MenuItem item) {
                // Types 0 and 1 set a fixed state and disable the adapter's items, while type 2
                // sets -1 and enables them; each of the three then calls onMenuStateChanged.
                switch (item.type){
                    case 0:
                        authState = 1;
                        adapter.setItemsEnabled(false);
                        onMenuStateChanged(dialog, authState);
                        break;
                    case 1:
                        authState = 0;
                        adapter.setItemsEnabled(false);
                        onMenuStateChanged(dialog, authState);
                        break;
                    case 2:
                        authState = -1;
                        adapter.setItemsEnabled(true);
                        onMenuStateChanged(dialog, authState);
                        break;
                    case 3: //config member's room
                        // A homeId of 0 opens no picker, so room and scene selection does nothing
                        // without a home.
                        if(homeId != 0) {
                            openRoomPicker(homeId, memberId);
                        }
                        break;
                    case 4: //pick scenes
                        if(homeId != 0) {
                            openScenePicker(homeId, memberId);
                        }
                        break;
                }
            }
        });
        // The adapter is attached after the dialog is shown, to the same RecyclerView instance
        // that was wrapped in PermissionDialogView.
        contentView.setLayoutManager(new LinearLayoutManager(context));
        contentView.setAdapter(adapter);
    }

    public void openScenePicker(long homeId, long memberId) {
        Intent intent = new Intent(getContext(), ScenePickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        // The cached list is copied into an ArrayList because putStringArrayListExtra accepts only
        // that type.
        if(sceneAuthIds != null)
            intent.putStringArrayListExtra("extra_args_selections", new ArrayList<String>(sceneAuthIds));
        // Request code 2005 must match the scene branch in onActivityResult2, or the picked ids
        // are never delivered.
        ActivityNavigator2.navigateForResult(getActivity(), intent, 2005, 3, false);
    }

    public void openRoomPicker(long homeId, long memberId) {
        Intent intent = new Intent(getContext(), RoomPickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        if(roomAuths != null){
            // The cached rooms are turned into an array of their room ids, so two rooms with ids
            // 11 and 42 become [11, 42].
            long[] ids = new long[roomAuths.size()];
            int count = roomAuths.size();
            for (int i = 0; i < count; i++) {
                ids[i] = roomAuths.get(i).getRoomId();
            }
            intent.putExtra("extra_args_selections", ids);
        }
        // Request code 2004 pairs with the room branch in onActivityResult2.
        ActivityNavigator2.navigateForResult(getActivity(), intent, 2004, 3, false);
    }

    /**
     * The view callbacks are left empty, so messages, tips, progress and failures are dropped
     * unless a subclass overrides them.
     */
    @Override
    public void showMessage(final String title, final String content) {

    }

    @Override
    public void showTip(final String title, final String content) {

    }

    @Override
    public void updateProgress(final int progress) {

    }

    @Override
    public void onFailed(final int reason) {

    }
}
