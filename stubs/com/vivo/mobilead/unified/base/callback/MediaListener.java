/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears a video ad's playback. */
public interface MediaListener {
    void onVideoPlay();

    void onVideoPause();

    void onVideoStart();

    void onVideoError(VivoAdError vivoAdError);

    void onVideoCached();

    void onVideoCompletion();
}
