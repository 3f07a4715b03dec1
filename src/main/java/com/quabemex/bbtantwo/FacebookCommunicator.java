/*
 * Connects the game to the Facebook SDK for login, Graph API score reads and writes, purchase
 * logging and sharing. setActivity must run first, because it creates the callback manager and
 * stores the activity that the other methods use. Graph requests run asynchronously and hand their
 * JSON, serialized as text, back to the game through the native result methods. Login and Open
 * Graph sharing also report back through native callbacks. Login results reach the SDK because
 * AppActivity forwards activity results to onActivityResult.
 */
package com.quabemex.bbtantwo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;

public class FacebookCommunicator {
	
	/**
	 * Created by setActivity; the login button registers with it and onActivityResult feeds it, so
	 * both must use this same instance.
	 */
	static CallbackManager callbackManager;
	static AppActivity mActivity;
	/**
	 * Remote image used by postOpenGraph when set; while it is null, the bundled icon is shared
	 * instead.
	 */
	static String PHOTO_URIS = null;


	static void setActivity(AppActivity act)
	{
		mActivity = act;
		callbackManager = CallbackManager.Factory.create();

        AppEventsLogger.activateApp(mActivity);
        // The score read at startup runs with whatever access token is current at that moment.
        getMyFacebookScore();
    }

    static boolean isLoginState() {
        // Either a current token or a cached profile counts as logged in.
        return AccessToken.getCurrentAccessToken() != null || Profile.getCurrentProfile() != null;
    }

    static String getAccessToken()  {
        return AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : "";
    }

    static String getMyFacebookId() {
        return AccessToken.getCurrentAccessToken() != null ? Profile.getCurrentProfile().getId() : "";
    }

    static void updateFacebookMyScore(int score) {
		Bundle params = new Bundle();
		// The score is sent as a decimal string under the score parameter, so 1520 becomes "1520";
		// the response is only logged.
		params.putString("score", String.valueOf(score));
		Log.v("FACEBOOK", String.valueOf(score));

		 new GraphRequest(
				 AccessToken.getCurrentAccessToken(),
				 "/me/scores",
				 params,
				 HttpMethod.POST,
				 new GraphRequest.Callback() {
					 public void onCompleted(GraphResponse response) {
						 Log.v("FACEBOOK POST", response.toString());
					 }
				 }).executeAsync();
    }

