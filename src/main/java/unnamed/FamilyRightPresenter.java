/*
 * Abstract activity that shows a role-permission dialog, a half-screen dialog with a RecyclerView
 * menu. Menu clicks change roleState or open room and scene pickers for a result. The dialog and
 * roleState are kept in fields, and the footer's Cancel and Save callbacks read those fields when
 * they are pressed. handleActivityResult stores each picker's result, and the next picker launch
 * pre-selects it. The update, pick, cancel and confirm hooks are empty or return false, and
 * subclasses supply the behaviour.
 */
package unnamed;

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
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;

import java.util.ArrayList;
import java.util.List;

public abstract class FamilyRightPresenter extends BaseActivity implements IRightSettingView {

    public int familyId;
    public int[] menuIcons = {R.drawable.family_arrow, R.drawable.family_add_icon};

    /**
     * Menu clicks set this to 1, 0 or -1. Until then it holds the value passed to
     * showRightSettingDialog.
     */
    public int roleState;
    /**
     * Both lists stay null until a picker returns RESULT_OK. While null, the pickers open with no
     * pre-selection.
     */
    public List<String> selectedSceneAuthIds = null;
    public List<RoomAuthBean> selectedRoomAuths = null;
    /**
     * Assigned when the dialog is shown. The footer callbacks read this field at click time rather
     * than holding their own copy.
     */
    public PopupDialog dialog;

    public FamilyRightPresenter(int familyId) {
        this.familyId = familyId;
    }

    @Override
    public void showRightSettingDialog(final Context context, final long homeId, final long memberId, final int role, int roleState, boolean isAdmin, boolean isCustomRole) {
        this.roleState = roleState;

        RecyclerView view = new RecyclerView(context);

        CommonDialog.Builder dialogBuilder = CommonDialog.Builder.newInstance()
                .setHeader(new DeleteHintDialogConfig(context, context.getString(FamilyStrings.family_role_setting), false))
                .setContent(new PermissionDialogView(context, view));
        // The footer is built before the dialog field is assigned. Its callbacks read dialog and
        // roleState only when pressed, so they still see the dialog shown below.
        FooterProvider footerProvider = createDialog(context, context.getString(FamilyStrings.cancel), context.getString(FamilyStrings.save));
        // createDialog can be overridden. If it returns null, the dialog is built without a
        // footer.
        if (footerProvider != null) {
            dialogBuilder.setFooter(footerProvider);
        }

        dialog = dialogBuilder.setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setHeight(DensityUtils.getScreenHeight(context) / 2)
                .build()
                .show(context);

        // The adapter is attached after show. The RecyclerView is already the dialog's content, so
        // setting the adapter fills the visible dialog.
        List<FamilyRightAdapter.MenuItem> menuItems = FamilyRightAdapter.MenuItem.buildMenuItems(context, isAdmin, role, roleState, isCustomRole);
        FamilyRightAdapter adapter = new FamilyRightAdapter(context, familyId, menuItems, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter adapter, FamilyRightAdapter.MenuItem item) {
                // Types 3 and 4 open pickers, but only for a nonzero homeId. Types 0, 1 and 2 set
                // roleState to 1, 0 and -1: 0 and 1 disable the items and 2 enables them. Any
                // other type is ignored.
                switch (item.type) {
                    case 3:
                        if (homeId != 0) {
                            openRoomPicker(homeId, memberId);
                        }
                        break;
                    case 4:
                        if (homeId != 0) {
                            openScenePicker(homeId, memberId);
                        }
                        break;
                    case 0:
                        // The qualified field is needed here, because a plain roleState would name
                        // the method parameter, which this anonymous class cannot assign.
                        FamilyRightPresenter.this.roleState = 1;
                        adapter.setItemsEnabled(false);
                        updateDialog(dialog, FamilyRightPresenter.this.roleState);
                        break;
                    case 1:
                        FamilyRightPresenter.this.roleState = 0;
                        adapter.setItemsEnabled(false);
                        updateDialog(dialog, FamilyRightPresenter.this.roleState);
                        break;
                    case 2:
                        FamilyRightPresenter.this.roleState = -1;
                        adapter.setItemsEnabled(true);
                        updateDialog(dialog, FamilyRightPresenter.this.roleState);
                        break;
                }

            }
        });
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(adapter);
    }

    public void updateDialog(PopupDialog dialog, int roleState) {

    }

    /**
     * Sends the room ids of the last picked rooms as a long[] pre-selection. Request code 2004 is
     * the code handleActivityResult checks for rooms.
     */
    public void openRoomPicker(long homeId, long memberId) {
        Intent args = new Intent(this, RoomPickActivity.class);
        args.putExtra("extra_args_home_id", homeId);
        args.putExtra("extra_args_member_id", memberId);

        if (selectedRoomAuths != null) {
            long[] selections = new long[selectedRoomAuths.size()];
            for (int i = 0, size = selectedRoomAuths.size(); i < size; i++) {
                selections[i] = selectedRoomAuths.get(i).getRoomId();
            }
            args.putExtra("extra_args_selections", selections);
        }
        ActivityNavigator2.navigateForResult(this, args, 2004, 3, false);
    }

    public void openScenePicker(long homeId, long memberId) {
        Intent args = new Intent(this, ScenePickActivity.class);
        args.putExtra("extra_args_home_id", homeId);
        args.putExtra("extra_args_member_id", memberId);

        if (selectedSceneAuthIds != null) {
            // putStringArrayListExtra needs an ArrayList, so the stored List is copied into one.
            // Request code 2005 is the scene result code.
            args.putStringArrayListExtra("extra_args_selections", new ArrayList<>(selectedSceneAuthIds));
        }
        ActivityNavigator2.navigateForResult(this, args, 2005, 3, false);
    }

    public FooterProvider createDialog(Context context, String cancel, String save) {
        return new DialogButtonBar(context, cancel, save, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                // The current dialog and roleState fields are passed to the handler. Its boolean
                // is returned to DialogButtonBar, and the default handlers return false.
                return handleCancel(dialog, roleState, o);
            }

            @Override
            public boolean onConfirm(Object o) {
                return handleConfirm(dialog, roleState, o);
            }
        });
    }

    public void onScenesPicked(List<String> sceneIds) {

    }

    public void onRoomsPicked(List<RoomAuthBean> roomIds) {

    }

    /**
     * Only RESULT_OK with code 2005 or 2004 changes a selection. Any other result keeps the
     * earlier selection. An OK result for these codes is read directly from data, so data must not
     * be null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2005 && Activity.RESULT_OK == resultCode) {
            // A missing extra stores null, so the next scene picker opens with nothing
            // pre-selected.
            selectedSceneAuthIds = data.getStringArrayListExtra("extra_args_scene_auth_ids");
            onScenesPicked(selectedSceneAuthIds);
        } else if (requestCode == 2004 && Activity.RESULT_OK == resultCode) {
            selectedRoomAuths = data.getParcelableArrayListExtra("extra_args_auth_rooms");
            onRoomsPicked(selectedRoomAuths);
        }
    }

    public boolean handleCancel(PopupDialog dialog, int roleState, Object content) {
        return false;
    }

    public boolean handleConfirm(PopupDialog dialog, int roleState, Object content) {
        return false;
    }

    /**
     * These IRightSettingView callbacks do nothing in this class.
     */
    @Override
    public void onFailed(int status) {

    }

    @Override
    public void showMessage(String s, String s1) {

    }

    @Override
    public void showTip(String s, String s1) {

    }

    @Override
    public void updateProgress(int i) {
    }
}
