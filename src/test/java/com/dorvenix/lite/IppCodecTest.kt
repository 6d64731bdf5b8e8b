/*
 * Checks IppCodec against bytes written by hand with DataOutputStream, which writes big-endian
 * values. The helpers write an attribute as tag, name length, name, value length and value. A
 * response is written as version 1.1, a status, request id 1, the operation group tag, the
 * attributes and the end tag 0x03.
 */
package com.dorvenix.lite

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class IppCodecTest {
  private fun bytes(write: DataOutputStream.() -> Unit) =
    ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

  private fun DataOutputStream.attribute(tag: Int, name: String, value: ByteArray) {
    writeByte(tag); writeShort(name.length); writeBytes(name); writeShort(value.size); write(value)
  }

  private fun response(status: Int, attributes: DataOutputStream.() -> Unit) = bytes {
    writeShort(0x0101); writeShort(status); writeInt(1); writeByte(0x01); attributes(); writeByte(0x03)
  }

  @Test
  fun requestWritesHeaderValuesGroupsAndDocument() {
    val request = IppCodec.request(0x0002, "ipp://printer/ipp/print", listOf(
      IppAttribute(0x21, "copies", "2", 2), IppAttribute(0x22, "sides", "true", 2)
    ), byteArrayOf(7, 8))
    // Version 1.1, operation 0x0002, request id 1, then the operation-attributes group tag 0x01.
    assertArrayEquals(byteArrayOf(1, 1, 0, 2, 0, 0, 0, 1, 1), request.copyOf(9))
    val tail = bytes {
      writeByte(0x02)
      attribute(0x21, "copies", byteArrayOf(0, 0, 0, 2))
      attribute(0x22, "sides", byteArrayOf(1))
      writeByte(0x03); write(byteArrayOf(7, 8))
    }
    // Only the tail is compared, so the operation attributes in between are not pinned. The given
    // attributes go into group 0x02: integer 2 as four bytes and boolean true as the single byte
    // 1. The end tag and the document bytes follow.
    assertArrayEquals(tail, request.copyOfRange(request.size - tail.size, request.size))
  }

  @Test
  fun responseReadsValues() {
    val answer = IppCodec.response(response(0) {
      attribute(0x23, "finishings", byteArrayOf(0, 0, 0, 3))
      // An empty name adds another value to the attribute before it, so finishings gets both 3 and
      // 4.
      attribute(0x23, "", byteArrayOf(0, 0, 0, 4))
      // Tag 0x33 holds two integers, which are read back as the range "1-99".
      attribute(0x33, "copies-supported", byteArrayOf(0, 0, 0, 1, 0, 0, 0, 99))
      attribute(0x22, "color-supported", byteArrayOf(1))
      writeByte(0x02)
      // An empty-named value at the start of a new group has no attribute to join, so 5 appears
      // nowhere in the map.
      attribute(0x21, "", byteArrayOf(0, 0, 0, 5))
      attribute(0x21, "job-id", byteArrayOf(0, 0, 0, 12))
    })
    assertEquals(mapOf(
      "finishings" to listOf("3", "4"), "copies-supported" to listOf("1-99"),
      "color-supported" to listOf("true"), "job-id" to listOf("12")
    ), answer)
  }

  @Test
  fun responseErrorsAndTruncation() {
    val refused = assertThrows(IppRejected::class.java) {
      IppCodec.response(response(0x040b) { attribute(0x41, "status-message", "No PDF.".toByteArray()) })
    }
    // The status shows as lowercase hex without leading zeros, and the status-message is appended
    // after it.
    assertEquals("Printer rejected job (IPP 40b). No PDF.", refused.message)
    val bare = assertThrows(IppRejected::class.java) { IppCodec.response(response(0x0500) {}) }
    // When there is no status-message, a fixed hint takes its place.
    assertEquals("Printer rejected job (IPP 500). Check supported settings and printer status.", bare.message)
    assertThrows(IllegalArgumentException::class.java) {
      // A name length of 40 with no bytes after it must throw instead of reading past the end.
      IppCodec.response(bytes { writeShort(0x0101); writeShort(0); writeInt(1); writeByte(0x21); writeShort(40) })
    }
  }
}
