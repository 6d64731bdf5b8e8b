package com.jalderix.nitro.nitroocr;

public final class R {
  private R() {}
}
