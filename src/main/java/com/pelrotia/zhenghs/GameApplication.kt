package com.pelrotia.zhenghs

import android.app.Application
import com.sytevo.lantian.vhaiw.SyteVo

/** The game app's Application, named in the manifest: it starts the SDK. */
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SyteVo.shared().init(this)
    }
}
