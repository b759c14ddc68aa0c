/*
 * Holds one FlyFun item and converts it to and from JSON under the page's keys. The JSON form is
 * also how it travels through a Parcel: writeToParcel writes the toJson text and CREATOR parses it
 * back with fromJson. Any field added must therefore be handled in both fromJson and toJson, or it
 * is lost when the item is parcelled. Apart from setTicket, the fields are set only by fromJson.
 */
package com.renvevik.gcm.vp.flyfun.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One saved FlyFun item (an affiliate's offer in a city). The fields carry the JSON keys the page
 * uses when it hands items over, e.g. "contentsId", "cityId", "language", "imageCount".
 */
public class FlyFunContentsData implements Parcelable {

    private String contentsId;
    /**
     * A primitive, so an item without a city id reads as 0 rather than null.
     */
    private int cityId;
    private String cityName;
    private String language;
    private String title;
    private int imageCount;
    private String mainImageUrl;
    private String deputyImage1Url;
    private String deputyImage2Url;
    private String benefit;
    private String phoneNumber;
    private String address;
    private String operationTime;
    private String note;
    private String ticket;
    private String usingPeriod;
    private String url;

    public FlyFunContentsData() {
    }

    public static FlyFunContentsData fromJson(JSONObject json) {
        FlyFunContentsData data = new FlyFunContentsData();
        data.contentsId = json.optString("contentsId", null);
        // optInt gives 0 when the key is absent or cannot be read as a number.
        data.cityId = json.optInt("cityId");
        data.cityName = json.optString("cityName", null);
        data.language = json.optString("language", null);
        data.title = json.optString("title", null);
        // Like cityId, a missing count reads as 0.
        data.imageCount = json.optInt("imageCount");
        data.mainImageUrl = json.optString("mainImageUrl", null);
        data.deputyImage1Url = json.optString("deputyImage1Url", null);
        data.deputyImage2Url = json.optString("deputyImage2Url", null);
        data.benefit = json.optString("benefit", null);
        data.phoneNumber = json.optString("phoneNumber", null);
        data.address = json.optString("address", null);
        data.operationTime = json.optString("operationTime", null);
        data.note = json.optString("note", null);
        data.ticket = json.optString("ticket", null);
        data.usingPeriod = json.optString("usingPeriod", null);
        data.url = json.optString("url", null);
        return data;
    }

    /**
     * Null strings are left out, because put with a null value removes the key; the two ints are
     * always written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("contentsId", contentsId);
            json.put("cityId", cityId);
            json.put("cityName", cityName);
            json.put("language", language);
            json.put("title", title);
            json.put("imageCount", imageCount);
            json.put("mainImageUrl", mainImageUrl);
            json.put("deputyImage1Url", deputyImage1Url);
            json.put("deputyImage2Url", deputyImage2Url);
            json.put("benefit", benefit);
            json.put("phoneNumber", phoneNumber);
            json.put("address", address);
            json.put("operationTime", operationTime);
            json.put("note", note);
            json.put("ticket", ticket);
            json.put("usingPeriod", usingPeriod);
            json.put("url", url);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String getContentsId() {
        return contentsId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getDeputyImage1Url() {
        return deputyImage1Url;
    }

    public String getDeputyImage2Url() {
        return deputyImage2Url;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getNote() {
        return note;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * The only setter; a changed ticket is carried along by toJson and therefore by the parcel as
     * well.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUsingPeriod() {
        return usingPeriod;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item travels as one JSON string, so the parcel layout follows the toJson keys
        // rather than a field order.
        dest.writeString(toJson().toString());
    }

    public static final Creator<FlyFunContentsData> CREATOR = new Creator<FlyFunContentsData>() {
        @Override
        public FlyFunContentsData createFromParcel(Parcel in) {
            try {
                // The text was produced by toJson, so a parse error is rethrown unchecked instead
                // of yielding a half-filled item.
                return fromJson(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public FlyFunContentsData[] newArray(int size) {
            // Part of the Parcelable contract; it only allocates an array of the requested size
            // for the framework to fill.
            return new FlyFunContentsData[size];
        }
    };
}
