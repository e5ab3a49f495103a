/*
 * Bridges the game's script layer and the KPCombine SDK through one shared instance. init stores
 * the activity in a static field, creates and initialises KPCombine, and registers a logout
 * callback. Later calls such as login, pay and getProductInfo parse string or JSON arguments, call
 * KPCombine, and report results back by building KunpanSdk.* script calls for DDUtil.glCall, with
 * the JSON escaped for embedding. Activity lifecycle, permission and back-key events are forwarded
 * to KPCombine, and device queries are answered through a string-keyed switch in getSpInfo. init
 * must run first, because every callback and lifecycle forward uses the stored activity.
 */
package com.belrelix.android.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.constant.KPCombineELanguage;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombineProductResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.combine.sdk.KPCombine;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSdk implements SdkInterface {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppSdk _instance = null;
    /**
     * Set by init and null until then; it is static so the anonymous callbacks and the static
     * helpers can reach it.
     */
    private static AppActivity app;
    private static final String TAG = "AppActivity";
    private static AppSdk appSdk;
    /**
     * These request codes are compared in onRequestPermissionsResult, where only codes 2 and 3
     * show a toast on denial.
     */
    private static int REQUEST_ALL_CODE = 1;
    private static int REQUEST_READ_PHONE_STATE_CODE = 2;
    private static int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 3;

    private AppSdk() {
    }

    public static AppSdk getInstance() {
        if (_instance == null) {
            _instance = new AppSdk();
        }
        return _instance;
    }

    @Override
    public void init(final AppActivity app, final Runnable onInit) {
        // Stored before KPCombine starts, because the init and logout callbacks send their script
        // calls through this activity.
        AppSdk.app = app;
        appSdk = this;
        initSdk();
        // 创建 SDK 相关数据
        KPCombine.onCreate(app);
        // 初始化
        initKPSDK(onInit);
    }

    @Override
    public void login(String isAutoStr) {
        // Any value other than "0" means auto login, so "1" or "" both give true; a null string
        // throws here.
        final boolean isAuto = !isAutoStr.equals("0");
        KPCombine.login(isAuto, new KPCombineLoginCallback() {
            @Override
            public void login(KPCombineUserResponse resp) {
                Log.i(TAG, "登录返回了:" + (resp.getStatus() == 1 ? "成功了" : "失败了"));
                String customer;
                // On success the user model is serialized with Gson and its uid goes to
                // setSingularUserId; on failure the payload starts as an empty object.
                if (resp.getStatus() == 1) {
                    KPCombineUserModel user = resp.userModel;
                    Gson gson = new Gson();
                    customer = gson.toJson(user);
                    setSingularUserId(user.uid);
                } else {
                    customer = "{}";
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(customer);
                    // The status is added as a string, so the script sees objects such as
                    // {"status":"0"} on failure.
                    jsonObject.put("status", "" + resp.getStatus());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON is escaped because it sits inside a single-quoted script literal, where
                // a quote in a user field would otherwise end the string.
                DDUtil.glCall(AppSdk.app, "KunpanSdk.onLoginCallback('" + DDUtil.escapeForScript(jsonObject.toString()) + "');");
            }

        });
    }

    @Override
    public void setLanguage(String lang) {
        // lang must be a decimal integer, because a non-numeric value throws NumberFormatException
        // and nothing here catches it. The index is then mapped to a language value by
        // KPCombineELanguage.getEnum.
        int languageIndex = Integer.parseInt(lang);
        KPCombine.setLanguage(KPCombineELanguage.getEnum(languageIndex));
    }


    public void antiAddiction() {
        KPCombine.anti(new KPCombineAntiCallback() {

            @Override
            public void antiCallback(KPCombineAntiResponse response) {
                Log.i(TAG, "anti result = " + response.toJSON());
                // Only status 22 reaches the script, through onCloseApp; 21, 23 and every other
                // status are only logged.
                if (response.getStatus() == 21) {
                    Log.i(TAG, "防沉迷处理：用户可以进入游戏");
                } else if (response.getStatus() == 22) {
                    //防沉迷判定,不能登录,需要退出游戏
                    Log.i(TAG, "防沉迷处理：用户超时，不能进入或者继续玩游戏");
                    DDUtil.glCall(AppSdk.app, "KunpanSdk.onCloseApp();");
                } else if (response.getStatus() == 23) {
                    //防沉迷判定,支付受限
                    Log.i(TAG, "防沉迷处理：用户支付限制触发，当前订单不能支付");
                } else {
                    Log.i(TAG, "防沉迷处理：不能进入游戏");
                }
            }
        });
    }

    // 初始化 SDK
    private void initKPSDK(Runnable onInit) {
        //设置init回调

        KPCombine.init(new KPCombineInitCallback() {
            @Override
            public void init(KPCombineResponse response) {
                Log.i(TAG, "初始化回调了");
                // onInit runs only for status 1; on any other status it is never called, so the
                // caller's startup step does not go ahead.
                if (response.getStatus() == 1) {
                    onInit.run();
                }
            }
        });

        // Registered once during init; each logout reported by the SDK sends an empty JSON object
        // {} to onLogoutCallback.
        KPCombine.logoutCallback(new KPCombineBaseCallback() {
            @Override
            public void result(KPCombineResponse res) {
                Log.i(TAG, "SDK 登出了");
                HashMap<String, String> data = new HashMap<>();
                JSONObject jsonObject = new JSONObject(data);
                DDUtil.glCall(app, "KunpanSdk.onLogoutCallback('" + jsonObject.toString() + "');");
            }
        });

    }

    /**
     * Expects JSON with id, serverId, roleName, level and serverName. If any key is missing, get
     * throws, the exception is caught and printed, and no role info is sent. Values of any JSON
     * type go through toString, so a numeric level 12 becomes "12".
     */
    private void setRoleInfo(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // The JSON id field is used as the role id.
            String roleId = json.get("id").toString();
            String serverId = json.get("serverId").toString();
            String roleName = json.get("roleName").toString();
            String roleLevel = json.get("level").toString();
            String serverName = json.get("serverName").toString();
            KPCombineRoleModel roleModel = new KPCombineRoleModel();
            roleModel.setRoleId(roleId);
            roleModel.setServerId(serverId);
            roleModel.setRoleName(roleName);
            roleModel.setRoleLevel(roleLevel);
            roleModel.setServerName(serverName);
            KPCombine.roleInfo(roleModel, new KPCombineBaseCallback() {
                @Override
                public void result(KPCombineResponse kpCombineResponse) {
                    if (kpCombineResponse.getStatus() == 1) {//status 1 成功
                        Log.i(TAG, "角色信息发送成功");
                    } else {//失败了
                        Log.i(TAG, "角色信息发送失败了");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pay(final String data) {

        try {
            // All ten keys read below are required. If one is missing, the JSONException is caught
            // before KPCombine.pay runs, so onPayCallback is never called for this request.
            JSONObject json = new JSONObject(data);
            final String productId = json.get("productId").toString();
            final String orderId = json.get("orderId").toString();
            String userId = json.get("id").toString();
            String serverId = json.get("serverId").toString();
            String roleName = json.get("roleName").toString();
            String roleLevel = json.get("level").toString();
            String serverName = json.get("serverName").toString();
            String notifyURL = json.get("notifyUri").toString();
            String productName = json.get("productName").toString();
            String price = json.get("price").toString();
            KPCombinePayModel model = new KPCombinePayModel();//支付参数模型
            model.setServerId(serverId);
            // The JSON id field becomes the role id, as it does in setRoleInfo.
            model.setRoleId(userId);
            model.setProductId(productId);
            // The game's orderId travels as order extra data, and the callback later reports
            // gameOrderId from the response.
            model.setOrderExtra(orderId);
            model.setProductName(productName);
            model.setPrice(price);
            // The currency is fixed to CNY whatever the input, and the price is passed on as the
            // same string it arrived as.
            model.setCurrencyCode("CNY");
            model.setServerName(serverName);
            model.setRoleName(roleName);
            model.setRoleLevel(roleLevel);
            model.setNotifyURL(notifyURL);
            KPCombine.pay(model, new KPCombinePayCallback() {

                @Override
                public void result(KPCombinePayResponse response) {
                    Map<String, String> stringMap = new HashMap<>();
                    //status 1 成功，其他为失败
                    if (response.getStatus() == 1) {
                        Log.i(TAG, "支付成功");
                        // Only status 1 adds productId and gameOrderId; any other status sends
                        // just {"status":"0"}.
                        stringMap.put("status", "1");
                        stringMap.put("productId", response.productId);
                        stringMap.put("gameOrderId", response.gameOrderId);
                    } else {
                        Log.i(TAG, "支付失败");
                        stringMap.put("status", "0");
                    }
                    JSONObject json = new JSONObject(stringMap);
                    DDUtil.glCall(app, "KunpanSdk.onPayCallback('" + DDUtil.escapeForScript(json.toString()) + "');");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInitThinkingSdk() {

    }

    public void checkPaymentAble(int loginType, String data) {
        // Passes the same JSON straight to pay, so data must carry every field pay reads.
        pay(data);
    }

    @Override
    public void getProductInfo(String productIds) {
        try {
            final List<String> pidArr = new ArrayList<>();
            // productIds must be a JSON array string such as ["a","b"]. Each element is read with
            // optString, so a number becomes its string form.
            JSONArray idArray = new JSONArray(productIds);
            for (int i = 0; i < idArray.length(); i++) {
                String productId = idArray.optString(i);
                Log.e(TAG, productId);
                pidArr.add(productId);
            }
            KPCombine.products(pidArr, new KPCombineProductsCallback() {
                @Override
                public void result(KPCombineProductResponse response) {
                    Log.i(TAG, "商品信息返回 size = :" + (response.productList.size()));
                    for (int i = 0; i < response.productList.size(); i++) {
                        KPCombineProductModel productModel = response.productList.get(i);
                        Log.i(TAG, "商品信息title:" + productModel.title);
                        Log.i(TAG, "商品信息name :" + productModel.name);
                        Log.i(TAG, "商品信息priceCurrencyCode:" + productModel.priceCurrencyCode);
                        Log.i(TAG, "商品信息formatterPrice:" + productModel.formatterPrice);
                        Log.i(TAG, "商品信息productDescription:" + productModel.productDescription);
                        Log.i(TAG, "商品信息skuDetailsToken:" + productModel.skuDetailsToken);
                    }
                    HashMap<String, String> productItems = new HashMap<>();
                    List<Map<String, Object>> arrItem = new ArrayList<>();
                    // An empty list returns here, so the script gets no onGetChannelExtInfo call
                    // at all rather than an empty array.
                    if (response.productList.size() == 0) return;

                    for (int i = 0; i < response.productList.size(); i++) {
                        KPCombineProductModel productModel = response.productList.get(i);
                        // Only products whose id was requested are forwarded, and any other
                        // products in the response are dropped.
                        if (pidArr.contains(productModel.productId)) {
                            Map<String, Object> item = new HashMap<>();
                            item.put("productId", productModel.productId);
                            item.put("price", productModel.formatterPrice);
                            item.put("skuDetailsToken", productModel.skuDetailsToken);
                            item.put("name", productModel.name);
                            item.put("description", productModel.productDescription);
                            item.put("type", productModel.productType);
                            item.put("title", productModel.title);
                            item.put("price_amount_micros", productModel.priceAmountMicros);
                            item.put("price_currency_code", productModel.priceCurrencyCode);
                            item.put("payType", productModel.kpType);
                            arrItem.add(item);
                        }
                    }

                    JSONArray productArray = new JSONArray(arrItem);
                    // Each kept product becomes one object in a JSON array, and the array is
                    // escaped for the single-quoted script literal.
                    DDUtil.glCall(app, "KunpanSdk.onGetChannelExtInfo('" + DDUtil.escapeForScript(productArray.toString()) + "');");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void quit() {
    }

    @Override
    public void accountCenter() {
        // Works as a toggle: a logged-in user is logged out, otherwise an auto login runs with
        // "1".
        if (KPCombine.isLogin()) {
            logout();
        } else {
            login("1");
        }
    }

    public boolean isLogin() {
        return KPCombine.isLogin();
    }


    public void eventReport(String methodName, String subKey, String params) {
        // Routes by name: player_info sends role info, and singular_custom forwards a custom event
        // named by subKey. Any other name does nothing, and methodName must be non-null.
        if (methodName.equals("player_info")) {
            setRoleInfo(params);
        } else if (methodName.equals("singular_custom")) {
            this.singularEvent(subKey, params);
        }
    }

    public void start(String resName, String progressType) {
    }

    @Override
    public void share(String title, String content) {

    }

    @Override
    public boolean checkPermission(int perm) {
        return false;
    }

    @Override
    public void showPrivacy() {

    }

    @Override
    public void showLicense() {

    }

    @Override
    public String getDeviceInfo(String key) {
        return getSpInfo(key);
    }

    @Override
    public String getPropertiesValue(String key) {
        return getSpInfo(key);
    }

    @Override
    public void playAd(String theType) {

    }

    private String getSpInfo(String key) {
        // An unknown key returns the four-character string "null" rather than a Java null.
        String info = "null";
        switch (key) {
            case "getChannel": // 渠道 appId
                info = getChannelAppId();
                break;
            case "ip":
                // Uses the stored activity as the context, so this key needs init to have run.
                info = AppSdk.getIPAddress(AppSdk.app);
                break;
            case "osVer":
                info = Build.VERSION.RELEASE; // Android Os version
                break;
            case "terminInfo":
                info = Build.MODEL;
                break;
            case "2":
                info = "{}";
                break;
            default:
                break;
        }
        return info;
    }

    @Override
    public void openHelpWindow() {

    }

    private String getChannelAppId() {
        return KPCombine.getChannelConfig().appId;
    }

    public String getGAID() {
        return "";
    }

    public String getProperty(String key) {
        return getPropertiesValue(key);
    }

    public void switchMainlandIntercept(String a) {

    }


    // rewarded ad

    public boolean isRewardedVideoAvailable() {
        return false;
    }

    @Override
    public void switchAccount() {
        KPCombine.logout();
    }

    @Override
    public void logout() {
        // Unlike switchAccount, this also sends an empty {} to onLogoutCallback right after
        // KPCombine.logout.
        KPCombine.logout();
        HashMap<String, String> stringMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(stringMap);
        DDUtil.glCall(app, "KunpanSdk.onLogoutCallback('" + jsonObject.toString() + "');");
    }

    public void finalize() {
    }

    public Context attachBaseContext(Context newBase) {
        // Returns the context that KPCombine produces from newBase.
        return KPCombine.attachBaseContext(newBase);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to KPCombine first, before the null check on app, so the SDK sees every
        // result.
        KPCombine.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (app == null)
            return;
        Log.d(TAG, "requestCode: " + requestCode);
        // A denial for code 2 or code 3 shows a long toast; code 1 and any other code are only
        // logged.
        if (_hasAllPermissionsGranted(grantResults)) {
            Log.d(TAG, "申请权限成功");
        } else {
            Log.d(TAG, "申请权限失败");
            if (requestCode == REQUEST_READ_PHONE_STATE_CODE) {//申请获取设备权限失败
                Toast.makeText(app, "没有对应权限，无法启动游戏", Toast.LENGTH_LONG).show();
            } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_CODE) {//申请写权限失败
                Toast.makeText(app, "没有对应权限，无法开启分享功能", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED, so an empty array has no denials and counts as
     * granted.
     */
    private boolean _hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void initSdk() {
    }

    public void initAdvertSdk() {
        try {
            // Posts to the UI thread through the stored activity, so init must already have set
            // app; any exception thrown while posting is caught and printed.
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppSdk.this.initIronSourceSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // iron source

    private void initIronSourceSdk() {

    }

    public void setSingularUserId(String userId) {
        KPCombine.setSingularUserId(userId);
    }

    private void singularEvent(String subKey, String params) {
        try {
            // params must be a JSON object string; if parsing fails the error is printed and no
            // event is sent.
            JSONObject jsonObject = new JSONObject(params);
            KPCombine.eventCustom(subKey, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功    能：获取手机IP地址
     * 参    数：(Context context) 上下文
     * 传回数据：(String) 返回手机IP地址
     */
    public static String getIPAddress(Context cxt) {
        //1.获取到系统的连接服务
        ConnectivityManager connectivity = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        //2.获取到网络的连接信息
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        //3.判断当前网络是否已经连接
        if (info != null && info.isConnected()) {
            //4.判断网络类型是否为手机网络
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    //5.遍历所有的网络接口
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface nif = en.nextElement();
                        //6.得到每一个网络接口绑定的所有ip
                        for (Enumeration<InetAddress> ips = nif.getInetAddresses(); ips.hasMoreElements(); ) {
                            InetAddress ip = ips.nextElement();
                            //7.过滤回环地址（127.0.0.1），得到本机的ip地址
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                //8.判读网络类型是否为WiFi
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //9.获取到WifiManager
                WifiManager wifiManager = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
                //10.获取到连接的wifi
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                //11.将获取的int类型的ip转成string类型
                @SuppressWarnings("deprecation")
                String ip = intIP2StringIP(wifiInfo.getIpAddress());
                return ip;
            }
        }
        // Reached when the device is offline, on a network type other than mobile or WiFi, when no
        // interface has a non-loopback IPv4 address, or after a SocketException.
        return "";
    }

    /**
     * Reads the bytes from low to high, taking the lowest byte as the first octet, so 0x0101A8C0
     * gives 192.168.1.1. The mask after the last shift keeps a high byte of 0xC0 from coming out
     * negative.
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause() {
        // The lifecycle forwards pass the stored activity, so they rely on init having run.
        KPCombine.onPause(app);
    }

    public void onResume() {
        KPCombine.onResume(app);
    }

    public void onRestart() {
        KPCombine.onRestart(app);
    }

    public void onDestroy() {
        KPCombine.onDestroy(app);
    }

    public void onNewIntent(Intent intent) {
        KPCombine.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KPCombine.onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        KPCombine.onStart(app);
    }

    public void onStop() {
        KPCombine.onStop(app);
    }

    public void onBackPressed() {
        Log.i(TAG, "返回键处理");
        // When KPCombine supplies its own exit dialog, the app exits only if that dialog reports
        // status 1. Otherwise a platform confirm dialog is shown, and its cancel button has no
        // listener, so it just closes the dialog.
        if (KPCombine.isShowExitDialog(app)) {
            KPCombine.showExitDialog(app, new KPCombineBaseCallback() {
                @Override
                public void result(KPCombineResponse kpCombineResponse) {
                    if (kpCombineResponse.getStatus() == 1) {//退出
                        KPCombine.exitApp();
                    }
                }
            });
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(app)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            KPCombine.exitApp();
                        }
                    });
            alertDialog.setNegativeButton("取消", null).show();
        }
    }

}
