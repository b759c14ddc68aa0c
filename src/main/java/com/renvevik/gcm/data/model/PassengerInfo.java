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

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public int getCorCount() {
        return corCount;
    }

    public void setCorCount(int corCount) {
        this.corCount = corCount;
    }
}
