/*
 * Robolectric tests that run the game's activities against the channel, permission and
 * asset-lookup code. recordChannel puts a dynamic proxy in front of ChannelMgr's channel so a test
 * can see which callbacks reach it. permissionTask loads a PermissionDialog with one
 * KPPermissionModel per permission and wraps it in a PermissionRequestTask. Results are read
 * through Robolectric shadows: toasts, requested permissions, alert dialogs, started activities
 * and process state.
 */
package com.belrelix.android.javascript;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.kp.base.sdk.constant.KPCombineELoginType.getDrawableWithLoginType;
import static com.kp.base.sdk.utils.KPAssetUtil.loadAssetData;
import static com.kp.base.sdk.utils.KPAssetUtil.loadAssetDataToObj;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.constant.KPCombineEChannelType;
import com.kp.base.sdk.constant.KPCombineELoginType;
import com.kp.base.sdk.constant.KPCombineENetType;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineResponse;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.KPPermissionModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import garravan.ChannelMgr;
import peldenix.PermissionDialog;
import peldenix.PermissionRequestTask;

public class ActivityJobsTest extends AppTestBase {
    /**
     * JUnit makes a fresh instance for each test method, so every test starts with an empty list.
     */
    private final List<String> channelCalls = new ArrayList<>();

    // notes each call to the channel, then hands it on
    private void recordChannel() {
        // The real channel is captured first so the proxy can forward to it. This must therefore
        // run after ChannelMgr.base holds the real channel; with null there, forwarding would
        // throw.
        KPCombineBase real = ChannelMgr.getInstance().base;
        ChannelMgr.getInstance().base = (KPCombineBase) Proxy.newProxyInstance(KPCombineBase.class.getClassLoader(),
                new Class<?>[]{KPCombineBase.class}, (p, m, a) -> {
                    channelCalls.add(m.getName());
                    // Returning the real result leaves the channel's behaviour unchanged while its
                    // calls are being recorded.
                    return m.invoke(real, a);
                });
    }

    private static PermissionRequestTask permissionTask(String... permissions) {
        ArrayList<KPPermissionModel> list = new ArrayList<>();
        for (String permission : permissions) {
            // Each model gets its permission right after it is added, so the list keeps the
            // argument order.
            list.add(new KPPermissionModel());
            list.get(list.size() - 1).permission = permission;
        }
        PermissionDialog dialog = new PermissionDialog();
        dialog.setData(list);
        return new PermissionRequestTask(dialog);
    }

