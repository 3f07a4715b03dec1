// Stand-in for the Facebook SDK's shared photo: a bitmap or an image URL.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Without the SDK's getters or caption, toString prints the bitmap's size when set, else the URL.
 */
public class SharePhoto {
	private final Bitmap bitmap;
	private final Uri imageUrl;
	private final boolean userGenerated;

	private SharePhoto(Builder builder) {
		bitmap = builder.bitmap;
		imageUrl = builder.imageUrl;
		userGenerated = builder.userGenerated;
	}

	@Override
	public String toString() {
		return (bitmap != null ? "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() : "url " + imageUrl)
				+ (userGenerated ? " user generated" : "");
	}

	public static class Builder {
		private Bitmap bitmap;
		private Uri imageUrl;
		private boolean userGenerated;

		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder setUserGenerated(boolean userGenerated) {
			this.userGenerated = userGenerated;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(this);
		}
	}
}
