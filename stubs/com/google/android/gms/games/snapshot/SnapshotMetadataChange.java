// Stand-in for a Google Play Games saved-game metadata change; the project only leaves it empty.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();
}
