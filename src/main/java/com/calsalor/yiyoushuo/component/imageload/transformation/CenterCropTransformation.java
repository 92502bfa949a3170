package com.calsalor.yiyoushuo.component.imageload.transformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The default first step of every view load.
 */
public class CenterCropTransformation extends CenterCrop {
}
