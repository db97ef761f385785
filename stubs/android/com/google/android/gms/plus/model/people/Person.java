package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' Person: a signed-in Google+ user.
 */
public interface Person {
    String getDisplayName();
}
