/*
 * Network and dialog helpers for the SDK. httpRequest copies the caller's params and adds appId
 * plus the logged-in user's uid and token. It then sends the map as JSON through post on a new
 * thread and parses the reply with Gson into the given class. The result or the exception goes to
 * the listener on the main thread. showDialog shows a single-button alert on the current activity
 * that cannot be cancelled.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.constant.KPCombineERequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class KPCombineSDK {

    /**
     * 以 JSON POST 到 URL_SDK + 请求路径；结果在主线程回调，listener 可以为空。
     */
    public static void httpRequest(KPCombineERequestType type, Class<?> resClass, Map<String, Object> params, KPCombineHttpListener listener) {
        // The copy leaves the caller's map untouched; params must not be null, because the HashMap
        // copy constructor throws on null.
        Map<String, Object> body = new HashMap<>(params);
        KPCombineAppData appData = KPCombineAppData.getInstance();
        if (appData.adapterConfig != null) {
            // These keys are added after the copy, so appId, uid and token replace any keys of the
            // same name in params.
            body.put("appId", appData.adapterConfig.appId);
        }
        KPCombineUserModel user = appData.userModel;
        // Both the flag and the model are needed: logged in with a null userModel, the request
        // carries neither uid nor token.
        if (appData.isLogin && user != null) {
            body.put("uid", user.uid);
            body.put("token", user.token);
        }
        // For example, Login gives URL_SDK followed by /user/login.
        String url = KPCombineConstantIn.URL_SDK + type.getPath();
        String json = new Gson().toJson(body);
        KPCombineLog.i("KPCombineSDK", "POST " + url + " " + json);
        // The handler is bound to the main looper, so both listener calls run on the main thread
        // whichever thread called httpRequest.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // A failed connection, a non-200 status and a Gson parse error all end up in the
                // catch below.
                Object model = new Gson().fromJson(post(url, json), resClass);
                if (listener != null) {
                    mainHandler.post(() -> listener.onFinish(model));
                }
            } catch (Exception e) {
                KPCombineLog.i("KPCombineSDK", type.getPath() + " failed: " + e);
                if (listener != null) {
                    mainHandler.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both values are in milliseconds: 5 s to connect and 10 s to read.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 counts as failure, including other 2xx codes such as 201.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static void showDialog(String title, String msg, String okText, KPDialogListener listener) {
        Activity activity = KPUIUtil.getActivity();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only ok() is ever called, because the dialog cannot be cancelled and has
                        // no other button; the listener must not be null.
                        listener.ok();
                    }
                })
                .show();
    }
}
