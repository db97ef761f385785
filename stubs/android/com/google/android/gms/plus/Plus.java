/*
 * Stand-in for Google Play services' Plus sign-in: no Google account is signed in here, so there
 * is no current person and no default account to clear.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    public static class Account {
        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }
}
