/*
 * Fetches the device's last known location through the Google Play services fused location API and
 * hands it to a LocationCallback. The constructor builds the client and registers this object for
 * its connection events. The caller then calls connect(), after which onConnected reads the
 * location, and calls disconnect() once it no longer needs it.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Gets the device's last known location through Play services and hands it to the callback.
 */
public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	public interface LocationCallback {
		void handleNewLocation(Location location);
	}

	private LocationCallback mLocationCallback;
	private GoogleApiClient mGoogleApiClient;

	public LocationProvider(Context context, LocationCallback callback) {
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
		mLocationCallback = callback;
	}

	public void connect() {
		mGoogleApiClient.connect();
	}

	public void disconnect() {
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle bundle) {
		Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		// getLastLocation gives null when no fix is cached, and then the callback is not called at
		// all.
		if (location != null) {
			mLocationCallback.handleNewLocation(location);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}
}
