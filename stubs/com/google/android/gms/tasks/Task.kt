// Stand-in for Google Play services' Task (not served here): a task that has finished before it is
// handed out, so each listener runs as soon as it is added.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
  fun onSuccess(result: T)
}

fun interface OnFailureListener {
  fun onFailure(e: Exception)
}

class Task<T> internal constructor(private val result: Result<T>) {
  fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
    result.onSuccess(listener::onSuccess)
    return this
  }

  fun addOnFailureListener(listener: OnFailureListener): Task<T> {
    result.onFailure { listener.onFailure(it as? Exception ?: RuntimeException(it)) }
    return this
  }
}
