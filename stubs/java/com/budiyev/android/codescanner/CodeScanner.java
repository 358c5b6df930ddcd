// Stand-in for Code Scanner's CodeScanner (com.budiyev.android:code-scanner), which the registry does not
// serve. startPreview opens the back camera into the CodeScannerView; each preview frame is decoded with
// ZXing on a decoder thread, one at a time. The first code found stops the preview and goes to the decode
// callback on that thread. Without a camera, or without the permission, the preview stays blank and the
// failure is logged. releaseResources stops the preview and frees the camera.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public class CodeScanner {

    private static final String TAG = "CodeScanner";

    private final CodeScannerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private final AtomicBoolean decoding = new AtomicBoolean();
    @Nullable private volatile DecodeCallback decodeCallback;
    @Nullable private Camera camera;
    private volatile boolean previewRequested;
    private boolean surfaceReady;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        this.view = view;
        SurfaceHolder holder = view.getPreviewHolder();
        surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                surfaceReady = true;
                if (previewRequested) {
                    openCamera();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                surfaceReady = false;
                releaseCamera();
            }
        });
    }

    public void setDecodeCallback(@Nullable DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewRequested = true;
        if (surfaceReady && camera == null) {
            openCamera();
        }
    }

    public void stopPreview() {
        previewRequested = false;
        releaseCamera();
    }

    public void releaseResources() {
        stopPreview();
    }

    private void openCamera() {
        try {
            Camera opened = Camera.open();
            if (opened == null) {
                Log.e(TAG, "No back-facing camera");
                return;
            }
            camera = opened;
            Camera.Size size = opened.getParameters().getPreviewSize();
            int width = size.width;
            int height = size.height;
            opened.setPreviewDisplay(view.getPreviewHolder());
            opened.setPreviewCallback((data, cam) -> onFrame(data, width, height));
            opened.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "Cannot start the camera preview", e);
            releaseCamera();
        }
    }

    private void releaseCamera() {
        Camera current = camera;
        camera = null;
        if (current != null) {
            current.setPreviewCallback(null);
            current.stopPreview();
            current.release();
        }
    }

    private void onFrame(byte[] frame, int width, int height) {
        if (frame == null || !previewRequested || decodeCallback == null || !decoding.compareAndSet(false, true)) {
            return;
        }
        byte[] data = frame.clone();
        decoder.execute(() -> {
            Result result = null;
            try {
                PlanarYUVLuminanceSource source =
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | IllegalArgumentException e) {
                // No code in this frame.
            } finally {
                reader.reset();
            }
            DecodeCallback callback = decodeCallback;
            if (result != null && callback != null && previewRequested) {
                previewRequested = false;
                mainHandler.post(() -> {
                    if (!previewRequested) {
                        releaseCamera();
                    }
                });
                callback.onDecoded(result);
            }
            decoding.set(false);
        });
    }
}
