/*
 * Forwards package install and removal broadcasts for one package to a listener. The intent's
 * dataString is the full data URI, such as "package:<name>", so pluginPackageName must be given in
 * that same form to match.
 */
package com.sytevo.lantian.vhaiw.wyzf

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PluginInstallListener (private val listener: ExtralPluginInstallListener?,private val pluginPackageName:String):BroadcastReceiver() {

    interface ExtralPluginInstallListener  {
        fun  pluginAppInstalled(packagename:String?):Unit
        fun  pluginAppRemoved(packagename:String?):Unit
    }

    /**
     * Other actions, other packages and a null listener are all ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if(intent.action == Intent.ACTION_PACKAGE_ADDED ){
            var newPackageName:String?  = intent.dataString;
            if(newPackageName == pluginPackageName){
                if(listener == null) return
                listener!!.pluginAppInstalled(newPackageName);
            }
        }else if(intent.action == Intent.ACTION_PACKAGE_REMOVED  ){
            var removePackageName:String?  = intent.dataString;
            if(removePackageName == pluginPackageName){
                if(listener == null) return
                listener!!.pluginAppRemoved(removePackageName);

            }
        }
    }
}
