/*
 * Reads a text asset into one string and parses it with Gson into a KPCombineResponse whose data
 * is parsed again as a caller-given class. loadAssetDataToObj gets its raw text from
 * loadAssetData.
 */
package com.kp.base.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kp.base.sdk.model.KPCombineResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * asset目录下文件的读取工具类
 */
public class KPAssetUtil {
    /**
     * 加载asset文件为json字符串
     */
    public static String loadAssetData(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without their line breaks, so the whole file comes back as a
                // single line. JSON ignores whitespace between tokens, so this does not change how
                // the text parses.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error, including a missing file, the text read so far is returned, so a
            // missing asset gives an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 加载asset文件为KPCombineResponse对象，其data解析为dataClass
     */
    public static <T> KPCombineResponse<T> loadAssetDataToObj(Context context, String fileName, Class<T> dataClass) {
        String result = loadAssetData(context, fileName);
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(result, JsonObject.class);
        // Gson returns null for empty input, which a missing or empty asset produces, so the
        // caller gets null instead of a response.
        if (json == null) {
            return null;
        }
        // Type erasure means this parse cannot know T, so the next line parses the "data" element
        // again with dataClass and overwrites it.
        KPCombineResponse<T> response = gson.fromJson(json, KPCombineResponse.class);
        response.setData(gson.fromJson(json.get("data"), dataClass));
        return response;
    }
}
