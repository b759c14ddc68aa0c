package com.renvevik.gcm.data.model;

import java.io.Serializable;

/**
 * One leg of the booking JSON's "schedules" array. Each field carries the JSON key of the same
 * name: "departDate" ("yyyy-MM-dd", empty when the leg has no date yet), "departure" and
 * "destination".
 */
public class ScheduleItem implements Serializable {

    private String departDate;
    private String departure;
    private String destination;

    public ScheduleItem() {
    }

    public String getDepartDate() {
        return departDate;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDestination() {
        return destination;
    }
}
