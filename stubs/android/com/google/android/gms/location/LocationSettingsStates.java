package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsStates: the state of the location settings
 * that a settings check returns (the code reads nothing from it).
 */
public final class LocationSettingsStates {
}
