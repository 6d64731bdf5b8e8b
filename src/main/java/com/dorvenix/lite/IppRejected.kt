/*
 * IOException thrown by IppCodec.response when the printer returns an error status.
 */
package com.dorvenix.lite

import java.io.IOException

class IppRejected(message: String) : IOException(message)
