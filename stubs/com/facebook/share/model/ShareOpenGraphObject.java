// Stand-in for the Facebook SDK's Open Graph object: its properties by name.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Accepts only string and photo-list properties, fewer types than the SDK's builder.
 */
public class ShareOpenGraphObject {
	private final Map<String, Object> properties;

	private ShareOpenGraphObject(Map<String, Object> properties) {
		this.properties = properties;
	}

	@Override
	public String toString() {
		return properties.toString();
	}

	public static class Builder {
		private final Map<String, Object> properties = new TreeMap<String, Object>();

		public Builder putString(String key, String value) {
			properties.put(key, value);
			return this;
		}

		public Builder putPhotoArrayList(String key, ArrayList<SharePhoto> photos) {
			properties.put(key, photos);
			return this;
		}

		public ShareOpenGraphObject build() {
			return new ShareOpenGraphObject(new TreeMap<String, Object>(properties));
		}
	}
}
