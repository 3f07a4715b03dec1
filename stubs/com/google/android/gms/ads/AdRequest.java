// Stand-in for a Google Mobile Ads request, carrying the mediation networks' extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	final Bundle networkExtras;

	AdRequest(Bundle networkExtras) {
		this.networkExtras = networkExtras;
	}

	public static class Builder {
		private final Bundle networkExtras = new Bundle();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			networkExtras.putBundle(adapterClass.getName(), extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(networkExtras);
		}
	}
}
