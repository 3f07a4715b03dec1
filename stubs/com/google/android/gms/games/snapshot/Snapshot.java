// Stand-in for an open Google Play Games saved game: its name and contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
	final String name;
	private final SnapshotContents contents;

	Snapshot(String name, byte[] data) {
		this.name = name;
		this.contents = new SnapshotContents(data.clone());
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
