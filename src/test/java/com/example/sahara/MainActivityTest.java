/*
 * Runs MainActivity under Robolectric and checks its start-up and its Android bridge. Each test
 * gets a fresh activity, takes the registered bridge back out of the WebView, and drives location
 * through the shadow LocationManager. Bridge answers are read as the last JavaScript the WebView
 * evaluated, after the main looper is drained, so tests assert on the exact callback string the
 * page would run.
 */
package com.example.sahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView webView;
    private AndroidBridge bridge;
    private LocationManager locationManager;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        webView = activity.findViewById(R.id.webView);
        // Getting the object registered as Android proves the activity registered it, and lets
        // tests call bridge methods directly, as page script would.
        bridge = (AndroidBridge) shadowOf(webView).getJavascriptInterface("Android");
        locationManager = activity.getSystemService(LocationManager.class);
    }

    private String evaluated() {
        // Idling first runs queued callbacks, such as a fix delivered on the main executor, before
        // the last script is read; null means nothing was evaluated.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private void grantAndFix(double lat, double lon, float acc) {
        // Permission is granted before the fix is sent, because without it the bridge answers with
        // an error instead of a location.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(acc);
        // Stamping the fix with the current elapsed time makes it count as fresh when the bridge
        // asks soon after.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
    }

    @Test
    public void startShowsPageWithBridgeAndAsksForFineLocation() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(bridge != null);
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deviceIdIsOneUuidKeptAcrossCallsAndBridges() {
        String id = bridge.getAppDeviceId();
        UUID.fromString(id);
        assertEquals(id, bridge.getAppDeviceId());
        // A brand-new bridge returns the same id, so the id does not live only in one bridge
        // instance.
        assertEquals(id, new AndroidBridge(activity, webView).getAppDeviceId());
    }

    @Test
    public void locationGoesToEachPageCallback() {
        grantAndFix(-6.2, 106.8, 12.5f);
        bridge.getLocation();
        assertEquals("onLocationReceived(-6.2,106.8,12.5);", evaluated());
        bridge.getLocation2();
        assertEquals("onLocationReceived2(-6.2,106.8,12.5);", evaluated());
    }

    @Test
    public void locationWithoutPermissionIsAnError() {
        bridge.getLocation();
        assertEquals("onLocationError('Permission lokasi belum diberikan');", evaluated());
        bridge.getLocation2();
        assertEquals("onLocationError('Permission lokasi belum diberikan');", evaluated());
    }

    @Test
    public void locationWithoutFixIsAnError() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With GPS off no fix can arrive, and the bridge reports that as an error instead of
        // waiting.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        bridge.getLocation();
        assertEquals("onLocationError('Lokasi tidak ditemukan');", evaluated());
    }

    @Test
    public void staleFixWaitsForTheNextOne() {
        grantAndFix(1.0, 2.0, 3.0f);
        // Advancing the clock 60 seconds makes the earlier fix too old to report, so the bridge
        // evaluates nothing until a new fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        bridge.getLocation();
        assertEquals(null, evaluated());
        grantAndFix(4.0, 5.0, 6.0f);
        assertEquals("onLocationReceived(4.0,5.0,6.0);", evaluated());
    }
}
