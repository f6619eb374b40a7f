package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.cloud.Cloud;
import standin.cloud.SocialAuthCloudApis;

/** Third-party de-authorization: a linked assistant reads as authorized and is revoked; revoking it twice fails. */
@RunWith(RobolectricTestRunner.class)
public class DeAuthViewModelTest {
    @After
    public void noCloud() {
        Cloud.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLinkedAssistantIsRevokedOnceAndASecondRevokeFails() throws Exception {
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        SocialAuthCloudApis.link("alexa");
        SocialAuthRepository repo = SocialAuthRepository.Companion.getOrCreate(RuntimeEnvironment.getApplication());
        DeAuthViewModel model = new AuthViewModelFactory(new GetAuthStatusUseCase(repo), new DeAuthorizeUseCase(repo))
                .create(DeAuthViewModel.class);

        model.fetchAuthStatus("alexa");
        waitFor(() -> model.getCodeLiveData().getValue() != null);
        assertEquals(1, (int) model.getCodeLiveData().getValue());

        model.deAuthorize("alexa");
        waitFor(() -> model.getSuccessLiveData().getValue() != null);
        assertTrue(model.getSuccessLiveData().getValue());

        model.deAuthorize("alexa");
        waitFor(() -> model.getFailure().getValue() != null);
        assertTrue(model.getFailure().getValue() instanceof Result3.ServerError);
        waitFor(() -> Boolean.FALSE.equals(model.getLoadingLiveData().getValue()));
    }
}
