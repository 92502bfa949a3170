/*
 * Collects profile edits and converts them into request parameters, with an optional avatar sent
 * as a multipart file upload.
 */
package com.calsalor.yiyoushuo.data.remote.form;

import com.calsalor.yiyoushuo.data.remote.request.FileUpload;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

import java.io.File;

public class ProfileUpdateForm {

    private File avatar;
    private String nickname;
    private int gender;
    private long birthday;

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Nickname, gender and birthday are always put. An unset gender or birthday goes out as 0 and
     * a null nickname as null, which the signing interceptor drops.
     */
    public RequestParams toRequestParams() {
        RequestParams params = new RequestParams();

        // The avatar is attached only when set. Its field name headimgurl and fixed MIME type
        // image/jpg are sent as they stand, whatever the file's real format.
        if (avatar != null) {
            FileUpload fileUpload = new FileUpload();
            fileUpload.setFile(avatar);
            fileUpload.setFileName(avatar.getName());
            fileUpload.setFieldName("headimgurl");
            fileUpload.setMimeType("image/jpg");
            params.setFileUpload(fileUpload);
        }

        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("birthday", birthday);

        return params;
    }
}
