/*
 * Shows a splash screen that asks for user agreement before anything else and then opens
 * MainActivity after a 2-second delay. initView registers with EventBus and calls initDate.
 * initDate fetches agreement URLs into MMKV, then either runs initConfig straight away or waits
 * for the agreement dialog. initConfig sends the region and device-login requests once, then
 * schedules mGoMainTask. The observers in startObserve react to those results, and onDestroy
 * removes pending tasks so a closed splash never opens the home screen.
 */
package com.dalnotec.changing.weather.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.talrevo.base.YSky
import com.talrevo.base.ybuts.LogUtils
import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.api.BKApiResult
import com.dalnotec.changing.weather.api.BKRetrofitClient
import com.dalnotec.changing.weather.app.BKMyApplication
import com.dalnotec.changing.weather.app.BKMyApplication.Companion.CONTEXT
import com.dalnotec.changing.weather.bean.BKAgreementConfig
import com.dalnotec.changing.weather.bean.GetTokenEvent
import com.dalnotec.changing.weather.config.BKAppConfig
import com.dalnotec.changing.weather.ext.showXNAd
import com.dalnotec.changing.weather.ext.sp
import com.dalnotec.changing.weather.ui.MainActivity
import com.dalnotec.changing.weather.ui.base.BaseVMActivity
import com.dalnotec.changing.weather.util.BKMmkvUtil
import com.dalnotec.changing.weather.vm.BKSplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : BaseVMActivity<BKSplashViewModel>() {

    /**
     * The login observer reads this flag, and a successful login calls next() again only when it
     * is true.
     */
    var isAnimationEnd = false
    var isLoginSuccess = false
    /**
     * Set from the launching intent's "index" extra in next(), defaulting to 0, and passed on to
     * MainActivity by mGoMainTask.
     */
    private var index = 0
    /**
     * Guards login() so the region and device-login requests go out at most once per activity
     * instance.
     */
    private var isLogin = false
    /**
     * Holds the delayed mGoMainTask, and onDestroy removes it so a finished splash cannot start
     * MainActivity later.
     */
    private val mHandler = Handler()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: GetTokenEvent) {
    }

    private val mGoMainTask = Runnable {
        LogUtils.eTag("splash", "goMain")
        openHome(index)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var isLocation = false
    private var isGetLASwitch: Boolean? = false
    private var isLoaSplash: Boolean? = isGetLASwitch

    /**
     * 显示广告
     */
    private fun adSplash(intoBlock: () -> Unit) {
        Log.e("wey", "into start screen ad")
        val flContainer: FrameLayout =
            findViewById<View>(R.id.fl_container) as FrameLayout
        // The ad is placed inside fl_container, and the callback forwards to intoBlock.
        showXNAd(flContainer, "0Zy30LtDI/XdM3NAaOo4og==") {
            intoBlock()
        }
    }

    private fun getAgreementList() {
        // This scope is not tied to the activity lifecycle, so the request can outlive the splash,
        // and any exception is only printed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiService = BKRetrofitClient(2).service
                val response: BKApiResult<List<BKAgreementConfig>> =
                    apiService.getAgreementConfig()
                // Other codes or a null data list leave the stored agreement URLs unchanged.
                if (response.code == 200 && response.data != null) {
                    val data = response.data
                    // Type 1 is saved as the privacy URL and type 2 as the user URL, other types
                    // and null entries are skipped, and a repeated type keeps the last URL.
                    for (datum: BKAgreementConfig? in data) {
                        if (datum != null && datum.protocolType == 1) {
                            LogUtils.e("TAG-->>Pri" + datum.protocolUrl)
                            BKMmkvUtil.set("privacy_agreement", datum.protocolUrl)
                        }
                        if (datum != null && datum.protocolType == 2) {
                            LogUtils.e("TAG-->>User" + datum.protocolUrl)
                            BKMmkvUtil.set("user_agreement", datum.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun setLayoutId() = R.layout.activity_splash

    override fun initVM() = getViewModel<BKSplashViewModel>()

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initDate()
    }

    private fun initDate() {
        sp.ꤰ("is_init_dst", false)
        // Runs asynchronously and regardless of agreement state, so the check below does not wait
        // for it.
        getAgreementList()
        if (BKAppConfig.isAgree()) {
            initConfig()
        } else {
            BKAgreementDialog.showAgreementDialog(this, object : BKAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    LogUtils.e("aaaaaaaaaa")
                    initConfig()
                }

                // Declining closes the splash without logging in or navigating.
                override fun onDelay() {
                    finish()
                }
            })
        }
    }

    /**
     * Application setup comes first, then the one-time login, then the delayed navigation timer.
     */
    private fun initConfig() {
        (CONTEXT as BKMyApplication).initJLConfig()
        login()
        setSplashAnim()
    }


    private fun login() {
        Log.e("Wey", " login start")
        if (isLogin) return
        isLogin = true
        mViewModel.getIpRegion(mutableMapOf())
        // ANDROID_ID can be null, so the "" fallback keeps the deviceId key always present.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        mViewModel.loginDevice(mutableMapOf("deviceId" to deviceId))
    }


    private fun setSplashAnim() {
        next()
    }

    /**
     * 延迟打开首页
     */
    fun next() {
        index = intent.getIntExtra("index", 0)
        // Both handler callers pass the same Runnable, so onDestroy's removeCallbacks cancels
        // every pending copy.
        mHandler.postDelayed(mGoMainTask, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacks(mGoMainTask)
    }

    /**
     * 监听返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back presses are swallowed so the splash cannot be left early, and other keys go to
        // super; a null event throws here.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 打开Home
     */
    fun openHome(index: Int) {
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
        mainIntent.putExtra("tag", "splash")
        mainIntent.putExtra("index", index)
        mainIntent.putExtra("fromTag", 1)
        // If MainActivity is already in the task, the activities above it are cleared, and
        // finish() then drops the splash.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mainIntent)
        finish()
    }


    private fun getAllConfigFinish() {
    }

    override fun startObserve() {
        mViewModel.ipRegionBean.observe(this) {
            Log.e("yk", "ipRegionBean   windowEnable  ${it.windowEnable}")
            // initDst runs only when the stored check returns false and the new windowEnable is
            // true, and the value is saved under the same key either way.
            if (!sp.ꤤ("is_windowEnable", it.windowEnable) && it.windowEnable) {
                (CONTEXT as BKMyApplication).initDst()
            }
            sp.ꤰ("is_windowEnable", it.windowEnable)
        }

        mViewModel.loginDeviceBean.observe(this) {
            // A response with an empty token sets no flag and shows no ad.
            if (it.token.isNotEmpty()) {
                Log.e("wey", "userId:${it.userId}")
                isLoginSuccess = true
                if (isAnimationEnd) {
                    next()
                }
                // The ad callback is empty, so navigation still relies on the timer posted by
                // next().
                if (YSky.getYIsShow()) {
                    adSplash {}
                }
                getAllConfigFinish()
            }
        }
    }
}
