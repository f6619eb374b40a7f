package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.tuya.smart.album.activity.AlbumActivity;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.cloud.Cloud;

/** Opening the album offers to move a smart plug's old photos into the media store, and moves them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPresenterTest {
    @Test
    public void anOldPlugAlbumIsOfferedAndMoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        ProductBean product = new ProductBean();
        product.setCategory("sp");
        plug.setProductBean(product);
        Cloud.addDevice(homeId, plug);
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
        File photo = new File(MediaAlbumMigrator.INSTANCE.getCameraDir("plug1"), "a.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(1);
        }
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), copy);

        File empty = new File(app.getFilesDir(), "album");
        empty.mkdirs();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, new Intent(app, AlbumActivity.class)
                .putExtra("extra_absolute_paths", new String[]{empty.getPath()})).setup().get();
        AlbumPresenter presenter = new AlbumPresenter(activity, activity, null, new String[]{empty.getPath()});
        presenter.loadMedia();
        AlertDialog offer = null;
        for (int i = 0; i < 1500 && offer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            offer = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        assertTrue(offer.isShowing());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress != offer && progress.isShowing());
        for (int i = 0; i < 1500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Moved, the progress closes, and the plug is not offered again.
        assertFalse(progress.isShowing());
        assertFalse(photo.exists());
        assertEquals(1, copy.size());
        assertFalse(MediaAlbumMigrator.INSTANCE.needsAlbumMigration("plug1"));
        Cloud.reset();
    }
}
