// Stand-in for the Facebook SDK's share API: a share succeeds with a new post id, logged with the
// content, when a user is signed in; else it reports onError.
package com.facebook.share;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareOpenGraphContent;

public class ShareApi {
	private static int posts;

	public static void share(ShareOpenGraphContent content, FacebookCallback<Sharer.Result> callback) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			callback.onError(new FacebookException("No user is signed in."));
			return;
		}
		String postId = accessToken.getUserId() + "_" + (++posts);
		Log.i("ShareApi", "posted " + postId + " " + content);
		callback.onSuccess(new Sharer.Result(postId));
	}
}
