/*
 * Lets an implementing object convert itself into a T through transform().
 */
package com.calsalor.yiyoushuo.data.entity;

public interface Mapper<T> {
    T transform();
}
