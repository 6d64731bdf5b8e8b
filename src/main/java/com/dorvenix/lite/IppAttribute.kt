/*
 * One IPP attribute as IppCodec reads it: tag byte, name, text value and the group it belongs to.
 */
package com.dorvenix.lite

data class IppAttribute(val tag: Int, val name: String, val value: String, val group: Int = 1)
