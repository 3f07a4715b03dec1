// Stand-in for a Google Play services API handle, added to a GoogleApiClient.
package com.google.android.gms.common.api;

public class Api {
	final String name;

	public Api(String name) {
		this.name = name;
	}
}
