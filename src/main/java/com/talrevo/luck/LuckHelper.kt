/*
 * Guards the vivo ad SDK's init behind a process-wide flag that turns true only on success.
 */
package com.talrevo.luck

import android.content.Context
import com.talrevo.luck.listener.VivoInitCallback
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.unified.base.VivoAdError

object LuckHelper {
    private var vivoInited = false

    /**
     * Initialises the vivo ad SDK once; later calls report success at once. callback may be null.
     */
    fun initVivoSdk(context: Context, appId: String?, callback: VivoInitCallback?) {
        // A failed init leaves the flag false, so the next call tries again.
        if (vivoInited) {
            callback?.onSuccess()
            return
        }
        VivoAdManager.getInstance().init(context, appId, object : VivoAdManager.InitCallback {
            override fun onSuccess() {
                vivoInited = true
                callback?.onSuccess()
            }

            // The failure is only passed on, with the SDK's message; nothing is retried here.
            override fun onFailed(error: VivoAdError) {
                callback?.onFail(error.msg)
            }
        })
    }
}
