package com.renvevik.gcm.data.model;

/**
 * The passenger part of the booking JSON the booking page hands to the passenger picker. Each field
 * carries the JSON key of the same name: "passengerType" ("Company" for company bookings),
 * "routeType" ("domestic" or "international"), "scheduleType" ("normal", "none" or "free"),
 * "adultCount", "childCount", "infantCount", "corCount".
 */
public class PassengerInfo {

    private String passengerType;
    private String routeType;
    private String scheduleType;
    private int adultCount;
    private int childCount;
    private int infantCount;
    private int corCount;

    public PassengerInfo() {
    }

    public String getPassengerType() {
        return passengerType;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public int getCorCount() {
        return corCount;
    }
}
