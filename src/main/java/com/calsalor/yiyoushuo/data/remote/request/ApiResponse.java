/*
 * Result of one API call: a success flag, a response code, messages, typed data, an optional
 * exception and extra named values, plus the method, final URL and raw text filled in by ApiClient
 * after parsing. The constants name response codes that callers compare with getResponseCode.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import java.io.Serializable;
import java.util.Map;

public class ApiResponse<T> implements Serializable {

    /**
     * Success is 0, generic failure is 1.
     */
    public static final int RESPONSE_CODE_SUCCESS = 0;
    public static final int RESPONSE_CODE_FAIL = 1;
    public static final int RESPONSE_CODE_LACK_APP_KEY = 10001;
    public static final int RESPONSE_CODE_USER_EXISTS = 40000;
    public static final int RESPONSE_CODE_SYSTEM_BUSY = 50000;


    /**
     * Codes in the 40001 to 40003 range cover login, permission and authorization refusals.
     */
    public static final int RESPONSE_CODE_NEED_LOGIN = 40001;
    public static final int RESPONSE_CODE_OPERATION_DENIED = 40002;
    public static final int RESPONSE_CODE_INVALID_AUTH = 40003;



    /**
     * Parameter problems use the 2000x codes.
     */
    public static final int RESPONSE_CODE_LACK_PARAM = 20001;
    public static final int RESPONSE_CODE_INVALID_PARAM = 20002;
    //无效的签名
    public static final int RESPONSE_CODE_INVALID_SIGNATURE = 20003;


    //网络原因失败
    public static final int RESPONSE_CODE_NETWORK_ERROR = 120002;


    /**
     * The 1000x gift codes are listed here out of numeric order, pause at 10002 and end at 10003.
     */
    public static final int RESPONSE_CODE_GIFT_END = 10003;
    public static final int RESPONSE_CODE_GIFT_PAUSE = 10002;
    public static final int RESPONSE_CODE_GIFT_SECTION_END = 10005;
    public static final int RESPONSE_CODE_GIFT_ZERO = 10004;


    //返回数据解析失败
    public static final int RESPONSE_CODE_INVALID_DATA = 120001;

    /**
     * ok and responseCode are set independently; nothing here keeps ok in step with
     * RESPONSE_CODE_SUCCESS.
     */
    private boolean ok;
    private boolean emptyResult;
    private String errorMsg;
    private String message;
    private int responseCode;

    private String method;

    private T data;

    /**
     * Holds extra values beyond data, read through the getParam family. It stays null until
     * setParamMap is called.
     */
    private Map<String, Object> paramMap;

    private Exception exception;

    public boolean isOk() {
        return ok;
    }

    /**
     * Returns this so calls can be chained; the other setters return void.
     */
    public ApiResponse setOk(boolean ok) {
        this.ok = ok;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isEmptyResult() {
        return emptyResult;
    }

    public void setEmptyResult(boolean emptyResult) {
        this.emptyResult = emptyResult;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public final void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Gives null both for a missing key and when no map was set.
     */
    public Object getParam(String key) {
        return paramMap == null ? null : paramMap.get(key);
    }

    /**
     * Parses the value's text: a stored "12" or 12 gives 12, absent gives 0, and something like
     * "3.0" or "abc" throws NumberFormatException.
     */
    public int getIntParam(String key) {
        Object value = getParam(key);
        return value == null ? 0 : Integer.valueOf(value.toString());
    }

    public String getStringParam(String key) {
        Object value = getParam(key);
        return value == null ? null : value.toString();
    }

    /**
     * True for a key mapped to null, which is the case getParam cannot tell apart from a missing
     * key.
     */
    public boolean hasParam(String key) {
        return paramMap != null && paramMap.containsKey(key);
    }

    /**
     * 请求Api后最终的url地址
     */
    private String finalUrl;

    /**
     * 原始的返回文本
     */
    private String responseText;

    public String getFinalUrl() {
        return finalUrl;
    }

    /**
     * The package-private setters are called only from within the request package, such as
     * ApiClient.toApiResponse.
     */
    void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String method() {
        return method;
    }

    /**
     * The raw text has no getter and is read back only through toString.
     */
    void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return String.format("url: %s, response : %s", finalUrl, responseText);
    }
}
