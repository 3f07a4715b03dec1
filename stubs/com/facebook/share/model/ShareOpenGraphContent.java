// Stand-in for the Facebook SDK's Open Graph share content: an action and its preview property.
package com.facebook.share.model;

/**
 * Holds action and preview name for toString only, lacking the SDK's getters.
 */
public class ShareOpenGraphContent {
	private final String previewPropertyName;
	private final ShareOpenGraphAction action;

	private ShareOpenGraphContent(Builder builder) {
		previewPropertyName = builder.previewPropertyName;
		action = builder.action;
	}

	@Override
	public String toString() {
		return "preview " + previewPropertyName + ": " + action;
	}

	public static class Builder {
		private String previewPropertyName;
		private ShareOpenGraphAction action;

		public Builder setPreviewPropertyName(String previewPropertyName) {
			this.previewPropertyName = previewPropertyName;
			return this;
		}

		public Builder setAction(ShareOpenGraphAction action) {
			this.action = action;
			return this;
		}

		public ShareOpenGraphContent build() {
			return new ShareOpenGraphContent(this);
		}
	}
}
