/*
 * Starts LocationFetcher loading, then feeds a simulated GPS fix to Robolectric's location
 * manager. It checks that the fix reaches the static DeviceInfo latitude and the statistics
 * environment's lng, and that a LocationNotifier listener gets exactly one address for it. A
 * second test sets a city on DeviceInfo and reads its id back through EnvironmentInfo.
 */
package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.statistics.Statistics;
import com.sankuai.common.analytics.EnvironmentInfo;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.location.LocationFetcher;
import com.sankuai.common.location.LocationListener;
import com.sankuai.common.location.LocationNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * J35: the app's location fetch (LocationFetcher) through the location library: the next fix of
 * the device is stored in DeviceInfo and the statistics environment, and its address dispatched.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationFetchTest {
    @Test
    public void nextFixIsStoredAndItsAddressDispatched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<AddressResult> addresses = new ArrayList<>();
        // The listener collects each address dispatched, so the loop below can stop as soon as one
        // arrives and the test can check there was only one.
        LocationNotifier.getInstance().addListener(new LocationListener() {
            @Override
            public void onAddressLocated(AddressResult addressResult) {
                addresses.add(addressResult);
            }

            @Override
            public void onLocationFailed() {
            }
        });

        LocationFetcher.getInstance().startLoading();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix carries the current time, like a fix just taken.
        fix.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(fix);
        // Up to 100 rounds of idling the main looper and then sleeping 10 ms, about one second,
        // for the address to be dispatched.
        for (int i = 0; i < 100 && addresses.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(31.23, DeviceInfo.latitude, 1e-9);
        // The environment stores the longitude as text, so 121.47 is compared as the string
        // 121.47.
        assertEquals("121.47", Statistics.getChannel().getEnvironment().get("lng"));
        assertEquals(1, addresses.size());
        assertEquals(31.23, addresses.get(0).getLatitude(), 1e-9);
        // The dispatched address has a negative city id; only its latitude is matched to the fix.
        assertTrue(addresses.get(0).getCityId() < 0);
    }

    @Test
    public void statisticsEnvironmentReportsTheCityOfTheLastFix() {
        // DeviceInfo keeps these as static fields shared by every test, so both are saved here and
        // put back in finally.
        long userId = DeviceInfo.userId;
        long cityId = DeviceInfo.cityId;
        try {
            DeviceInfo.userId = 7L;
            // A city set to 310100 comes back from EnvironmentInfo as the string 310100.
            DeviceInfo.setCity(310100L, "Shanghai");
            assertEquals("310100", new EnvironmentInfo().getCityId());
        } finally {
            DeviceInfo.userId = userId;
            DeviceInfo.cityId = cityId;
        }
    }
}
