package com.sytevo.lantian.vhaiw

import android.content.Context

object HWUtil {
    /** The string resource of that name. */
    @JvmStatic
    fun getLocalizedString(aContext: Context, aName: String): String {
        return aContext.getString(aContext.resources.getIdentifier(aName, "string", aContext.packageName))
    }
}
