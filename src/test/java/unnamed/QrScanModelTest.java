package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrScanModelTest {

    @Test
    public void codeTheCloudDoesNotKnowIsReportedAsUnrecognized() {
        List<Message> answers = new ArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg)));
        new QrScanModel(RuntimeEnvironment.getApplication(), handler).parseQrCode("https://example.org/label/123");
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertEquals(6, answers.get(0).what);
        assertEquals("https://example.org/label/123", ((Result<?>) answers.get(0).obj).obj);
    }
}
