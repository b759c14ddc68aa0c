package com.renvevik.gcm.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON arguments the app hands back to the web page through the bridge.
 */
public class JsArgumentBuilder {

    private JsArgumentBuilder() {
    }

    /**
     * The passenger picker's result: {"corCount", "adultCount", "childCount", "infantCount",
     * "passengerType"}, the same keys the booking JSON uses.
     */
    public static JSONObject buildPassengerArgument(int cor, int adult, int child, int infant, String type) {
        JSONObject argument = new JSONObject();
        try {
            argument.put("corCount", cor);
            argument.put("adultCount", adult);
            argument.put("childCount", child);
            argument.put("infantCount", infant);
            argument.put("passengerType", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return argument;
    }
}
