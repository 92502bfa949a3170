/*
 * Glide's CircleCrop under this package's name, with nothing added.
 */
package com.calsalor.yiyoushuo.component.imageload.transformation;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CircleCropTransformation extends CircleCrop {
}