    static void getFacebookScores() {
        // Reads the scores list for this app's id, taken from the facebook_app_id string resource,
        // rather than the current user's scores.
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + mActivity.getString(R.string.facebook_app_id) +"/scores",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.v("FACEBOOK", "onCompleted");
                        // A null response, or one without a JSON body, is logged and dropped, so
                        // the game gets no callback in those cases.
                        if (response ==null) {
                            Log.v("FACEBOOK", "response null");
                            return;
                        }
                        if(response.getJSONObject()!=null) {
                            Log.v("FACEBOOK" , response.getJSONObject().toString());
                            resultFacebookFriendsScore(response.getJSONObject().toString());
                        } else {
                            Log.v("FACEBOOK", "json null");
                        }
                    }
                }).executeAsync();
    }

	static void getMyFacebookScore() {
		new GraphRequest(
				AccessToken.getCurrentAccessToken(),
				"/me/scores",
				null,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						// Only a response with a JSON body is passed to the game; otherwise
						// nothing is reported back.
						if(response.getJSONObject()!=null) {
							Log.v("FACEBOOK", response.getJSONObject().toString());
							resultFacebookMyScore(response.getJSONObject().toString());

							// Request succeeded, `my scores` contains player's scores
						} else {
							Log.v("FACEBOOK", "myscore fail");
						}
					}
				}).executeAsync();
	}

    static void loginFacebook() {

        // An unattached LoginButton is created to carry the read permissions and the callback;
        // performClick below starts its login.
        final LoginButton loginButton = new LoginButton(mActivity);

		// The publish permission request is started directly through LoginManager, before the
		// button's read-permission login.
		LoginManager.getInstance().logInWithPublishPermissions(mActivity, Arrays.asList("publish_actions"));
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email" , "user_friends"));

        // A successful login also refreshes the player's score; cancel and error both report
        // false.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                resultFacebookLogin(true);
				getMyFacebookScore();
            }

            @Override
            public void onCancel() {
                resultFacebookLogin(false);
            }

            @Override
            public void onError(FacebookException exception) {
                resultFacebookLogin(false);
            }
        });
		loginButton.performClick();
    }

	// Intent로 넘어간 결과를 콜백 매니저로 전달한다.
	static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// callbackManager is null until setActivity has run.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

    static void loggingFacebookPurchase(float price , String product_name) {

		AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
		Bundle parameters = new Bundle();

		// Each purchase is logged as one item of type product, identified by its product name and
		// priced in US dollars.
		parameters.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
		parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY , "USD" );
		parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE , "product");
		parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID , product_name);

		// price goes through its shortest decimal text, so 0.99f is logged as 0.99.
		logger.logPurchase(new BigDecimal(String.valueOf(price)) , Currency.getInstance("USD") , parameters);


    }

    static void postFacebookMessage(final String text) {
        // The chooser is started on the UI thread, and the share text gets the store line
        // appended.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,text+" Store : http://store.example/app");
                shareIntent.setType("text/plain");

                mActivity.startActivity(Intent.createChooser(shareIntent, "BBTAN2 LOVE"));
            }
        });

    }

    static void postOpenGraph(final String text) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PHOTO_URIS is read here, when the Runnable runs on the UI thread, not when
                // postOpenGraph is called.
                String photoUri = PHOTO_URIS;
                SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                if(photoUri==null) {
                    Bitmap image = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon_bbtan);
                    photoBuilder.setBitmap(image);
                } else {
                    photoBuilder.setImageUrl(Uri.parse(photoUri));
                }
                photoBuilder.setUserGenerated(false);
                final SharePhoto gesturePhoto = photoBuilder.build();

                Log.v("BBTAN2 FACEBOOK" , "postOpenGraph");
                ShareOpenGraphObject.Builder object = new ShareOpenGraphObject.Builder();
                object.putString("fb:app_id", "YOUR_FACEBOOK_APP_ID");
                object.putString("og:type", "game");
                object.putString("og:title", "BBTAN2");
                object.putString("og:description", text);
                // The photo is added under og:image as a one-element list.
                object.putPhotoArrayList( "og:image", new ArrayList<SharePhoto>() {{ add(gesturePhoto); }});

                // The action holds the game object under the key game, which is also set as the
                // preview property, so the share preview is built from that object.
                ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                        .setActionType("games.plays")
                        .putObject("game", object.build())
                        .build();
                ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                        .setPreviewPropertyName("game")
                        .setAction(action)
                        .build();

                // Each share reaches the game once through a native callback, and a cancel is
                // reported as a failure.
                ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.i("facebook" , "Posted OG Action with id: " + result.getPostId());
                        successOpenGraph();
                    }

                    @Override
                    public void onCancel() {
                        failOpenGraph();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("facebook" , "Play action creation failed: " + error.getMessage());
                        failOpenGraph();
                    }
                });
            }
        });
    }

	static void loadFacebookImage() {
		// Requests the current user's staging resources and passes any JSON body to
		// resultFacebookMyScore, the same native method that the score read uses.
		new GraphRequest(
				AccessToken.getCurrentAccessToken(),
				"/me/staging_resources",
				null,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						if(response.getJSONObject()!=null) {
							Log.v("FACEBOOK", response.getJSONObject().toString());
							resultFacebookMyScore(response.getJSONObject().toString());
						} else {
							Log.v("FACEBOOK", "myscore fail");
						}
					}
				}).executeAsync();
	}

    /**
     * Declared native: their bodies live in the game's native library, which must be loaded before
     * any of them is called.
     */
    static native void resultFacebookFriendsScore(String score);
    static native void resultFacebookLogin(boolean isSuccess);
    static native void resultFacebookMyScore(String score);
    static native void successOpenGraph();
    static native void failOpenGraph();
}
