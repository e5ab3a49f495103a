/*
 * Package-private contract between the game activity and an SDK backend. It covers startup with a
 * completion callback and the forwarding of activity lifecycle, permission and configuration
 * events. It also covers account, payment and product calls driven by string or JSON arguments,
 * plus string-keyed device queries. In AppSdk, most results go back to the script layer through
 * calls rather than return values.
 */
package com.belrelix.android.javascript;

import android.content.Intent;
import android.content.res.Configuration;

interface SdkInterface {

    void init(final AppActivity app, final Runnable onInit);
    void onPause();
    void onResume();
    void onRestart();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onStart();
    void onStop();
    void onInitThinkingSdk();

    void setLanguage(String lang);
    void login(String isAutoStr);
    void switchMainlandIntercept(String a);
    void start(String resName, String progressType);
    void quit();
    void pay(final String data);
    void accountCenter();
    void share(String title, String content);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    boolean checkPermission(int perm);

    void showPrivacy();
    void showLicense();
    void openHelpWindow();

    String getDeviceInfo(String key);
    String getPropertiesValue(String key);

    void onConfigurationChanged(Configuration newConfig);
    void playAd(String theType);

    void switchAccount();
    void logout();

    void getProductInfo(String productIds);
}
