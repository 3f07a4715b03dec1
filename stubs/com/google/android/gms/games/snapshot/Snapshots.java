// Stand-in for Google Play Games' saved games: the saves are kept in memory by name. Opening
// fails when the client is not connected, when the name is not saved and not to be created, or
// while that name is still open; committing stores the snapshot's bytes, and committing or
// discarding closes it.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Snapshots {
	private final Map<String, byte[]> saved = new HashMap<String, byte[]>();
	private final Set<String> opened = new HashSet<String>();

	public static class OpenSnapshotResult {
		private final Snapshot snapshot;

		OpenSnapshotResult(Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		public Status getStatus() {
			return new Status(snapshot != null);
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}
	}

	public static class CommitSnapshotResult {
		private final Status status;

		CommitSnapshotResult(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}
	}

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		Snapshot snapshot = null;
		if (client.isConnected() && (createIfNotFound || saved.containsKey(name)) && opened.add(name)) {
			snapshot = new Snapshot(name, saved.containsKey(name) ? saved.get(name) : new byte[0]);
		}
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(snapshot));
	}

	public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
			SnapshotMetadataChange change) {
		if (client.isConnected()) {
			saved.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
		}
		opened.remove(snapshot.name);
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(client.isConnected())));
	}

	public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		opened.remove(snapshot.name);
	}
}
