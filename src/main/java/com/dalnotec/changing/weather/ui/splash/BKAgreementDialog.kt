/*
 * Shows a consent dialog that back presses and outside taps cannot close, so the user must pick a
 * button. Agree stores consent before onAgree runs, while Disagree only calls onDelay and stores
 * nothing.
 */
package com.dalnotec.changing.weather.ui.splash

import android.app.Activity
import android.app.AlertDialog
import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.config.BKAppConfig

/**
 * Asks for consent to the user agreement and the privacy policy. Agree keeps the consent.
 */
object BKAgreementDialog {

    interface AgreementCallBack {
        fun onAgree()

        fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.agreement_title)
            .setMessage(R.string.agreement_message)
            .setCancelable(false)
            .setPositiveButton(R.string.agree) { _, _ ->
                BKAppConfig.agree()
                // Runs after agree, so onAgree already reads isAgree as true.
                callBack.onAgree()
            }
            .setNegativeButton(R.string.disagree) { _, _ -> callBack.onDelay() }
            .show()
    }
}
