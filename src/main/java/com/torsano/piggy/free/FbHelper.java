/*
 * Connects the game's native code to Facebook. Native code calls the static fbShareTime,
 * fbShareGame and fbLinkToFanpage entry points, and each forwards to the one shared helper. The
 * activity must forward onCreate, onResume, onPause and onActivityResult to the helper. onCreate
 * builds the CallbackManager and ShareDialog that the login and share flows use, so it must run
 * before any share. A successful login is reported back to native code through notifyLoginSuccess,
 * after initJNI has given native code a weak reference to the helper.
 */
package com.torsano.piggy.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FbHelper {
	private Cocos2dxActivity activity;
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;

	/**
	 * The single instance the static entry points use; create(activity) sets it.
	 */
	private static FbHelper me = null;
	public final static String FACEBOOK_URL  = "https://www.facebook.com/examplegames";
	public final static String FACEBOOK_URL_APP  = "fb://page/000000000000000";

	/**
	 * Returns the shared helper without making one, so it is null until create(activity) has run,
	 * and the static fb* entry points rely on that order.
	 */
	public static final FbHelper create() {
		return me;
	}

	/**
	 * Only the first call makes the helper. Later calls, from a recreated activity, point it at the
	 * activity given.
	 */
	public static final FbHelper create(Cocos2dxActivity activity) {
		if (me == null) {
			me = new FbHelper(activity);
		} else {
			me.activity = activity;
		}
		return me;
	}

	private FbHelper(Cocos2dxActivity activity) {
		this.activity = activity;
		// Native code gets only a weak reference, so the native side alone does not keep the
		// helper reachable.
		initJNI(new WeakReference<FbHelper>(this));
	}

	/**
	 * Native entry point; fileName is the path of the image file that shareTime decodes and
	 * shares.
	 */
	public static void fbShareTime(String fileName) {
		create().shareTime(fileName);
	}

	public static void fbShareGame() {
		create().shareGame();
	}
	public static void fbLinkToFanpage() {
		create().openFacebookPage();
	}

	public void onCreate(Bundle savedInstanceState) {
		// Initialize the SDK before executing any other operations,
		FacebookSdk.sdkInitialize(activity.getApplicationContext());

		// login
		callbackManager = CallbackManager.Factory.create();
		// Login results reach this callback through callbackManager, so they arrive only when
		// onActivityResult forwards the activity result to it.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.d("Success", "Login");
				Toast.makeText(activity, "Login success! Thank you!",
						Toast.LENGTH_LONG).show();

				// Tells native code that the login finished; shareGame's permission request is
				// what leads here.
				notifyLoginSuccess();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "Login Cancel",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(FacebookException exception) {
				Toast.makeText(activity, "Turn on your network connection to log in",
						Toast.LENGTH_LONG).show();
			}

		});

		// share
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException e) {

			}
		});

	}

	public void onResume() {
		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(activity);
	}

	public void onPause() {
		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(activity);
	}

	public void onDestroy(){

	}

	/**
	 * callbackManager is null until onCreate runs, so this must come after it; it routes results
	 * to both the login and the share callbacks registered there.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private void shareGame(){
		// Starts a login that asks for publish permission; the outcome comes back through the
		// login callback set up in onCreate, not from this call.
		LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
	}

	private void shareTime(String fileName) {
		// When the dialog can show photo content, the image is shared as a photo; otherwise link
		// content with the same caption text is shown instead.
		if (ShareDialog.canShow(SharePhotoContent.class)) {
			Bitmap image = BitmapFactory.decodeFile(fileName);
			SharePhoto photo = new SharePhoto.Builder()
					.setBitmap(image)
					.setCaption("Crazy Piggy https://play.google.com/store/apps/details?id=com.example.crazypiggy")
					.build();
			SharePhotoContent content = new SharePhotoContent.Builder()
					.addPhoto(photo)
					.build();

			shareDialog.show(content);
		} else {
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle("Crazy Piggy")
					.setContentDescription(
							"Crazy Piggy https://play.google.com/store/apps/details?id=com.example.crazypiggy")
					.setContentUrl(Uri.parse("http://developers.facebook.com/android"))
					.build();
			shareDialog.show(content);
		}
	}

	public void openFacebookPage() {
		Log.e("FB","ok");
		PackageInfo info = null;
		try {
			// If the Facebook app package is not installed, the exception leaves info null and the
			// web URL is used below.
			info = activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = null;
		// Prefer the installed and enabled Facebook app, otherwise fall back to the web page
		if (info != null && info.applicationInfo.enabled) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL_APP));
			Log.e("FB","app");
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
			Log.e("FB","url");
		}

		if (intent!=null) {
			try {
				// Either URL may have no handler on the device; the catch keeps that from ending
				// the game.
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private native void initJNI(Object obj);
	private native void notifyLoginSuccess();
}
