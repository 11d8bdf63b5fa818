/*
 * Works out one GroMore request's settings in layers. The constructor starts from the screen's
 * pixel size and lets server extras override it. applyLocalExtra then lets local extras override
 * again and may set splashRequestInfo. Call applyLocalExtra after construction, because the last
 * value written wins.
 */
package luck.ads.gromore.mediation.support.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import java.util.Map;

/**
 * The settings of one GroMore request: the accepted image size, the screen's unless the server or
 * local extras give one, and the splash request info that the local extras may hand in.
 */
public class GromoreConfig {
    public static final String KEY_IMAGE_WIDTH = "image_width";
    public static final String KEY_IMAGE_HEIGHT = "image_height";
    public static final String KEY_SPLASH_REQUEST_INFO = "splash_request_info";

    public MediationSplashRequestInfo splashRequestInfo;
    public int imageWidth;
    public int imageHeight;

    public GromoreConfig(Context context, Map<String, Object> serverExtra) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        imageWidth = metrics.widthPixels;
        imageHeight = metrics.heightPixels;
        applySize(serverExtra);
    }

    public void applyLocalExtra(Map<String, Object> localExtra) {
        if (localExtra == null) {
            return;
        }
        applySize(localExtra);
        Object info = localExtra.get(KEY_SPLASH_REQUEST_INFO);
        // A value of any other type, or no value, leaves splashRequestInfo as it was.
        if (info instanceof MediationSplashRequestInfo) {
            splashRequestInfo = (MediationSplashRequestInfo) info;
        }
    }

    private void applySize(Map<String, Object> extra) {
        if (extra == null) {
            return;
        }
        if (extra.get(KEY_IMAGE_WIDTH) != null) {
            // Going through Double accepts 1080, "1080" and 1080.0 alike, and intValue drops the
            // fraction, so 720.9 becomes 720. Text that is not a number throws
            // NumberFormatException.
            imageWidth = Double.valueOf(extra.get(KEY_IMAGE_WIDTH).toString()).intValue();
        }
        if (extra.get(KEY_IMAGE_HEIGHT) != null) {
            imageHeight = Double.valueOf(extra.get(KEY_IMAGE_HEIGHT).toString()).intValue();
        }
    }
}
