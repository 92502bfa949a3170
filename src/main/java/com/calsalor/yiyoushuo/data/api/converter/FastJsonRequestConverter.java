/*
 * Serializes a request object to JSON bytes with fastjson and wraps them as a UTF-8 JSON request
 * body.
 */
package com.calsalor.yiyoushuo.data.api.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestConverter<T> implements Converter<Object, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;
    private SerializerFeature serializerFeatures[];

    /**
     * The factory passes its array field straight through the varargs, so a null array arrives as
     * null, not empty.
     */
    FastJsonRequestConverter(SerializeConfig serializeConfig, SerializerFeature... features) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = features;
    }

    @Override
    public RequestBody convert(Object o) throws IOException {

        byte[] content;

        // Picks the toJSONBytes overload by which settings are non-null, so neither null reaches
        // fastjson.
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(o, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(o, serializeConfig);
            }
        } else {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(o, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(o);
            }
        }

        return RequestBody.create(MEDIA_TYPE, content);
    }
}
