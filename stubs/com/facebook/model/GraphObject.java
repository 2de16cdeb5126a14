// Plain stand-in for the Facebook SDK's GraphObject (see com.facebook.Session).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
