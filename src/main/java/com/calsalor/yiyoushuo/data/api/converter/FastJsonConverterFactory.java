/*
 * Plugs fastjson into Retrofit: each response body goes through FastJsonResponseConverter for the
 * declared return type, and each request body goes through FastJsonRequestConverter.
 */
package com.calsalor.yiyoushuo.data.api.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

	private SerializeConfig serializeConfig;
	private SerializerFeature serializerFeatures[];
	private ParserConfig parserConfig;
	private int parserFeature;
	private Feature features[];

	/**
	 * Only the parser config and feature mask are set; the other fields stay null, which the
	 * converters handle by falling back to fastjson defaults.
	 */
	private FastJsonConverterFactory() {
		parserConfig = ParserConfig.getGlobalInstance();
		parserFeature = JSON.DEFAULT_PARSER_FEATURE;
	}

	public static FastJsonConverterFactory create() {
		return new FastJsonConverterFactory();
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
			Retrofit retrofit) {
		// A new converter is built for each type Retrofit asks about.
		return new FastJsonResponseConverter<>(type, parserConfig, parserFeature, features);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type,
			Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		return new FastJsonRequestConverter<>(serializeConfig, serializerFeatures);
	}
}