    @Test
    public void backKeyQuitsThroughTheHubAndFinishes() {
        AppActivity game = startGame();
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deniedStartPermissionReachesTheSdkThenToasts() {
        AppActivity game = startGame();
        recordChannel();
        game.onRequestPermissionsResult(2, new String[]{READ_PHONE_STATE}, new int[]{PERMISSION_DENIED});
        assertEquals(List.of("onRequestPermissionsResult"), channelCalls);
        assertEquals("没有对应权限，无法启动游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionResultsToastOnlyForDenied2And3() {
        AppActivity game = startGame();
        String[] permissions = {CAMERA};
        game.onRequestPermissionsResult(3, permissions, new int[]{PERMISSION_DENIED});
        assertEquals("没有对应权限，无法开启分享功能", ShadowToast.getTextOfLatestToast());
        game.onRequestPermissionsResult(2, permissions, new int[]{PERMISSION_GRANTED});
        game.onRequestPermissionsResult(1, permissions, new int[]{PERMISSION_DENIED});
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleReachesTheChannelAndDestroyUnregistersTheHub() {
        PrivacyActivity splash = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ActivityController<AppActivity> game =
                Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        recordChannel();
        game.pause().stop().restart().resume().newIntent(new Intent());
        game.get().onActivityResult(1, 0, null);
        game.pause().stop().destroy();
        assertTrue(channelCalls.containsAll(List.of("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onDestroy")));
        AppSdk.getInstance().login("0");
        AppSdk.getInstance().onBackPressed();
        assertTrue(logs("onLogin").isEmpty());
        assertFalse(game.get().isFinishing());
    }

    @Test
    public void permissionTaskRequestsTheUngrantedOnes() {
        AppActivity game = startGame();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        permissionTask(RECORD_AUDIO).run();
        assertNull(shadowOf(game).getLastRequestedPermission());
        permissionTask(RECORD_AUDIO, READ_PHONE_STATE, CAMERA).run();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, request.requestedPermissions);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void permissionTaskShowsTheRationaleTip() {
        AppActivity game = startGame();
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        permissionTask(CAMERA).run();
        assertNull(shadowOf(game).getLastRequestedPermission());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.kp_combine_permission_msg), shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click work the dialog posted; only then is CAMERA
        // requested, with code 100.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
    }

    @Test
    public void lookupsMapTheShippedChannel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject channel = new JSONObject(loadAssetData(app, "channel.json"));
        assertEquals(KPCombineEChannelType.CHANNEL_MuMu, KPCombineEChannelType.getEnum(channel.getString("channel")));
        assertEquals(KPCombineEChannelType.CHANNEL_MuMu, KPCombineEChannelType.getEnum(161));
        assertEquals(0, loadAssetDataToObj(app, "channel.json", KPCombineChannelConfig.class).getStatus());
        assertEquals(KPCombineELoginType.GOOGLE, KPCombineELoginType.getEnum(12));
        assertEquals(2131230829, getDrawableWithLoginType(KPCombineELoginType.WX));
        assertEquals(KPCombineENetType.Stage, KPCombineENetType.getEnum(3));
        assertEquals("相机", KPCombineConstant.PERMISSION_MAP().get(CAMERA));
    }

    @Test
    public void lookupRulesDefaultsAndCase() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(KPCombineEChannelType.None, KPCombineEChannelType.getEnum(KPCombineConstant.KP_Channel_Mumu));
        assertEquals(KPCombineEChannelType.None, KPCombineEChannelType.getEnum(99));
        assertEquals(KPCombineELoginType.None, KPCombineELoginType.getEnum(161));
        assertEquals(0, getDrawableWithLoginType(KPCombineELoginType.GUEST));
        assertEquals(com.kp.base.sdk.R.drawable.kp_combine_img_qq, getDrawableWithLoginType(KPCombineELoginType.None));
        assertEquals(KPCombineENetType.Production, KPCombineENetType.getEnum(0));
        assertEquals("", loadAssetData(app, "missing.json"));
        assertNull(loadAssetDataToObj(app, "missing.json", KPCombineUserModel.class));
        assertEquals(KPCombineEChannelType.CHANNEL_KunPan, KPCombineEChannelType.getEnum(KPCombineConstant.KP_Channel_KunPan));
        assertEquals(KPCombineEChannelType.CHANNEL_TapTap, KPCombineEChannelType.getEnum(KPCombineEChannelType.CHANNEL_TapTap.getTitle()));
    }

    @Test
    public void assetResponseDataIsReadAsTheAskedType() throws Exception {
        File apk = File.createTempFile("assets", ".zip");
        // deleteOnExit keeps the zip on disk until the JVM exits, since it stays registered as an
        // asset path for the rest of the test.
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/user.json"));
            // The status and data layout matches the response type; uid 10001 and ageRange 2 are
            // the values asserted below.
            zip.write("{\"status\":1,\"data\":{\"uid\":\"10001\",\"ageRange\":2}}".getBytes(StandardCharsets.UTF_8));
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getAssets().addAssetPath(apk.getPath());
        KPCombineResponse<KPCombineUserModel> response = loadAssetDataToObj(app, "user.json", KPCombineUserModel.class);
        KPCombineUserModel user = (KPCombineUserModel) response.getData();
        assertEquals("10001", user.uid);
        assertEquals(2, user.ageRange);
    }
}
