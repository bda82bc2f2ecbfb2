// Stand-in for Google Play services' location API, which needs Google Play services on a device:
// it hands on to the platform's LocationManager (GPS provider) and returns the real Task.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {

    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context;
        this.locationManager = context.getSystemService(LocationManager.class);
    }

    /**
     * A last known fix no older than the request's max update age comes back at once, else the
     * next fix; null where the provider gives none. The cancellation token is not used.
     */
    public Task<Location> getCurrentLocation(CurrentLocationRequest request,
                                             CancellationToken cancellationToken) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null && (SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos())
                / 1_000_000 <= request.getMaxUpdateAgeMillis()) {
            source.setResult(last);
        } else {
            locationManager.getCurrentLocation(LocationManager.GPS_PROVIDER, null,
                    context.getMainExecutor(), source::setResult);
        }
        return source.getTask();
    }
}
