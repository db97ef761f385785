/*
 * Stand-in for Google Play services' LocationSettingsRequest: the location requests whose settings
 * are to be checked (the check always succeeds here, so the builder only chains).
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
