package com.sytevo.lantian.vhaiw

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * A plugin of the SDK. SyteVo creates each one named in the setting mosdk_plugins, calls pluginInit
 * and keeps it under pluginId().
 */
interface LMPlugin {
    fun pluginId(): String
    fun pluginName(): String
    fun pluginVersion(): String? = null
    fun pluginInVersion(): String? = null
    fun pluginInit(aContext: Context?): Boolean
    fun pluginOnDestroy(aContext: Context?) {}
    fun pluginDestory() {}
    fun pluginActived(aContext: Context?): Boolean = false
    fun pluginInactived(aContext: Context?): Boolean = false
    fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean = false
    fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean = false
}
