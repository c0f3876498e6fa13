// Stand-in for the Facebook SDK's share dialog: starts the share screen for result with the post's text, link or photo.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    /** Photos are shared through the Facebook app only. */
    public static final String FACEBOOK_APP = "com.facebook.katana";

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, Sharer.Result::new);
    }

    /**
     * The SDK also checks the installed Facebook app's version before allowing native photo
     * shares; this stub accepts any installed package.
     */
    public static boolean canShow(Class<?> contentType) {
        if (contentType == ShareLinkContent.class) {
            return true;
        }
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void show(ShareLinkContent content) {
        mActivity.startActivityForResult(new Intent(ACTION_SHARE)
                .putExtra("title", content.getContentTitle())
                .putExtra("description", content.getContentDescription())
                .putExtra("link", String.valueOf(content.getContentUrl())), REQUEST_CODE);
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> photos = new ArrayList<>();
        ArrayList<String> captions = new ArrayList<>();
        for (SharePhoto photo : content.getPhotos()) {
            photos.add(photo.getBitmap());
            captions.add(photo.getCaption());
        }
        mActivity.startActivityForResult(new Intent(ACTION_SHARE)
                .putParcelableArrayListExtra("photos", photos)
                .putStringArrayListExtra("captions", captions)
                .setPackage(FACEBOOK_APP), REQUEST_CODE);
    }
}
