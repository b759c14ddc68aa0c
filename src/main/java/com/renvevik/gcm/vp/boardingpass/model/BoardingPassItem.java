/*
 * Holds one boarding-pass list row: fromJson reads the page's JSON into it and toJson writes it
 * back under the same keys, and the Parcelable methods carry it between Android components. Rows
 * form a one-level tree through setLinkedItem, and the expanded flag decides whether a row's
 * children are shown. equals, hashCode and the parcel all use the same fifteen pass fields through
 * values(). A row rebuilt from a parcel therefore arrives expanded and with no children.
 */
package com.renvevik.gcm.vp.boardingpass.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row of the boarding pass list: a stored pass (view type 0) or one of the header rows
 * (1 search button, 2 search form, 3 no-list notice). Pass fields carry the JSON keys the page
 * uses, e.g. "ticketNumber", "boardingDateTime" ("yyyy.MM.dd HH:mm"), "departureDate" (yyyyMMdd),
 * "departureTime" (HHmm).
 */
public class BoardingPassItem implements Parcelable {

    /**
     * Fixed when the row is built; fromJson always uses 0, and header rows are built directly with
     * 1, 2 or 3.
     */
    private final int viewType;
    /**
     * New rows start expanded, so linked children are visible until setExpanded(false) is called.
     */
    private boolean expanded = true;
    /**
     * The row's own list of linked rows; it starts empty, so a fresh row is not expandable.
     */
    private final List<BoardingPassItem> children = new ArrayList<>();

    private String ticketNumber;
    private String passengerName;
    private String passengerType;
    private String depCity;
    private String depCityName;
    private String arrCity;
    private String arrCityName;
    private String flightNo;
    private String departureDate;
    private String arrivalDate;
    private String departureTime;
    private String arrivalTime;
    private String boardingDateTime;
    private String seatNo;
    private String qrData;

    public BoardingPassItem(int viewType) {
        this.viewType = viewType;
    }

    /** A stored pass (view type 0) read from one element of the page's pass list. */
    public static BoardingPassItem fromJson(JSONObject json) {
        BoardingPassItem item = new BoardingPassItem(0);
        // The null fallback means an absent key leaves the field null rather than an empty string,
        // and toJson then leaves that key out again.
        item.ticketNumber = json.optString("ticketNumber", null);
        item.passengerName = json.optString("passengerName", null);
        item.passengerType = json.optString("passengerType", null);
        item.depCity = json.optString("depCity", null);
        item.depCityName = json.optString("depCityName", null);
        item.arrCity = json.optString("arrCity", null);
        item.arrCityName = json.optString("arrCityName", null);
        item.flightNo = json.optString("flightNo", null);
        item.departureDate = json.optString("departureDate", null);
        item.arrivalDate = json.optString("arrivalDate", null);
        item.departureTime = json.optString("departureTime", null);
        item.arrivalTime = json.optString("arrivalTime", null);
        item.boardingDateTime = json.optString("boardingDateTime", null);
        item.seatNo = json.optString("seatNo", null);
        item.qrData = json.optString("qrData", null);
        return item;
    }

    /**
     * Putting a null value removes the key in org.json, so null fields are left out and fromJson
     * reads them back as null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ticketNumber", ticketNumber);
            json.put("passengerName", passengerName);
            json.put("passengerType", passengerType);
            json.put("depCity", depCity);
            json.put("depCityName", depCityName);
            json.put("arrCity", arrCity);
            json.put("arrCityName", arrCityName);
            json.put("flightNo", flightNo);
            json.put("departureDate", departureDate);
            json.put("arrivalDate", arrivalDate);
            json.put("departureTime", departureTime);
            json.put("arrivalTime", arrivalTime);
            json.put("boardingDateTime", boardingDateTime);
            json.put("seatNo", seatNo);
            json.put("qrData", qrData);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True once at least one row has been linked, e.g. a header that has the search form added as
     * its child.
     */
    public boolean isExpandable() {
        return !children.isEmpty();
    }

    /**
     * Returns the live list, so whatever the caller adds or removes changes this row's children
     * directly.
     */
    public List<BoardingPassItem> getChildren() {
        return children;
    }

    /** Makes the given row a child of this one, so collapsing this row hides it. */
    public void setLinkedItem(BoardingPassItem item) {
        // contains uses equals, so a second row holding the same view type and data as an existing
        // child is not added again. A null item is ignored.
        if (item != null && !children.contains(item)) {
            children.add(item);
        }
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public String getDepCity() {
        return depCity;
    }

    public String getDepCityName() {
        return depCityName;
    }

    public String getArrCity() {
        return arrCity;
    }

    public String getArrCityName() {
        return arrCityName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getQrData() {
        return qrData;
    }

    /**
     * equals, hashCode and writeToParcel share this order, and createFromParcel reads indexes 0 to
     * 14 in the same order. A new field must be added here and there together.
     */
    private String[] values() {
        return new String[]{ticketNumber, passengerName, passengerType, depCity, depCityName, arrCity,
                arrCityName, flightNo, departureDate, arrivalDate, departureTime, arrivalTime,
                boardingDateTime, seatNo, qrData};
    }

    /** Equal by view type and pass data; the expanded state and children are left out, as they change while the item is a map key. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BoardingPassItem)) return false;
        BoardingPassItem other = (BoardingPassItem) o;
        // Arrays.equals compares element by element and treats two nulls as equal, so rows with
        // the same missing fields still match.
        return viewType == other.viewType && Arrays.equals(values(), other.values());
    }

    @Override
    public int hashCode() {
        // Built from the same values as equals, so equal rows always share a hash. For example,
        // two passes read from one JSON object land on the same map key.
        return 31 * viewType + Arrays.hashCode(values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The view type is written first and read first; the array that follows always has fifteen
        // entries.
        dest.writeInt(viewType);
        dest.writeStringArray(values());
    }

    public static final Creator<BoardingPassItem> CREATOR = new Creator<BoardingPassItem>() {
        @Override
        public BoardingPassItem createFromParcel(Parcel in) {
            // The row keeps its default state (expanded, no children), because only the view type
            // and the fifteen values travel in the parcel.
            BoardingPassItem item = new BoardingPassItem(in.readInt());
            String[] v = in.createStringArray();
            item.ticketNumber = v[0];
            item.passengerName = v[1];
            item.passengerType = v[2];
            item.depCity = v[3];
            item.depCityName = v[4];
            item.arrCity = v[5];
            item.arrCityName = v[6];
            item.flightNo = v[7];
            item.departureDate = v[8];
            item.arrivalDate = v[9];
            item.departureTime = v[10];
            item.arrivalTime = v[11];
            item.boardingDateTime = v[12];
            item.seatNo = v[13];
            item.qrData = v[14];
            return item;
        }

        @Override
        public BoardingPassItem[] newArray(int size) {
            return new BoardingPassItem[size];
        }
    };
}
