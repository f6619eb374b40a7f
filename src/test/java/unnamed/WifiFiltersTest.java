package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiFiltersTest {

    private static WifiScanResult scan(String ssid, String caps, int... freqs) {
        WifiScanResult r = new WifiScanResult(ssid, caps);
        for (int f : freqs) {
            r.updateBands(f);
        }
        r.updateLevel(-40);
        return r;
    }

    @Test
    public void pairingListDropsFiveGigOnlyAndEnterpriseNetworks() {
        WifiScanResult home = scan("home", "[WPA2-PSK-CCMP]", 2412, 5180);
        WifiScanResult fast = scan("home-5G", "[WPA2-PSK-CCMP]", 5180);
        WifiScanResult office = scan("office", "[WPA2-EAP-CCMP]", 2437);
        assertEquals("2.4G/5G", home.getBandLabel());
        assertEquals(WifiSecurityType.EAP, office.getSecurityType());
        kotlin.jvm.functions.Function1<WifiScanResult, Boolean> hide =
                WifiFilters.INSTANCE.anyOf(WifiFilters.INSTANCE.getConnectedUnsavedFilter(), WifiFilters.INSTANCE.getEapFilter());
        assertFalse(hide.invoke(home));
        assertTrue(hide.invoke(fast));
        assertTrue(hide.invoke(office));
        assertTrue(WifiFilters.INSTANCE.not(hide).invoke(home));
    }

    @Test
    public void unsavedSsidCountsAsUnknownAndWepWinsOverPsk() {
        assertTrue(WifiFilters.INSTANCE.getUnknownSsidFilter().invoke(scan("cafe", "[ESS]", 2412)));
        assertEquals(WifiSecurityType.WEP, scan("old", "[WEP][PSK]", 2412).getSecurityType());
        assertTrue(WifiFilters.INSTANCE.getNotHiddenFilter().invoke(scan("locked", "[WPA-PSK]", 2412)));
    }
}
