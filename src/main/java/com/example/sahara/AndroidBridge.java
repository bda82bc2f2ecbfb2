/*
 * Gives JavaScript in a WebView access to the device's location and to a stable per-install ID.
 * Location calls are asynchronous and return nothing directly. They check the fine-location
 * permission, ask the fused location client for a current fix, and report back by evaluating a
 * JavaScript callback such as onLocationReceived or onLocationError. That evaluation is always
 * posted to the main thread. The device ID is returned synchronously from shared preferences.
 */
package com.example.sahara;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.UUID;

public class AndroidBridge {

    private Context context;
    private WebView webView;
    /**
     * One client, created in the constructor and shared by both location methods.
     */
    private FusedLocationProviderClient fusedLocationClient;


    public AndroidBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * When the permission is missing, the page gets onLocationError and a toast is shown.
     * Otherwise it later gets onLocationReceived(lat, lon, accuracy) or onLocationError(message).
     */
    @JavascriptInterface
    public void getLocation() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Kirim feedback error ke web
            Toast.makeText(context, "Permission lokasi belum diberikan", Toast.LENGTH_SHORT).show();
            runJavascript("onLocationError('Permission lokasi belum diberikan');");
            return;
        }

        // Accepts a cached fix up to 5000 ms old; anything older makes the provider fetch a fresh
        // one.
        CurrentLocationRequest request = new CurrentLocationRequest.Builder()
                .setMaxUpdateAgeMillis(5000) // max cache 5 detik
                .build();



        // A null cancellation token means this request cannot be cancelled from here.
        fusedLocationClient.getCurrentLocation(request, null)
                .addOnSuccessListener(location -> {
                    // The provider may succeed with a null location when no fix can be obtained,
                    // so this case is reported as an error.
                    if (location != null) {
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        float acc = location.getAccuracy();
                        // Double.toString always uses a dot decimal, so the call stays valid
                        // JavaScript in any locale, e.g. "onLocationReceived(-6.2,106.8,12.5);".
                        String js = String.format("onLocationReceived(%s,%s,%s);",
                                Double.toString(lat),
                                Double.toString(lon),
                                Float.toString(acc));
                        runJavascript(js);
                    } else {
                        runJavascript("onLocationError('Lokasi tidak ditemukan');");
                    }
                })
                .addOnFailureListener(e -> {
                    // The exception message may be null, which escapeJs turns into the text
                    // "null".
                    runJavascript("onLocationError('" + escapeJs(e.getMessage()) + "');");
                });
    }

    private void runJavascript(String js) {
        // evaluateJavascript must run on the UI thread, but JavascriptInterface methods are called
        // on a background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            webView.evaluateJavascript(js, null);
        });
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        // Backslashes are replaced first so the ones added for quotes and newlines are not doubled
        // again, e.g. it's becomes it\'s.
        return String.valueOf(text)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Same as getLocation, except a successful fix calls onLocationReceived2; errors still go to
     * onLocationError.
     */
    @JavascriptInterface
    public void getLocation2() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Kirim feedback error ke web
            Toast.makeText(context, "Permission lokasi belum diberikan", Toast.LENGTH_SHORT).show();
            runJavascript2("onLocationError('Permission lokasi belum diberikan');");
            return;
        }

        CurrentLocationRequest request = new CurrentLocationRequest.Builder()
                .setMaxUpdateAgeMillis(5000) // max cache 5 detik
                .build();



        fusedLocationClient.getCurrentLocation(request, null)
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        float acc = location.getAccuracy();
                        String js = String.format("onLocationReceived2(%s,%s,%s);",
                                Double.toString(lat),
                                Double.toString(lon),
                                Float.toString(acc));
                        runJavascript(js);
                    } else {
                        runJavascript2("onLocationError('Lokasi tidak ditemukan');");
                    }
                })
                .addOnFailureListener(e -> {
                    runJavascript2("onLocationError('" + escapeJs(e.getMessage()) + "');");
                });
    }

    @JavascriptInterface
    public String getAppDeviceId() {
        // The ID lives under "device_id" in the private "APP_DATA" preferences, so it persists
        // until app data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);

        String id = prefs.getString("device_id", null);

        if (id == null) {
            id = UUID.randomUUID().toString(); // generate sekali
            // apply() writes in the background, and the new ID is returned right away.
            prefs.edit().putString("device_id", id).apply();
        }

        return id;
    }

    /**
     * Behaves the same as runJavascript.
     */
    private void runJavascript2(String js) {
        new Handler(Looper.getMainLooper()).post(() -> {
            webView.evaluateJavascript(js, null);
        });
    }

}
