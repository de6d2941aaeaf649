/*
 * Retrofit converter factory that builds Gson-based converters for request and response bodies,
 * giving every response converter the same log callback so that parsed responses can be printed.
 * Retrofit asks the factory once for each declared body type, and each call gets a TypeAdapter for
 * that type from the shared Gson instance.
 */
package com.quariria.library.network.covert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private ResponseBodyLogCallback callback;

    /**
     * Uses a default Gson that has no custom type adapters registered.
     */
    public static GsonConverterFactory create(ResponseBodyLogCallback callback) {
        return create(new Gson(), callback);
    }

    public static GsonConverterFactory create(Gson gson,ResponseBodyLogCallback callback) {
        // A null Gson is rejected here, but the callback is stored without any check.
        if (gson == null) throw new NullPointerException("gson ==null");
        return new GsonConverterFactory(gson,callback);
    }

    private GsonConverterFactory(Gson gson,ResponseBodyLogCallback callback) {
        this.gson = gson;
        this.callback = callback;
    }

    /**
     * 请求序列化
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
            parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }


    /**
     * 响应反序列化
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[]
            annotations, Retrofit retrofit) {
        // The converter gets the callback so that each successful parse can be logged.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConvert<>(gson, adapter,callback);
    }

    public interface ResponseBodyLogCallback{
        void printResponseBodyLog(String msg);
    }
}
