/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The SDK's entry point: ads load only once it has been initialised. */
public final class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private boolean inited;

    public interface InitCallback {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the SDK for the media (app) id; an empty id fails. */
    public void init(Context context, String mediaId, InitCallback callback) {
        if (TextUtils.isEmpty(mediaId)) {
            callback.onFailed(new VivoAdError(40001, "media id is empty"));
            return;
        }
        inited = true;
        callback.onSuccess();
    }

    /** Why an ad of the params can't load now, or null when it can. */
    public VivoAdError loadError(AdParams params) {
        if (!inited) {
            return new VivoAdError(40002, "SDK not initialised");
        }
        return TextUtils.isEmpty(params.getPositionId()) ? new VivoAdError(40003, "position id is empty") : null;
    }
}
