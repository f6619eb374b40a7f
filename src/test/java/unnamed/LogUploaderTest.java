package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.core.util.DateUtils;
import com.tuya.loguploader.core.util.FileUtils;
import com.tuya.loguploader.upload.StorageService;
import com.tuya.loguploader.upload.bean.LogIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Today's log lines are queued, stored and reported with the app's details, then put aside and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void todaysLogIsUploadedAndReported() {
        Context context = RuntimeEnvironment.getApplication();
        StorageService.instance.clear();
        LogUploader uploader = LogUploader.instance;
        uploader.init(context, "app1", "2.0", 20, true);
        uploader.initLog();
        uploader.setUid("u1");
        uploader.log("door opened");
        assertTrue(uploader.upload());

        List<String> results = new ArrayList<>();
        uploader.setUploadCallback(new UploadCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailed(String code, String error) {
                results.add(code + ":" + error);
            }
        });
        HashMap<String, Serializable> extra = new HashMap<>();
        extra.put("reason", "feedback");
        uploader.doUpload(context, extra);

        assertEquals(Collections.singletonList("ok"), results);
        Map<String, byte[]> stored = StorageService.instance.objects();
        assertEquals(1, stored.size());
        String key = stored.keySet().iterator().next();
        assertTrue(key, key.startsWith("user/app1_2.0_Android_main_" + DateUtils.getCurrentDate() + "_"));
        assertEquals("door opened\n", new String(stored.get(key), StandardCharsets.UTF_8));
        LogIndex index = StorageService.instance.reports().get(0);
        assertEquals("u1", index.uid);
        assertEquals("feedback", index.extra.get("reason"));
        assertEquals(key, index.files.get(0).objectKey);

        uploader.delete();
        assertEquals(0, new File(FileUtils.getRemoveLogDir(context)).listFiles().length);
        assertEquals(0, new File(FileUtils.getUploadLogDir(context)).listFiles().length);
    }
}
