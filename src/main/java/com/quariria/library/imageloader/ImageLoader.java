package com.quariria.library.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加载图片
 */
public class ImageLoader {
    /**
     * 加载网络图片
     * @param context 上下文
     * @param imageView 图片
     * @param url 网址
     */
    public static void loadImageFromNet(Context context, ImageView imageView, String url){
        // Loads url with Glide's default options. The request follows the lifecycle of context.
        Glide.with(context).load(url).into(imageView);
    }
    /**
     * 加载网络图片
     * @param context 上下文
     * @param imageView 图片
     * @param url 网络
     * @param placeholder 占位图
     */
    public static void loadImageFromNet(Context context, ImageView imageView, String url, int placeholder){
        // The same placeholder resource id is passed to both option calls.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        RequestBuilder<Drawable> apply = Glide.with(context).load(url);
        apply.apply(options);
        apply.into(imageView);
    }

    /**
     * 加载本地图片
     * @param context 上下文
     * @param imageView 图片
     * @param res Id
     */
    public static void loadRes(Context context, ImageView imageView, int res) {
        // Loads a drawable resource id rather than a url, with the options built here.
        RequestOptions options = new RequestOptions().circleCrop();
        RequestBuilder<Drawable> apply = Glide.with(context).load(res);
        apply.apply(options);
        apply.into(imageView);
    }
}
