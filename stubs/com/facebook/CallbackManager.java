// Stand-in for the Facebook SDK's callback manager: it takes the login screen's answer (request
// code LoginManager.REQUEST_CODE) to the registered login callback. OK signs the user in from
// the answer's extras (current AccessToken and Profile); anything else is a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
	private FacebookCallback<LoginResult> loginCallback;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
		loginCallback = callback;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			AccessToken token = new AccessToken(data.getStringExtra(LoginManager.EXTRA_TOKEN),
					data.getStringExtra(LoginManager.EXTRA_USER_ID));
			AccessToken.setCurrentAccessToken(token);
			Profile.setCurrentProfile(new Profile(token.getUserId()));
			loginCallback.onSuccess(new LoginResult(token));
		} else {
			loginCallback.onCancel();
		}
		return true;
	}
}
