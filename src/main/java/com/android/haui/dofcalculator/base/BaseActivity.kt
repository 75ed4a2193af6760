/*
 * Base activity that caches the Resources and the ApplicationController in onCreate and forwards
 * resume, pause and destroy to an optional AdView. Subclasses register the view with setAdView,
 * then call loadAd. Without a registered view, loadAd and the lifecycle forwarding do nothing.
 */
package com.android.haui.dofcalculator.base

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.haui.dofcalculator.ApplicationController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {
    private var adRequest: AdRequest? = null
    private var adView: AdView? = null

    lateinit var mRes: Resources
    lateinit var mApp: ApplicationController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException unless the manifest names ApplicationController as the
        // application class; subclasses can use mApp and mRes only after super.onCreate.
        mApp = applicationContext as ApplicationController
        mRes = resources
    }

    override fun onResume() {
        super.onResume()

        adView?.resume()
    }

    override fun onPause() {
        super.onPause()

        adView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()

        adView?.destroy()
    }

    protected fun setAdView(adView: AdView) {
        this.adView = adView
    }

    /**
     * Builds a fresh request on every call, so calling it again reloads the ad.
     */
    protected fun loadAd() {
        if (adView == null)
            return

        adRequest = AdRequest.Builder().build()

        adView?.loadAd(adRequest)
    }
}
