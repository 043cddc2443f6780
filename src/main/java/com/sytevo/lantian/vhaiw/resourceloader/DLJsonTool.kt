package com.sytevo.lantian.vhaiw.resourceloader

import android.content.Context

object DLJsonTool {
    /**
     * Placeholder, not a key: the SDK's phone-code files are hidden with a built-in key that this
     * project does not hold or decode (see ptkj.Aes.AesUtilForSytevo).
     */
    const val SECRET: String = "placeholder-not-a-key"

    /** The name when the app's files (where openFileInput looks) hold a file of that name, else null. */
    @JvmStatic
    fun jsonNamed(aContext: Context, aName: String): String? {
        return if (aContext.getFileStreamPath(aName).isFile) aName else null
    }
}
