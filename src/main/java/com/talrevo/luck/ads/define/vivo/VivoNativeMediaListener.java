/*
 * Each callback writes one debug line naming its event, so the log shows the order in which
 * playback events arrived. AdsExample reads these lines back by that tag.
 */
package com.talrevo.luck.ads.define.vivo;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Media listener that only logs video events under the "VivoNativeAdapter" tag. Nothing is
 * forwarded to the framework.
 */
public class VivoNativeMediaListener implements MediaListener {
    @Override
    public void onVideoPlay() {
        Log.d("VivoNativeAdapter", "Native video onVideoPlay");
    }

    @Override
    public void onVideoPause() {
        Log.d("VivoNativeAdapter", "Native video onVideoPause");
    }

    @Override
    public void onVideoStart() {
        Log.d("VivoNativeAdapter", "Native video onVideoStart");
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        // Only the error's message is logged, not its code; a null error throws here.
        Log.d("VivoNativeAdapter", "Native video onVideoError: " + vivoAdError.getMsg());
    }

    @Override
    public void onVideoCached() {
        Log.d("VivoNativeAdapter", "Native video onVideoCached");
    }

    @Override
    public void onVideoCompletion() {
        Log.d("VivoNativeAdapter", "Native video onVideoCompletion");
    }

}
