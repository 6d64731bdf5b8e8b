/* Stand-in for the nitroocr native library: its C++/JSI half can't be built here, so this library
 * only accepts being loaded, as System.loadLibrary("nitroocr") asks. */
#include <jni.h>

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
  return JNI_VERSION_1_6;
}
