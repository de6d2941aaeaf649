/*
 * Builds network log text for the interceptors and the response converter. Each show method
 * pretty-prints its input with JsonFormat, wraps it in begin and end marker lines, and passes the
 * whole string to the given callback in one call. Empty input leads to no call, and the input
 * string, or the map for headers, must not be null.
 */
package com.quariria.library.network.util;

import android.util.Log;

import com.google.gson.Gson;
import com.quariria.library.config.AppConfig;

import java.util.Map;

public class NetWorkLog {

  public interface NetworkLogCallback{
    void printLog(String msg);
  }

  private static void logError(String msg) {
    // Writes to the Android log under the tag network, and only when AppConfig reports a
    // non-release build.
    if (!AppConfig.isRelease()) {
      Log.e("network", msg);
    }
  }

  public static void showHeaders(Map<String, String> map,NetworkLogCallback callback) {
    if (!map.isEmpty()) {
      String headersBegin = "@@@@@- Begin Headers: " + " Body -@@@@@\n";
      // The header map is first turned into a JSON object with Gson so that it can be indented
      // like a body.
      String headersBody = JsonFormat.format(new Gson().toJson(map)) + "\n";
      String headersEnd = "@@@@@- End Headers: " + " - @ @ @ @ @\r\n\r\n ";
      callback.printLog(headersBegin + headersBody + headersEnd);
    }
  }

  public static void showRequest(String type, String body,NetworkLogCallback callback) {
    if (!body.isEmpty()) {
      String requestBegin = "@@@@@- Begin " + type + " -@@@@@\n";
      String requestBody = JsonFormat.format(body) + "\n";
      String requestEnd = "@@@@@- End " + type + " - @ @ @ @ @\r\n\r\n ";
      callback.printLog(requestBegin + requestBody + requestEnd);
    }
  }

  public static void showUrl(String type, String url,NetworkLogCallback callback) {
    if (!url.isEmpty()) {
      String urlBegin = "@@@@@- Begin " + type + " Body -@@@@@\n";
      String urlBody = JsonFormat.format(url) + "\n";
      String urlEnd = "@@@@@- End " + type + " - @ @ @ @ @\r\n\r\n ";
      callback.printLog(urlBegin + urlBody + urlEnd);
    }
  }

  public static void showResponse(String type, String body,NetworkLogCallback callback) {
    if (!body.isEmpty()) {
      String responseBegin = "@@@@@- Begin " + type + " -@@@@@\n";
      String responseBody = JsonFormat.format(body) + "\n";
      String responseEnd = "@@@@@- End " + type + " - @ @ @ @ @\r\n\r\n ";
      callback.printLog(responseBegin + responseBody + responseEnd);
    }
  }

}
