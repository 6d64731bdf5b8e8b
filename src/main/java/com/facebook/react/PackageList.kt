package com.facebook.react

import android.app.Application
import com.jalderix.nitro.nitroocr.NitroOcrPackage

/** The packages that autolinking finds for this app. */
class PackageList(application: Application) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(NitroOcrPackage())
}
