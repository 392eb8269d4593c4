package com.huawei.aicopic.imagecache;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调
 * 
 */
public interface ImageLoadCallback {

    /**
     * 当异常发生时执行下面操作
     * 
     * @param target 参数作为callback的匹配项
     */
    void onError(Object target);

    /**
     * 当Drawable就绪时执行下面操作
     * 
     * @param target 参数作为callback的匹配项
     * @param drawable 加载得到的图片
     */
    void onLoaded(Object target, Drawable drawable);
}
