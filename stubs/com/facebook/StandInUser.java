// Plain stand-in for the Facebook account behind a session: its id, names and granted permissions
// come from the settings fb.user.id, fb.user.first_name, fb.user.last_name and fb.user.permissions
// (system properties), so that a run can pick a known or an unknown user.
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

final class StandInUser implements GraphUser {
	private final JSONObject json = new JSONObject();

	StandInUser() {
		try {
			json.put("id", System.getProperty("fb.user.id", "100001"));
			json.put("first_name", System.getProperty("fb.user.first_name", "Meera"));
			json.put("last_name", System.getProperty("fb.user.last_name", "Joshi"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static List<String> permissions() {
		return Arrays.asList(System.getProperty("fb.user.permissions", "publish_actions").split(","));
	}

	public String getId() {
		return json.optString("id");
	}

	public String getFirstName() {
		return json.optString("first_name");
	}

	public String getLastName() {
		return json.optString("last_name");
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
