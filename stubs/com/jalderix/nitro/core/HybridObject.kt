// Stand-in for the Nitro core (its C++/JSI runtime can't run on the JVM): the base of hybrid objects,
// whose native half the C++ side creates, and the promise that they hand to JS.
package com.jalderix.nitro.core

import com.facebook.jni.HybridData

abstract class HybridObject {
  protected abstract fun createCxxPart(): CxxPart

  abstract class CxxPart(val javaPart: HybridObject) {
    abstract fun initHybrid(): HybridData
  }
}

class Promise<T> {
  private var result: Result<T>? = null
  private val listeners = mutableListOf<(Result<T>) -> Unit>()

  fun resolve(value: T) = settle(Result.success(value))

  fun reject(error: Throwable) = settle(Result.failure(error))

  private fun settle(outcome: Result<T>) {
    check(result == null) { "Promise already settled" }
    result = outcome
    listeners.forEach { it(outcome) }
  }

  private fun listen(listener: (Result<T>) -> Unit): Promise<T> {
    val settled = result
    if (settled != null) listener(settled) else listeners.add(listener)
    return this
  }

  fun then(onResolved: (T) -> Unit) = listen { it.onSuccess(onResolved) }

  fun catch(onRejected: (Throwable) -> Unit) = listen { it.onFailure(onRejected) }
}
