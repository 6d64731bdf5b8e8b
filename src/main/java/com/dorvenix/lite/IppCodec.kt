/*
 * Turns IPP requests into bytes and IPP responses into a map of attribute names to values. request
 * writes a header, fixed operation attributes and then the caller's attributes, an end tag and the
 * optional document. response reads attributes up to the end tag and throws IppRejected for error
 * statuses instead of returning the map.
 */
package com.dorvenix.lite

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.ByteBuffer

object IppCodec {
  @Throws(IOException::class)
  fun request(operation: Int, uri: String, attrs: List<IppAttribute>, document: ByteArray? = null): ByteArray {
    val buffer = ByteArrayOutputStream()
    val out = DataOutputStream(buffer)
    // Writes version 1.1 as two bytes, then the operation id, request id 1 and the first group
    // tag.
    out.writeByte(1)
    out.writeByte(1)
    out.writeShort(operation)
    out.writeInt(1)
    out.writeByte(0x01)
    val all = listOf(
      IppAttribute(0x47, "attributes-charset", "utf-8"),
      IppAttribute(0x48, "attributes-natural-language", "en"),
      IppAttribute(0x45, "printer-uri", uri),
      IppAttribute(0x42, "requesting-user-name", "Business Core")
    ) + attrs
    // Starts at 1 to match the group byte just written, so a new delimiter goes out only when an
    // attribute's group differs from the previous attribute's group.
    var group = 1
    all.forEach { attr ->
      if (attr.group != group) {
        group = attr.group
        out.writeByte(group)
      }
      val nameBytes = attr.name.toByteArray()
      // Tag 0x21 becomes four big-endian bytes, so "2" gives 00 00 00 02, tag 0x22 becomes one
      // byte, and any other tag keeps the string's bytes.
      val valueBytes = when (attr.tag) {
        0x21 -> ByteBuffer.allocate(4).putInt(attr.value.toInt()).array()
        0x22 -> byteArrayOf(if (attr.value == "true") 1 else 0)
        else -> attr.value.toByteArray()
      }
      out.writeByte(attr.tag); out.writeShort(nameBytes.size); out.write(nameBytes)
      out.writeShort(valueBytes.size); out.write(valueBytes)
    }
    out.writeByte(0x03)
    if (document != null) out.write(document)
    return buffer.toByteArray()
  }

  @Throws(IOException::class)
  fun response(bytes: ByteArray): Map<String, List<String>> {
    // Nine bytes is the smallest valid response: version, status, request id and at least one tag
    // byte.
    require(bytes.size >= 9) { "Incomplete IPP response" }
    val input = DataInputStream(ByteArrayInputStream(bytes))
    input.readUnsignedShort()
    val status = input.readUnsignedShort()
    input.readInt()
    val result = linkedMapOf<String, MutableList<String>>()
    var currentName = ""
    while (input.available() > 0) {
      val tag = input.readUnsignedByte()
      if (tag == 0x03) break
      // A group delimiter starts a new group, so the previous attribute name no longer applies
      if (tag < 0x10) {
        currentName = ""
        continue
      }
      val nameLength = input.readUnsignedShort()
      require(nameLength <= input.available())
      val nameData = ByteArray(nameLength)
      input.readFully(nameData)
      // An empty name marks another value of the same attribute, so currentName carries over from
      // the previous attribute.
      if (nameLength != 0) currentName = String(nameData)
      val valueLength = input.readUnsignedShort()
      require(valueLength <= input.available())
      val valueData = ByteArray(valueLength)
      input.readFully(valueData)
      val value = when {
        (tag == 0x21 || tag == 0x23) && valueLength == 4 -> ByteBuffer.wrap(valueData).int.toString()
        // Eight bytes hold two ints, so 1 and 100 give "1-100".
        tag == 0x33 && valueLength == 8 -> { val bb = ByteBuffer.wrap(valueData); "${bb.int}-${bb.int}" }
        tag == 0x22 && valueLength == 1 -> (valueData[0].toInt() != 0).toString()
        else -> String(valueData)
      }
      if (currentName.isNotEmpty()) result.getOrPut(currentName) { mutableListOf() }.add(value)
    }
    // Statuses from 0x0400 up are errors. For example, 0x0400 gives "IPP 400" followed by the
    // printer's status-message, or the default hint if none was sent.
    if (status >= 0x0400) {
      val code = status.toString(16)
      val reason = result["status-message"]?.firstOrNull() ?: "Check supported settings and printer status."
      throw IppRejected("Printer rejected job (IPP $code). $reason")
    }
    return result
  }
}
