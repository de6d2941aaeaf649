package com.quariria.trialdrive.business.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * ScannerActivity implements this and registers through setOnScannerCompletionListener to receive
 * each decoded scan.
 */
public interface OnScannerCompletionListener {
    
    /**
     * 扫描结束
     * @param rawResult             原始值
     * @param parsedResult          解析后的内容
     * @param barcode               二维码图片
     */
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
