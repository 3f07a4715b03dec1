// Stand-in for the Facebook SDK's Open Graph action: its type and objects by name.
package com.facebook.share.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the type and a name-sorted copy of its objects, with none of the SDK's getters.
 */
public class ShareOpenGraphAction {
	private final String actionType;
	private final Map<String, ShareOpenGraphObject> objects;

	private ShareOpenGraphAction(String actionType, Map<String, ShareOpenGraphObject> objects) {
		this.actionType = actionType;
		this.objects = objects;
	}

	@Override
	public String toString() {
		return actionType + " " + objects;
	}

	public static class Builder {
		private String actionType;
		private final Map<String, ShareOpenGraphObject> objects = new TreeMap<String, ShareOpenGraphObject>();

		public Builder setActionType(String actionType) {
			this.actionType = actionType;
			return this;
		}

		public Builder putObject(String key, ShareOpenGraphObject object) {
			objects.put(key, object);
			return this;
		}

		public ShareOpenGraphAction build() {
			return new ShareOpenGraphAction(actionType, new TreeMap<String, ShareOpenGraphObject>(objects));
		}
	}
}
