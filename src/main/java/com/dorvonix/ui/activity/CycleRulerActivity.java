/*
 * Shows a camera preview in a SurfaceView that a toggle button switches on and off, while
 * CameraManager owns the camera itself. onResume and a checked toggle both call startPreview.
 * startPreview binds the camera at once if surfaceReady is set; otherwise it registers this
 * activity as the holder callback so that surfaceCreated binds it later. onPause and an unchecked
 * toggle call releaseCamera. surfaceReady is the state shared between the surface callbacks and
 * startPreview, and CameraManager.init in onCreate runs before every later CameraManager.get()
 * call.
 */
package com.dorvonix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.talrevo.luck.ext.UiExtKt;
import com.dorvonix.ui.R;

import java.io.IOException;

import app.scanner.camera.core.CameraManager;

public class CycleRulerActivity extends Activity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener {

    public SurfaceView surfaceView;
    public ToggleButton cameraSwitch;

    /**
     * Whether the surface has been created and the camera preview can be bound to it.
     */
    public boolean surfaceReady;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checked state decides both sides: the surface is shown and the camera opened, or the
        // surface is hidden and the camera stopped and closed.
        if (isChecked) {
            // surfaceView is only assigned inside startPreview, so it can still be null here.
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            startPreview();
        } else {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.INVISIBLE);
            }
            releaseCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler_c);
        UiExtKt.showInterstitial(this);
        CameraManager.init(getApplication());
        // No surface exists yet, so the first startPreview waits for surfaceCreated instead of
        // binding right away.
        surfaceReady = false;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cameraSwitch = findViewById(R.id.camera_swicth);
        cameraSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        CameraManager.get().stopPreview();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs whatever state the toggle is in, so returning to the activity reopens the
        // camera even if the switch was off.
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag makes a second surfaceCreated delivery skip bindPreview, so the driver is not
        // opened twice for one surface.
        if (!surfaceReady) {
            surfaceReady = true;
            bindPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next startPreview wait for a new surface instead of binding
        // to a destroyed one.
        surfaceReady = false;
    }

    public final void releaseCamera() {
        // The preview is stopped before the driver is closed.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    public final void startPreview() {
        surfaceView = findViewById(R.id.surface);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists, no callback will fire for it, so the camera is bound
        // directly.
        if (surfaceReady) {
            bindPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public final void bindPreview(SurfaceHolder surfaceHolder) {
        try {
            // IOException and RuntimeException from openDriver are caught and dropped, so callers
            // of bindPreview never see them.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
