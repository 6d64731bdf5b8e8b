package com.jalderix.nitro.nitroocr

import android.util.Log

/**
 * Loads the native nitroocr library once.
 */
class nitroocrOnLoad {
  companion object {
    private const val TAG = "nitroocrOnLoad"
    private var didLoad = false

    /**
     * Initialize the native Nitro OCR module by loading the C++ library.
     *
     * @throws Error if the native library fails to load
     */
    @JvmStatic
    fun initializeNative() {
      if (didLoad) return
      try {
        Log.i(TAG, "Loading nitroocr C++ library...")
        System.loadLibrary("nitroocr")
        Log.i(TAG, "Successfully loaded nitroocr C++ library!")
        // Set only after loading succeeds, so a failed attempt leaves it false and the next call
        // retries.
        didLoad = true
      } catch (e: Error) {
        Log.e(TAG, "Failed to load nitroocr C++ library! Is it properly installed and linked? " + "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", e)
        // Rethrown after logging so callers still see the failure.
        throw e
      }
    }
  }
}
