/*
 * Turns a response body into a T with a Gson TypeAdapter, logs the parsed value through the
 * factory's callback, and closes the body in a finally block.
 */
package com.quariria.library.network.covert;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.quariria.library.network.util.NetWorkLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConvert<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private TypeAdapter<T> adapter;
    private GsonConverterFactory.ResponseBodyLogCallback callback;

    public ResponseBodyConvert(Gson gson, TypeAdapter<T> adapter, GsonConverterFactory.ResponseBodyLogCallback callback) {
        this.gson = gson;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Content after the first JSON value, such as a second object, fails here or inside
            // peek() instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // The logged text is the parsed object serialized again, not the raw body, so fields
            // that T does not declare do not appear.
            NetWorkLog.showResponse("Response", gson.toJson(result), new NetWorkLog.NetworkLogCallback() {
                @Override
                public void printLog(String msg) {
                    callback.printResponseBodyLog(msg);
                }
            });
            return result;
        } finally {
            // Runs after a successful parse and after a failed one, so the body is released either
            // way.
            responseBody.close();
        }
    }
}
