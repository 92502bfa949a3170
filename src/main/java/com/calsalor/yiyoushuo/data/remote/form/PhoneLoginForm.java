/*
 * Carries a phone login: number, verification code and request id.
 */
package com.calsalor.yiyoushuo.data.remote.form;

import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

public class PhoneLoginForm {

    private String phone;

    private String verificationCode;

    private String requestId;

    public PhoneLoginForm(String phone, String verificationCode, String requestId) {
        this.phone = phone;
        this.verificationCode = verificationCode;
        this.requestId = requestId;
    }

    /**
     * The wire keys differ from the field names: verificationCode is sent as verification_code and
     * requestId as rid. Keep them in step with what the server reads.
     */
    public RequestParams toRequestParams() {
        RequestParams result = new RequestParams();
        result.put("phone", phone);
        result.put("verification_code", verificationCode);
        result.put("rid", requestId);
        return result;
    }
}
