package com.sytevo.lantian.vhaiw

/** Marker interface of the SDK's classes. */
interface YQConstants
