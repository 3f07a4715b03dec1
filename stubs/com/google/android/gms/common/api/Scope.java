// Stand-in for a Google Play services OAuth scope, added to a GoogleApiClient.
package com.google.android.gms.common.api;

public class Scope {
	final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}
