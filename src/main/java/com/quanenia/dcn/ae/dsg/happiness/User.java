package com.quanenia.dcn.ae.dsg.happiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The voter. A new User is anonymous; the request then carries an empty user object.
 */
public class User {

    JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
