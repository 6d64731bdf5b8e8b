/*
 * Runs HardwareModule.print end to end against two local printers: one that accepts PDF and one
 * that takes only PWG raster. Class setup starts a private dbus-daemon first, then both printers,
 * each on a free port with its own spool folder. Each test writes a small PDF and prints it
 * through the module taken from the launched app. It then checks what the Answer recorded. All
 * processes are stopped in reverse start order after the last test.
 */
package com.dorvenix.lite

import android.net.Uri
import com.facebook.react.bridge.Promise
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Prints from the launched app to Debian's ippeveprinter on loopback, on its own D-Bus bus. */
@RunWith(RobolectricTestRunner::class)
class HardwareModulePrintTest {
  /**
   * Records how print settles; print makes its request on the calling thread, so value or error is
   * already set when print returns.
   */
  private class Answer : Promise {
    var value: Any? = null
    var error: String? = null
    override fun resolve(value: Any?) { this.value = value }
    override fun reject(code: String, message: String?) { error = message }
  }

  private fun print(printer: String): Pair<Answer, File> {
    val pdf = File(dir, "receipt.pdf").apply { writeText("%PDF-1.4\n1 0 obj << >> endobj\n%%EOF\n") }
    val hardware = (launch().application as MainApplication).reactHost.currentReactContext!!.getNativeModule("Hardware")
    return Answer().also { (hardware as HardwareModule).print(printer, Uri.fromFile(pdf).toString(), 1, it) } to pdf
  }

  @Test
  fun printResolvesTheJobIdAndSpoolsThePdf() {
    val (answer, pdf) = print(pdfPrinter)
    // The spooled copy is found by the resolved job-id at the start of its name; single fails if
    // no .pdf file matches, or more than one does.
    val spooled = File(dir, "pdf").listFiles()!!.single { it.name.startsWith("${answer.value}-") && it.name.endsWith(".pdf") }
    assertArrayEquals(pdf.readBytes(), spooled.readBytes())
  }

  @Test
  fun printerWithoutPdfRejects() {
    val (answer, _) = print(rasterPrinter)
    // The raster-only printer refuses the PDF with status 0x040b, and the module passes on the
    // codec's message, which shows that code in hex followed by the printer's status-message.
    assertEquals("Printer rejected job (IPP 40b). Unsupported document-format mimeMediaType value.", answer.error)
  }

  companion object {
    private val dir = Files.createTempDirectory("ipp").toFile()
    private val processes = mutableListOf<Process>()
    private lateinit var pdfPrinter: String
    private lateinit var rasterPrinter: String

    /**
     * The output and errors of each process go to a log named by its start index, so 0.log belongs
     * to dbus-daemon.
     */
    private fun start(vararg command: String) = ProcessBuilder(*command).redirectErrorStream(true)
      .redirectOutput(File(dir, "${processes.size}.log")).apply {
        // Points the system bus of every started process at the daemon that startPrinters launches
        // first.
        environment()["DBUS_SYSTEM_BUS_ADDRESS"] = "unix:path=$dir/bus"
      }.start().also { processes += it }

    private fun printer(format: String): String {
      // Binding port 0 gets a free port, which is released again so that ippeveprinter can take
      // it.
      val port = ServerSocket(0).use { it.localPort }
      // The spool folder is named after the format's subtype, so "application/pdf" gives "pdf",
      // the folder that the first test searches.
      val spool = File(dir, format.substringAfter('/')).apply { mkdir() }
      start("ippeveprinter", "-p", "$port", "-n", "localhost", "-r", "off", "-d", "$spool", "-k", "-c", "/bin/true",
        "-f", format, "Printer $port")
      // Tries to connect up to 100 times, 50 ms apart (about 5 s), and returns the IPP URI once a
      // connect succeeds; otherwise setup fails below.
      repeat(100) { if (runCatching { Socket("localhost", port).close() }.isSuccess) return "ipp://localhost:$port/ipp/print"; Thread.sleep(50) }
      error("ippeveprinter did not start")
    }

    @BeforeClass
    @JvmStatic
    fun startPrinters() {
      start("dbus-daemon", "--session", "--address=unix:path=$dir/bus", "--nofork")
      // Waits for the bus socket, checking up to 100 times 50 ms apart, before the printers that
      // use this bus are started.
      repeat(100) { if (!File(dir, "bus").exists()) Thread.sleep(50) }
      pdfPrinter = printer("application/pdf")
      rasterPrinter = printer("image/pwg-raster")
    }

    @AfterClass
    @JvmStatic
    fun stopPrinters() = processes.reversed().forEach { it.destroy(); it.waitFor() }
  }
}
