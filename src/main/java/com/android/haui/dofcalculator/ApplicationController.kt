/*
 * Application subclass whose onCreate logs, then starts Fabric with the Crashlytics kit in
 * debuggable mode, before any activity is created.
 */
package com.android.haui.dofcalculator

import android.app.Application
import android.util.Log

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

class ApplicationController : Application() {
    override fun onCreate() {
        Log.d("ApplicationController", "onCreate")
        super.onCreate()

        Fabric.with(
                Fabric.Builder(this)
                        .kits(Crashlytics())
                        .debuggable(true)
                        .build()
        )
    }
}
