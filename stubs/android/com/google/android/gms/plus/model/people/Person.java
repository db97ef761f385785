/*
 * Stand-in for Google Play services' Person: a signed-in Google+ user.
 */
package com.google.android.gms.plus.model.people;

public interface Person {
    String getDisplayName();
}
