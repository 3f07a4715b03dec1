// Stand-in for Vungle's mediation extras builder: it puts the placements in a Bundle.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {
	private final String[] placements;

	public VungleExtrasBuilder(String[] placements) {
		this.placements = placements;
	}

	public Bundle build() {
		Bundle extras = new Bundle();
		extras.putStringArray("allPlacements", placements);
		return extras;
	}
}
