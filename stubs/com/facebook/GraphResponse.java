// Stand-in for a Facebook Graph answer: its JSON, or no JSON and an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject json;
	private final String error;

	GraphResponse(JSONObject json, String error) {
		this.json = json;
		this.error = error;
	}

	public JSONObject getJSONObject() {
		return json;
	}

	@Override
	public String toString() {
		return "{Response: " + (json != null ? json : "error: " + error) + "}";
	}
}
