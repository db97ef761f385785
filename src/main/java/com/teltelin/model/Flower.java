package com.teltelin.model;

/**
 * One user of the store as the user list gives it: name, type, mail, dates, commission and
 * whether location tracking is on.
 */
public class Flower {

    private String UserType, UserName, EmailID, CreatedDate, Commission, StoreID, UserID;
    private boolean UserLocation;

    public String getUserType() { return UserType; }

    public String getUserName() { return UserName; }

    public String getEmailID() { return EmailID; }

    public String getCreatedDate() { return CreatedDate; }

    public boolean getUserLocation() { return UserLocation; }

    public void setUserLocation(boolean userLocation) { UserLocation = userLocation; }

    public String getCommission() { return Commission; }

    public String getStoreID() { return StoreID; }

    public String getUserID() { return UserID; }
}
