package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.util.Base64;

import com.tuya.smart.crashcaught.report.CrashReportInit;
import com.tuya.smart.crashcaught.report.ReportService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashUploaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ReportService.REPORTS.clear();
        CrashReportInit.appId = null;
        EncryptionUtilsKtKt.setCachedKey(null);
    }

    @Test
    public void uploadReportsTheStackTraceBase64GzipBase64() throws Exception {
        new CrashUploader(context).onUpload("path", "0", "java.lang.Error: boom", Collections.singletonMap("k", "v"));

        assertEquals(1, ReportService.REPORTS.size());
        Map<String, Object> report = ReportService.REPORTS.get(0);
        assertEquals("v", report.get("k"));
        byte[] zipped = Base64.decode((String) report.get("crash"), Base64.NO_WRAP);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        byte[] trace = Base64.decode(out.toString("UTF-8"), Base64.NO_WRAP);
        assertEquals("java.lang.Error: boom", new String(trace, StandardCharsets.UTF_8));
    }

    @Test
    public void encryptionNeedsAnAppIdAndDecryptsWithTheDerivedKey() throws Exception {
        assertThrows(RuntimeException.class, () -> EncryptionUtilsKtKt.encryptBytes(context, new byte[]{1}));

        CrashReportInit.appId = "app";
        byte[] data = "crash".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = EncryptionUtilsKtKt.encryptBytes(context, data);
        byte[] key = EncryptionUtilsKtKt.generateKey(context);
        assertEquals(32, key.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        assertArrayEquals(data, cipher.doFinal(sealed));
    }
}
