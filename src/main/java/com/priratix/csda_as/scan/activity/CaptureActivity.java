/*
 * Opens the back camera once the preview surface exists, hands each preview frame to a ZXing
 * reader and, on the first code found, shows its text and stores it as the activity's result. The
 * camera belongs to the surface callbacks: surfaceCreated opens and starts it, and
 * surfaceDestroyed stops and releases it, so frames arrive only between the two. A frame without a
 * code changes nothing, and the next frame is tried.
 */
package com.priratix.csda_as.scan.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseAcvitity;

import java.io.IOException;

/**
 * The scanner: shows the camera's preview and decodes a QR or bar code in its frames with ZXing.
 * The decoded text is shown and handed back as the result "result".
 */
public class CaptureActivity extends BaseAcvitity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * One reader is reused for every frame, and onPreviewFrame resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.register_title_txt)).setText(R.string.home_scan);
        findViewById(R.id.jump).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultText = (TextView) findViewById(R.id.capture_result);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releases a camera that opened but then failed; if the open itself failed, camera is
            // null, this does nothing, and only the message is shown.
            surfaceDestroyed(holder);
            resultText.setText(R.string.scan_no_camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is read as luminance only: the first width × height bytes of the buffer, with
        // the whole frame as the crop and no mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            resultText.setText(result.getText());
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            // Detaching the callback stops further frames, so the first code decoded is the one
            // kept as the result.
            camera.setPreviewCallback(null);
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }
}
