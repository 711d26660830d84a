/*
 * Runs the scan loop. initCamera opens the camera, starts the preview and asks CameraManager for
 * one preview frame and an autofocus, which reach the handler as DECODE and AUTO_FOCUS. Each
 * DECODE frame goes to a MultiFormatReader limited to QR formats. A miss restarts the idle timer
 * and asks for the next frame, and a hit sets the result and finishes. Camera permission is
 * requested through CapturePermissionListener once the preview surface exists. onPause stops and
 * closes the camera, and onDestroy shuts the timer down.
 */
package com.braralor.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ws.mesh.gwi.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import unnamed.BarcodeFormats;
import unnamed.CameraManager;
import unnamed.CaptureCloseListener;
import unnamed.CapturePermissionListener;
import unnamed.PermissionsManager;
import unnamed.TimeoutScheduler;

/**
 * The QR scanner: shows the camera preview, decodes its frames with zxing and returns the first
 * QR code's text as RESULT_OK with the String extra "res_text". It closes itself after five idle
 * minutes.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    public static final int DECODE = 1;
    public static final int AUTO_FOCUS = 2;

    public boolean hasSurface;
    public PermissionsManager permissionsManager;
    public TimeoutScheduler timeoutScheduler;
    public final MultiFormatReader reader = new MultiFormatReader();
    /**
     * The handler is created with the activity, so messages and decoding run on the main thread.
     * arg1 and arg2 carry the frame's width and height.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DECODE) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            } else if (msg.what == AUTO_FOCUS) {
                // Hands this handler back with AUTO_FOCUS, so the next focus result is reported
                // here as well.
                CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        CameraManager.init(getApplication());
        permissionsManager = new PermissionsManager(this, new String[]{Manifest.permission.CAMERA});
        findViewById(R.id.capture_close).setOnClickListener(new CaptureCloseListener(this));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to QR keeps the reader from trying other barcode types on each
        // frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormats.QR_FORMATS);
        reader.setHints(hints);
        timeoutScheduler = new TimeoutScheduler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // If the surface already exists on resume, the camera opens at once. Otherwise
        // surfaceCreated starts the permission request once the surface is ready.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, so it has to be opened again on resume.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        timeoutScheduler.shutdown();
        super.onDestroy();
    }

    public void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            // If the camera cannot be opened, no preview, frame or focus request is started.
            return;
        }
        CameraManager.get().startPreview();
        // Only one frame is asked for here; decode asks for the next only after a miss.
        CameraManager.get().requestPreviewFrame(handler, DECODE);
        CameraManager.get().requestAutoFocus(handler, AUTO_FOCUS);
    }

    public void decode(byte[] data, int width, int height) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height))));
            // Finishing on the first hit ends the loop, since no further frame is requested.
            setResult(RESULT_OK, new Intent().putExtra("res_text", result.getText()));
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: look at the next one.
            timeoutScheduler.restartTimer();
            // The idle timer restarts on every frame that holds no code, before the next frame is
            // requested.
            CameraManager.get().requestPreviewFrame(handler, DECODE);
        } finally {
            // The reader is reset after both a hit and a miss.
            reader.reset();
        }
    }

    /**
     * The answer to the camera permission asked for by CapturePermissionListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A new CapturePermissionListener is built on the preview's current holder. Only the first
        // result is checked, since CAMERA is the only permission the manager was given.
        CapturePermissionListener listener = new CapturePermissionListener(this, ((SurfaceView) findViewById(R.id.capture_preview)).getHolder());
        // An empty grantResults, which Android delivers when a request is interrupted, counts as
        // rejected.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionRejected();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Permission is requested only once the surface exists, so the listener gets a holder that
        // can be drawn to.
        permissionsManager.requestPermissions(new CapturePermissionListener(this, holder));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of opening the
        // camera on a destroyed one.
        hasSurface = false;
    }
}
