/*
 * Scan screen that hosts a ScannerView, styles its laser frame and listens for decode results. A
 * URI result goes back to the caller as a string extra with RESULT_OK, and the activity finishes.
 * Any other result type restarts the preview, so scanning continues. The view's onResume and
 * onPause are called from the matching activity callbacks.
 */
package com.quariria.trialdrive.business.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;

/**
 * description: 扫码界面
 */

public class ScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    /**
     * Extra key under which the caller reads the scanned text.
     */
    public static final String DATABRADGE = "mMac";
    ScannerView scannerView;

    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        Log.e("ScannerActivity", "扫描到的类型为：" + parsedResult.getType());
        if (parsedResult.getType() == ParsedResultType.URI) {
            // The returned text comes from the parsed result's toString, not from rawResult.
            String data = parsedResult.toString();
            Log.e("ScannerActivity", data);
            Intent intent = new Intent();
            intent.putExtra(DATABRADGE, data);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // 类型不是 URI 时，重新调用扫描
            Log.e("ScannerActivity", "扫描到的类型不对重启扫描");
            // The preview restarts after a delay of 500 and this activity stays open, so no result
            // reaches the caller.
            scannerView.restartPreviewAfterDelay(500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        scannerView = (ScannerView) findViewById(R.id.scannerView);
        // 设置回调
        scannerView.setOnScannerCompletionListener(this);
        // 0xFFFFFFFF is opaque white in Android's ARGB colour int format.
        scannerView.setLaserFrameBoundColor(0xFFFFFFFF);
        scannerView.setLaserGridLineResId(R.drawable.zfb_grid_scan_line);
        scannerView.setLaserFrameCornerLength(30);
        scannerView.setLaserFrameCornerWidth(3);

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.onPause();
    }
}
