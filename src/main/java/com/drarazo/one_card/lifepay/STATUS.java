/*
 * Holds a response's code, result, message and data, filled from a JSONObject by one of two
 * readers; data is kept as a string, either the field's text or a JSON array's serialized text.
 */
package com.drarazo.one_card.lifepay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STATUS
 * {"code": 100,
 * "result": true,
 * "message": "Sucess",
 * "data": []}
 */
public class STATUS {
	public int code;
	public boolean result;
	public String message;
	public String data;

	public void fromJsonObj(JSONObject object) throws JSONException {
		// A null object leaves every field at its previous value.
		if (object != null) {
			// The opt readers fall back to 0, false and "" when a key is missing.
			code = object.optInt("code");
			result = object.optBoolean("result");
			message = object.optString("message");
			data = object.optString("data");
		}
	}

	public void fromJsonArr(JSONObject object) throws JSONException {
		if (object != null) {
			code = object.optInt("code");
			result = object.optBoolean("result");
			message = object.optString("message");
			// This reader needs "data" to be a JSON array; otherwise optJSONArray returns null and
			// toString throws a NullPointerException.
			data = object.optJSONArray("data").toString();
		}
	}

	@Override
	public String toString() {
		return "STATUS{" +
				"code=" + code +
				", result=" + result +
				", message='" + message + '\'' +
				", data='" + data + '\'' +
				'}';
	}
}
