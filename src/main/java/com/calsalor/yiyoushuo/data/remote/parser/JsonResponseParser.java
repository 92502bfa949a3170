/*
 * Turns a raw network reply into an ApiResponse by reading a JSON envelope of code, msg and data.
 * parseResponse checks the code, then either keeps data as it is or maps it onto the requested
 * class; array classes go to parseArray, which fills a typed array element by element. Anything
 * thrown inside the main try block, including the unchecked AppException for a mismatched array,
 * becomes a failed response with code 120001. Only a null NetResponse throws to the caller.
 */
package com.calsalor.yiyoushuo.data.remote.parser;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.app.exception.AppException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.NetResponse;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class JsonResponseParser extends ResponseParser {

    @SuppressLint("all")
    @Override
    public ApiResponse parseResponse(NetResponse httpResponse, Class<?> entryPoJoClass) {
        // This check sits before the try block, so the exception reaches the caller instead of
        // becoming an error response.
        if (httpResponse == null) {
            throw new IllegalArgumentException("httpResponse is null");
        }
        String responeBody = httpResponse.getResponseBody();
        JSONObject jsonObject = null;
        ApiResponse apiResponse = new ApiResponse();
        try {
            Object data = JSON.parse(responeBody);
            // A body that parses to a JSON array or a plain value leaves jsonObject null and falls
            // through to the "empty response" branch below.
            if (data instanceof JSONObject)
                jsonObject = (JSONObject) data;
            if (jsonObject != null && jsonObject.containsKey("code")) {

                //响应的code
                int code = jsonObject.getIntValue("code");
                //响应的message
                String message = jsonObject.getString("msg");
                //设置code
                apiResponse.setResponseCode(code);
                //设置原有参数
                apiResponse.setParamMap(jsonObject);
                // Only code 0 counts as success. Any other code keeps the whole envelope in
                // paramMap and the msg as the error message, and setOk(true) is never called.
                if (code == 0) {

                    apiResponse.setOk(true);
                    //设置message
                    apiResponse.setMessage(message);
                    if (jsonObject.containsKey("data")) {
                        Object contentObject = jsonObject.get("data");
                        // data counts as empty when it is null, the string "null", or prints as []
                        // or {}. An empty reply still has ok set to true, so it is told apart by
                        // the empty flag, not by ok.
                        if (contentObject != null && !contentObject.equals("null") && !contentObject.toString().equals("[]") && !contentObject.toString().equals("{}")) {
                            if (entryPoJoClass == null) {
                                //不需要实体类,直接设置原data
                                apiResponse.setData(contentObject);
                            } else {
                                if (contentObject instanceof JSONObject) {
                                    JSONObject contentJSONObject = (JSONObject) contentObject;
                                    if (!entryPoJoClass.isArray()) {
                                        //非数组,只需要单个model,无须list
                                        //将data转化为实体类对象
                                        apiResponse.setData(contentJSONObject.toJavaObject(entryPoJoClass));
                                    } else {
                                        //数组,需要model跟list
                                        boolean hasListFiled = contentJSONObject.containsKey("list");
                                        // An array class needs the data object to wrap its entries
                                        // in list, e.g. {"list":[...]}. Without that key, the
                                        // AppException is caught below and the reply becomes
                                        // "invalid data".
                                        if (!hasListFiled) {
                                            //说明实体类Entity设置的是一个数组,但是data却不包含list键,集合不匹配
                                            throw new AppException("your Entry Array not match the json data without list");
                                        } else {
                                            JSONArray jsonArray = contentJSONObject.getJSONArray("list");
                                            parseArray(httpResponse, apiResponse, jsonArray, entryPoJoClass);
                                        }
                                    }


                                } else {
                                    //data不是JSONObject
                                    if (contentObject instanceof JSONArray && entryPoJoClass.isArray()) {
                                        JSONArray jsonArray = (JSONArray) contentObject;
                                        parseArray(httpResponse, apiResponse, jsonArray, entryPoJoClass);
                                    } else
                                        apiResponse.setData(contentObject);
                                }

                            }
                        } else {
                            //服务器返回的data为空,设置EmptyResult为true
                            apiResponse.setEmptyResult(true);
                        }
                    } else {
                        //设置EmptyResult为true
                        apiResponse.setEmptyResult(true);
                    }
                } else {
                    //请求但是后台报错
                    apiResponse.setErrorMsg(message);
                    apiResponse.setResponseCode(code);
                }
            } else {
                //返回data为空
                apiResponse.setResponseCode(120001);
                apiResponse.setOk(false);
                apiResponse.setErrorMsg("empty response");
            }
        } catch (Exception e) {
            e.printStackTrace();
            //返回json格式错误
            apiResponse.setResponseCode(120001);
            apiResponse.setException(e);
            apiResponse.setOk(false);
            apiResponse.setErrorMsg("invalid data");
        }
        return apiResponse;
    }

    /**
     * 序列化 JSONArray
     *
     * @param httpResponse
     * @param apiResponse
     * @param jsonArray
     * @param entryPoJoClass
     * @throws Exception
     */
    private void parseArray(NetResponse httpResponse, ApiResponse apiResponse, JSONArray jsonArray, Class<?> entryPoJoClass) throws Exception {
        if (jsonArray.isEmpty()) {
            //数组为空,设置EmptyResult为true
            apiResponse.setEmptyResult(true);
        } else {
            //集合长度
            int arrayLength = jsonArray.size();
            //数组类型
            Class<?> arrayEntityClass = entryPoJoClass.getComponentType();
            //缓存的数组
            List rawArray = new ArrayList();
            for (int i = 0; i < arrayLength; i++) {
                Object data = jsonArray.get(i);
                Object arrayEntity = null;
                // Null elements are skipped, so the result can be shorter than the JSON array:
                // [{...}, null, 5] yields two entries, a parsed object and a default instance for
                // the 5.
                if (data != null) {
                    if (data instanceof JSONObject) {
                        JSONObject arrayResult = (JSONObject) data;
                        try {
                            arrayEntity = arrayResult.toJavaObject(arrayEntityClass);
                        } catch (JSONException e) {
                            //若转化不成功，是因为服务器返回的数据和想要序列化的model数据不一致
                            e.printStackTrace();
                            // A mismatched element becomes a default instance instead of failing
                            // the whole array. This needs the component class to have an
                            // accessible no-argument constructor; otherwise newInstance throws and
                            // parseResponse turns the reply into "invalid data".
                            arrayEntity = arrayEntityClass.newInstance();
                        }
                    } else {
                        //直接赋值
                        arrayEntity = arrayEntityClass.newInstance();
                    }
                    rawArray.add(arrayEntity);
                }
            }

            //new一个真正的数组,反射来做
            //获取当前的长度(有效的数据)
            final int rawLength = rawArray.size();
            //再次new一个数组,长度大小就为上面rawArray的长度
            Object trulyArray = Array.newInstance(arrayEntityClass, rawLength);
            for (int i = 0; i != rawLength; ++i) {
                Array.set(trulyArray, i, rawArray.get(i));
            }
            apiResponse.setData(trulyArray);

        }
    }
}
