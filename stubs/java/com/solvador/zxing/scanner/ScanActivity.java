// Stand-in for the maker's QR scanner screen (com.solvador.zxing, not served): a camera is a device, so the
// frame "the camera took" is the picture file FRAME in the app's cache folder; it is decoded with the served
// com.google.zxing:core and returned as extra "resultString", or the scan is cancelled when there is none.
package com.solvador.zxing.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ScanActivity extends Activity {
    public static final String FRAME = "scan_frame.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = null;
        File frame = new File(getCacheDir(), FRAME);
        Bitmap bitmap = null;
        if (frame.exists()) {
            try {
                FileInputStream in = new FileInputStream(frame);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(w, h, pixels)))).getText();
            } catch (Exception e) {
                text = null;
            }
        }
        if (text == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("resultString", text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
