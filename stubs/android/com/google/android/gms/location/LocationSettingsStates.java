/*
 * Stand-in for Google Play services' LocationSettingsStates: the state of the location settings
 * that a settings check returns (the code reads nothing from it).
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
