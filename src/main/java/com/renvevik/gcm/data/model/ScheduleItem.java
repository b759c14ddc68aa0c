package com.renvevik.gcm.data.model;

/**
 * One leg of the booking JSON's "schedules" array. Each field carries the JSON key of the same
 * name: "departDate" ("yyyy-MM-dd", empty when the leg has no date yet), "departure" and
 * "destination".
 */
public class ScheduleItem {

    private String departDate;
    private String departure;
    private String destination;

    public ScheduleItem() {
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
