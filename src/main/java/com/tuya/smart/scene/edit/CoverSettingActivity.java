/*
 * Shows a grid of cover images for a scene and reports the chosen or newly added cover through the
 * SDK event bus. Covers come from the "defaultBg" intent extra or, when that is missing or empty,
 * from the presenter through showCovers. In both cases an "add new photo" sentinel is appended, so
 * the adapter treats it as its last, type 1 item. Tapping a cover posts an update with "add" false
 * and goes back. Tapping the sentinel opens a chooser that leads to the presenter's camera or
 * album flow, gated by the permission callbacks, and a new cover comes back through onCoverAdded.
 */
package com.tuya.smart.scene.edit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.edit.view.ICoverSettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.CoverUpdateModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.CoverSettingPresenter;
import unnamed.IdRes9;
import unnamed.KeyValueStore;
import unnamed.PadLayoutUtils;
import unnamed.DensityUtil2;
import unnamed.StringRes7;
import unnamed.ToastUtil2;
import unnamed.PermissionDialogs;
import unnamed.LayoutRes10;

public class CoverSettingActivity extends BaseActivity
  implements SewiserCoverSettingAdapter.OnItemClickListener, ICoverSettingView
{
  public static final String PAGE_NAME = CoverSettingActivity.class.getSimpleName();
  public RecyclerView recyclerView;
  /**
   * Same list instance the adapter displays, so positions from adapter clicks index it directly;
   * both loading paths end it with the sentinel.
   */
  public List<String> covers;
  public CoverSettingPresenter presenter;
  public SewiserCoverSettingAdapter adapter;

  /**
   * Must run after initView, since it configures recyclerView, which initView looks up.
   */
  public final void initData() {
    // Four columns on pad layouts and two otherwise; GridSpacingItemDecoration branches on the
    // same check to pick its offsets.
    if (PadLayoutUtils.shouldApplyPadDialog()) {
      this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    } else {
      this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }
    this.adapter = new SewiserCoverSettingAdapter(this);
    this.recyclerView.setAdapter(this.adapter);

    // The spacing is 8dp converted to pixels for this screen's density.
    this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtil2.dp2px(this, 8.0F)));

    this.presenter = new CoverSettingPresenter(this, this);
    ArrayList<String> covers = getIntent().getStringArrayListExtra("defaultBg");
    // The extra's own list is modified by appending the sentinel and is then shared with the
    // adapter.
    if ((covers != null) && (covers.size() > 0)) {
      covers.add("add new photo");
      this.covers = covers;
      this.adapter.setCovers(covers);
    } else {
      // In this case the covers arrive later through showCovers.
      this.presenter.loadDefaultCovers();
    }
    this.adapter.setOnItemClickListener(this);
  }

  public final void initView() {
    this.recyclerView = ((RecyclerView)findViewById(IdRes9.rcv_cover));
  }

  @Override
  public void onItemClick(int position, int type) {
    // Type 0 is an existing cover and type 1 is the sentinel, as assigned by the adapter's
    // getItemViewType.
    if (type == 0) {
      String cover = (String)this.covers.get(position);
      Map data = new HashMap();
      data.put("cover", cover);
      data.put("add", Boolean.valueOf(false));
      // Event code 2000 carries the chosen cover string; "add" false marks it as one of the listed
      // covers rather than a new photo.
      TuyaSdk.getEventBus().post(new CoverUpdateModel(2000, data));
      onBackPressed();
    } else if (type == 1) {
      showPhotoChooserDialog();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // For request 2 the result is passed back to the caller and the page closes.
    // The presenter still receives the result afterwards.
    if ((resultCode == RESULT_OK) && (requestCode == 2)) {
      setResult(RESULT_OK, data);
      finish();
    }

    if (this.presenter != null)
      this.presenter.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes10.scene_activity_cover_setting);
    initToolbar();
    setTitle(StringRes7.ty_set_cover);
    setDisplayHomeAsUpEnabled();
    initView();
    initData();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.presenter != null)
      this.presenter.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
  {
    // Request codes 9, 7 and 6 each open the album once granted and differ only in the toast shown
    // on denial; code 5 leads to the camera.
    switch (requestCode) {
    case 9:
      // An empty grantResults array, as for an interrupted request,
      // counts as denied and shows the toast.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        if (this.presenter != null) {
          this.presenter.showAlbum();
        }
      }
      else
        ToastUtil2.show(this, getString(StringRes7.wiser_set_photo_and_video));

      break;
    case 7:
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        if (this.presenter != null) {
          this.presenter.showAlbum();
        }
      }
      else
        ToastUtil2.show(this, getString(StringRes7.ty_set_write_external_permission));

      break;
    case 6:
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        if (this.presenter != null) {
          this.presenter.showAlbum();
        }

      }
      else
        ToastUtil2.show(this, getString(StringRes7.ty_set_read_external_permission));

      break;
    case 5:
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        // Even after the grant, the camera dialog helper is consulted; takePhoto runs here only
        // when it returns false, and otherwise the dialog's confirm listener calls it.
        if ((this.presenter != null) && !showCameraPermissionDialog())
          this.presenter.takePhoto();
      }
      else
        ToastUtil2.show(this, getString(StringRes7.ty_set_camera_permission)); break;
    }
  }

  @Override
  public String getPageName()
  {
    return PAGE_NAME;
  }

  @Override
  public void onCoverAdded(String cover)
  {
    Map data = new HashMap();
    data.put("cover", cover);
    data.put("add", Boolean.TRUE);
    TuyaSdk.getEventBus().post(new CoverUpdateModel(2000, data));
    finish();
  }

  @Override
  public void showCovers(List<String> covers)
  {
    // Appends the sentinel to the presenter's list, so that list must be modifiable; the reference
    // is kept for click lookups.
    covers.add("add new photo");
    this.covers = covers;
    this.adapter.setCovers(covers);
  }

  @Override
  public void showToast(String text) {
    ToastUtil2.show(this, text);
  }

  public void showPhotoChooserDialog() {
    // Option index 0 is take photo and 1 is choose from local, matching the order of the labels
    // array.
    FamilyDialogUtils.d(this, "", "", new String[] { getString(StringRes7.sewiser_scene_take_photo), getString(StringRes7.my_profile_choose_pic_from_local) }, getString(StringRes7.cancel), new FamilyDialogUtils.SingleChooseListener()
    {
      @Override
      public void r(int index)
      {
        if (index == 0) {
          // Takes the photo right away only when the permission helper returns false; otherwise
          // the dialog's listener decides what happens.
          if (!CoverSettingActivity.this.showCameraPermissionDialog())
            CoverSettingActivity.this.presenter.takePhoto();
        }
        else if (index == 1)
          CoverSettingActivity.this.presenter.chooseLocalPhoto();
      }

      @Override
      public void onCancelClick()
      {
      }
    });
  }

  /**
   * Returns the helper's result; on confirm it stores the "wiser_camera_dialog" flag and takes the
   * photo, and on cancel the whole page closes.
   */
  public final boolean showCameraPermissionDialog()
  {
    return PermissionDialogs.requestCameraPermission(this, new FamilyDialogUtils.ConfirmAndCancelListener()
    {
      @Override
      public void onCancelClick()
      {
        CoverSettingActivity.this.finish();
      }

      @Override
      public void onConfirmClick() {
        KeyValueStore.put("wiser_camera_dialog", true);
        CoverSettingActivity.this.presenter.takePhoto();
      }
    });
  }

  public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
  {
    public int spacing;

    public GridSpacingItemDecoration(int spacing)
    {
      this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
      if (PadLayoutUtils.shouldApplyPadDialog()) {
        // One-based so that every fourth item, the last column, gives a zero remainder: adapter
        // positions 0, 1 and 2 get a right offset of 3 × spacing and position 3 gets none.
        int itemPosition = parent.getChildAdapterPosition(view) + 1;
        if (itemPosition % 4 != 0)
          outRect.right = (3 * this.spacing);
      }
      else {
        int position = parent.getChildLayoutPosition(view);
        // Even positions sit in the left column and odd ones in the right, so each side of the
        // central gap adds spacing: with 8dp spacing the columns end up 16dp apart and the outer
        // edges get none.
        if (position % 2 == 0) {
          outRect.right = this.spacing;
          outRect.left = 0;
        } else {
          outRect.right = 0;
          outRect.left = this.spacing;
        }
      }
    }
  }
}
