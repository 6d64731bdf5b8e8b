package com.dorvenix.lite

import android.net.Uri
import android.view.KeyEvent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Prints PDFs over IPP and collects the keys of barcode scanners that type like a keyboard; each
 * scan reaches JS as the device event "hardwareScan".
 */
class HardwareModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  init {
    current = this
  }

  override fun getName() = "Hardware"

  /** Sends the PDF at fileUri (file:// or content://) to an ipp:// or ipps:// printer and resolves the job-id. */
  @ReactMethod
  fun print(printerUri: String, fileUri: String, copies: Int, promise: Promise) {
    try {
      val file = Uri.parse(fileUri)
      val document = reactApplicationContext.contentResolver.openInputStream(file)?.use { it.readBytes() }
        ?: throw IOException("Cannot open $fileUri")
      val body = IppCodec.request(0x0002, printerUri, listOf(
        IppAttribute(0x42, "job-name", file.lastPathSegment ?: "document"),
        IppAttribute(0x49, "document-format", "application/pdf"),
        IppAttribute(0x21, "copies", copies.toString(), 2)
      ), document)
      val printer = URI(printerUri)
      val url = URL(if (printer.scheme == "ipps") "https" else "http", printer.host,
        if (printer.port == -1) 631 else printer.port, printer.rawPath)
      val connection = url.openConnection() as HttpURLConnection
      try {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/ipp")
        connection.outputStream.use { it.write(body) }
        val answer = IppCodec.response(connection.inputStream.use { it.readBytes() })
        val jobId = answer["job-id"]?.firstOrNull() ?: throw IOException("The printer gave no job-id")
        promise.resolve(jobId.toInt())
      } finally {
        connection.disconnect()
      }
    } catch (e: IOException) {
      promise.reject("E_PRINT", e.message)
    }
  }

  companion object {
    private var current: HardwareModule? = null
    private val scan = StringBuilder()

    /**
     * Returns true when the key was consumed: keys that type a character join the scan, and ENTER
     * sends a non-empty scan to JS. With a text field focused every key goes to the field.
     */
    @JvmStatic
    fun dispatch(event: KeyEvent, insideText: Boolean): Boolean {
      if (insideText) return false
      if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
        if (scan.isEmpty()) return false
        if (event.action == KeyEvent.ACTION_UP) {
          current?.reactApplicationContext?.emitDeviceEvent("hardwareScan", scan.toString())
          scan.setLength(0)
        }
        return true
      }
      val char = event.unicodeChar
      if (char == 0) return false
      if (event.action == KeyEvent.ACTION_DOWN) scan.append(char.toChar())
      return true
    }
  }
}
