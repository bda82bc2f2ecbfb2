// Stand-in for Google Play services' location API, which needs Google Play services on a device.
package com.google.android.gms.location;

public class CurrentLocationRequest {

    private final long maxUpdateAgeMillis;

    private CurrentLocationRequest(long maxUpdateAgeMillis) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }

    public long getMaxUpdateAgeMillis() {
        return maxUpdateAgeMillis;
    }

    public static class Builder {

        private long maxUpdateAgeMillis;

        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
            this.maxUpdateAgeMillis = maxUpdateAgeMillis;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(maxUpdateAgeMillis);
        }
    }
}
