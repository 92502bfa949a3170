/*
 * Unwraps the server's envelope. The body is read as a JSON object whose code and msg decide
 * success, and only its data member is parsed into the type Retrofit asked for. Errors raised
 * while reading or parsing surface as ServiceException.
 */
package com.calsalor.yiyoushuo.data.api.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.calsalor.yiyoushuo.data.api.service.ServiceException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseConverter<T> implements Converter<ResponseBody, Object> {

    /**
     * Passed instead of a null features array.
     */
    private final static Feature EMPTY_FEATURES[] = new Feature[0];

    private Feature features[];
    private Type type;
    private ParserConfig parserConfig;
    private int parserFeature;

    FastJsonResponseConverter(Type type, ParserConfig parserConfig, int parserFeature, Feature... features) {
        this.type = type;
        this.parserConfig = parserConfig;
        this.parserFeature = parserFeature;
        this.features = features;
    }

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        return parseBody(responseBody);
    }

    public T parseBody(ResponseBody body) {
        try {
            String json = body.string();
            JSONObject jObj = JSON.parseObject(json);
            int code = jObj.getIntValue("code");
            String msg = jObj.getString("msg");
            // A non-zero code rejects the call with the server's code and message; getIntValue
            // gives 0 for a missing code, so such a body counts as success.
            if (code != 0) {
                throw new ServiceException(code, msg);
            }
            // data is turned back into a JSON string and parsed again with the target type.
            return JSON.parseObject(jObj.getString("data"),
                    type, parserConfig, parserFeature,
                    features != null ? features : EMPTY_FEATURES);
        } catch (ServiceException e0) {
            throw e0;
        } catch (Exception e1) {
            // Malformed JSON, read errors and the like become code 999 carrying the original
            // message.
            throw new ServiceException(999, e1.getMessage());
        } finally {
            body.close();
        }
    }
}
