/*
 * Stand-in for Google Play services' Api: names a service (LocationServices.API, Drive.API) that
 * a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
