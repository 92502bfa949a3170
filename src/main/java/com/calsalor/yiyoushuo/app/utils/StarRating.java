/*
 * Converts 0–10 ratings to stars. roundToHalfStar clamps, rounds and halves (7.3 → 7 → 3.5).
 * toStarLevel buckets into 1–5.
 */
package com.calsalor.yiyoushuo.app.utils;

public class StarRating {

  public static float roundToHalfStar(float source) {
    if (source < 0) source = 0;
    if (source > 10) source = 10;
    return Math.round(source) * 1.0f / 2;
  }

  @Deprecated
  public static int toStarLevel(float rating) {
    if (rating >= 8.5) {
      return 5;
    }
    if (rating >= 6.5) {
      return 4;
    }
    if (rating >= 4.5) {
      return 3;
    }
    if (rating >= 2.5) {
      return 2;
    }
    return 1;
  }
}
