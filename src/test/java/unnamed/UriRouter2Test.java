package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UriRouter2Test {

    @Test
    public void parsesPathKeyAndQueriesWithInfoWinning() {
        ParseResult result = new UriRouter2().parseUri(
                "tuyaSmart://app/panel/more?params={\"key\":\"k1\",\"x\":1}&info={\"x\":2}");
        assertTrue(result.response.isSuccess());
        assertEquals("panel/more", result.builder.path);
        assertEquals("k1", result.builder.key);
        assertEquals(2, result.builder.params.get("x"));
    }

    @Test
    public void rejectsEmptyUriBadSchemeAndEmptyPath() {
        UriRouter2 router = new UriRouter2();
        ParseResult empty = router.parseUri("");
        assertEquals(1, empty.response.code);
        assertNull(empty.builder);
        assertEquals(2, router.parseUri("ftp://host/page").response.code);
        assertEquals(3, router.parseUri("tuyaSmart://host").response.code);
    }

    @Test
    public void customSchemeKeepsTheDefaultOneAndIgnoresEmpty() {
        UriRouter2 router = new UriRouter2();
        router.setScheme("myHome");
        router.setScheme("");
        assertEquals("myHome", router.getScheme());
        assertTrue(router.isTuyaScheme("MYHOME"));
        assertTrue(router.isTuyaScheme("tuyasmart"));
        assertFalse(router.isTuyaScheme("other"));
        assertTrue(router.parseUri("https://example.org/page?params={\"key\":5}").response.isSuccess());
        assertNull(router.parseUri("https://example.org/page?params={\"key\":5}").builder.key);
    }

    @Test
    public void routerSendsEveryWebSchemeToTheWebRoute() {
        assertEquals("tuyaweb", RouteManager.routeName("FILE:///sdcard/help.html"));
        assertEquals("home", RouteManager.routeName("tuyaSmart://home?tab=1"));
        assertTrue(RouteManager.openUrl(RuntimeEnvironment.getApplication(), "file:///sdcard/help.html"));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///sdcard/help.html", started.getStringExtra("Uri"));
    }
}
