// Stand-in for the Facebook SDK's login button: a click logs in with its read permissions, and its
// callback is registered with the callback manager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
	private List<String> readPermissions = new ArrayList<String>();

	public LoginButton(Context context) {
		super(context);
		setText("Log in with Facebook");
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerLoginCallback(callback);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), readPermissions);
		return true;
	}
}
