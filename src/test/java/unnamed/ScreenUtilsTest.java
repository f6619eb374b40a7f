package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp-port-mdpi")
    public void minSideIsTheShortSideInPortrait() {
        assertEquals(320, ScreenUtils.getMinScreenSide(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land-mdpi")
    public void minSideIsTheShortSideInLandscape() {
        assertEquals(320, ScreenUtils.getMinScreenSide(RuntimeEnvironment.getApplication()));
    }
}
