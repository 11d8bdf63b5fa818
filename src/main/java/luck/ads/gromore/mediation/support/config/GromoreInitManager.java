/*
 * Gives the mediation SDK one shared initializer for the GroMore adapters: initSDK starts TTAdSdk
 * with the server extras' app_id and remembers that id once init succeeds. Use getInstance, whose
 * single instance keeps initedAppId for the whole process.
 */
package luck.ads.gromore.mediation.support.config;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Map;

/**
 * Initialises the CSJ SDK, with GroMore mediation, for the custom GroMore adapters.
 */
public class GromoreInitManager extends ATInitMediation {

    private static final GromoreInitManager INSTANCE = new GromoreInitManager();

    /** The app id that the SDK was initialised with, null until an init has succeeded. */
    private String initedAppId;

    public static GromoreInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises the SDK with the server extras' app_id once; later calls for that app id report
     * success at once.
     */
    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        final String appId = getStringFromMap(serverExtra, "app_id");
        // initedAppId is null before any success, so the first call never matches; a different
        // app_id starts a new init.
        if (appId.equals(initedAppId)) {
            callback.onSuccess();
            return;
        }
        TTAdSdk.init(context.getApplicationContext(), appId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Stored only on success, so a failed init is tried again on the next call.
                initedAppId = appId;
                callback.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "Gromore";
    }

    @Override
    public String getNetworkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }
}
