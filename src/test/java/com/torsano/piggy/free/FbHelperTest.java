/*
 * Robolectric tests for FbHelper's static share, login and fan page calls. Each call starts a
 * screen from the activity, and the test reads that screen back through the shadow activity. Login
 * answers are fed back through AppActivity.onActivityResult, toasts show what the user was told,
 * and the shadow FbHelper records the callback into the game in GameSide.calls.
 */
package com.torsano.piggy.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FbHelperTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private AppActivity mActivity;

    @Before
    public void setUp() {
        // The list is static and outlives each test, so it is emptied before the activity is
        // built.
        GameSide.calls.clear();
        // Building the activity runs FbHelper.create(this), which gives the static calls below the
        // activity they start screens from.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Registers the Facebook app package with the shadow package manager; ShareDialog.canShow only
     * checks that the package exists, while the enabled flag matters to the fan page test.
     */
    private void installFacebook(boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareTimePostsThePhotoWithTheFacebookApp() throws Exception {
        File file = mFolder.newFile("time.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // A real 3 by 2 PNG lets the helper decode a bitmap, and its width of 3 is checked on
            // the shared photo.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        installFacebook(true);
        FbHelper.fbShareTime(file.getPath());
        Intent share = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        ArrayList<Bitmap> photos = share.getParcelableArrayListExtra("photos");
        assertEquals(3, photos.get(0).getWidth());
        assertTrue(share.getStringArrayListExtra("captions").get(0).startsWith("Crazy Piggy https://"));
    }

    @Test
    public void shareTimePostsALinkWithoutTheFacebookApp() {
        // With no file and no Facebook app, the helper falls back to a link post whose link is a
        // fixed page, not the address in the description.
        FbHelper.fbShareTime("missing.png");
        Intent share = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals("Crazy Piggy", share.getStringExtra("title"));
        assertTrue(share.getStringExtra("description").startsWith("Crazy Piggy https://"));
        assertEquals("http://developers.facebook.com/android", share.getStringExtra("link"));
    }

    @Test
    public void shareGameLogsInAndTellsTheGameOnSuccessOnly() {
        FbHelper.fbShareGame();
        // The request code of this login screen is reused below to fake its answers.
        IntentForResult login = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Collections.singletonList("publish_actions"), login.intent.getStringArrayListExtra("permissions"));

        mActivity.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());
        // An error extra takes precedence over the result code, so this cancel reaches onError and
        // the network message instead of "Login Cancel".
        mActivity.onActivityResult(login.requestCode, Activity.RESULT_CANCELED,
                new Intent().putExtra(CallbackManager.EXTRA_ERROR, "offline"));
        assertEquals("Turn on your network connection to log in", ShadowToast.getTextOfLatestToast());
        assertTrue(GameSide.calls.isEmpty());

        // Only RESULT_OK reaches onSuccess, which thanks the user and records notifyLoginSuccess
        // once; the two failures before it told the game nothing.
        mActivity.onActivityResult(login.requestCode, Activity.RESULT_OK, null);
        assertEquals("Login success! Thank you!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("notifyLoginSuccess"), GameSide.calls);
    }

    @Test
    public void fanpageOpensInTheFacebookAppOnlyWhenEnabled() {
        // With no app, and again with the app installed but disabled, the web URL opens; only an
        // enabled app gets the app URL.
        FbHelper.fbLinkToFanpage();
        assertEquals(Uri.parse(FbHelper.FACEBOOK_URL), shadowOf(mActivity).getNextStartedActivity().getData());
        installFacebook(false);
        FbHelper.fbLinkToFanpage();
        assertEquals(Uri.parse(FbHelper.FACEBOOK_URL), shadowOf(mActivity).getNextStartedActivity().getData());
        installFacebook(true);
        FbHelper.fbLinkToFanpage();
        assertEquals(Uri.parse(FbHelper.FACEBOOK_URL_APP), shadowOf(mActivity).getNextStartedActivity().getData());
    }

    @Test
    public void aRecreatedActivityReplacesTheDestroyedOne() throws Exception {
        // Recreating destroys the first activity and creates another; FbHelper.create() with no
        // argument then holds the newest one.
        AppActivity recreated = Robolectric.buildActivity(AppActivity.class).setup().recreate().get();
        assertSame(recreated, GameSide.field(FbHelper.create(), "activity"));
    }
}
