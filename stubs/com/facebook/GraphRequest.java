// Stand-in for the Facebook Graph server: requests are answered on the main thread from memory.
// Without an access token a request fails with no JSON. POST /me/scores keeps the user's score;
// GET /me/scores gives the user's, GET /{app id}/scores every user's, each with the user's id;
// a path with nothing kept gives an empty data list.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private static final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	private final AccessToken accessToken;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(execute());
			}
		});
	}

	private GraphResponse execute() {
		if (accessToken == null) {
			return new GraphResponse(null, "An active access token must be used.");
		}
		String userId = accessToken.getUserId();
		boolean mine = graphPath.equals("/me/scores");
		try {
			if (httpMethod == HttpMethod.POST && mine) {
				scores.put(userId, Integer.valueOf(parameters.getString("score")));
				return new GraphResponse(new JSONObject().put("success", true), null);
			}
			JSONArray data = new JSONArray();
			for (Map.Entry<String, Integer> score : scores.entrySet()) {
				if (graphPath.endsWith("/scores") && (!mine || score.getKey().equals(userId))) {
					data.put(new JSONObject().put("score", score.getValue())
							.put("user", new JSONObject().put("id", score.getKey())));
				}
			}
			return new GraphResponse(new JSONObject().put("data", data), null);
		} catch (JSONException e) {
			return new GraphResponse(null, e.getMessage());
		}
	}
}
