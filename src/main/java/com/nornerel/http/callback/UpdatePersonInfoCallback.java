/*
 * Converts the reply to a personal-info update into a RetUpdatePersonalInfo. Code and describe
 * come from the top level, and the user's profile fields come from the data object into a
 * RetPersonalInfo.PersonalInfo. The whole object also goes to setVersionUpdate. On a parse failure
 * the exception is printed and the partly filled result is returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetPersonalInfo;
import com.nornerel.data.RetUpdatePersonalInfo;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户基本信息回调
 */

public class UpdatePersonInfoCallback extends BaseOkGoCallback<RetUpdatePersonalInfo> {

    public UpdatePersonInfoCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetUpdatePersonalInfo convertResponse(Response response) throws Throwable {
        RetUpdatePersonalInfo retUpdatePersonalInfo = new RetUpdatePersonalInfo();
        try {
            JSONObject jsonObject = new JSONObject(response.body() == null ? null : response.body().string());
            retUpdatePersonalInfo.setCode(jsonObject.optString("code"));
            retUpdatePersonalInfo.setDescribe(jsonObject.optString("describe"));
            retUpdatePersonalInfo.setVersionUpdate(jsonObject);
            // getJSONObject throws JSONException when data is missing or is not an object. The
            // catch below absorbs it, so such a reply keeps code and describe but has no personal
            // info.
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                RetPersonalInfo.PersonalInfo personalInfo = new RetPersonalInfo.PersonalInfo();
                // The info object is attached before its fields are filled, so the setters below
                // fill the same instance the result already holds.
                retUpdatePersonalInfo.setPersonalInfo(personalInfo);
                personalInfo.setUserId(data.optString("userId"));
                personalInfo.setHeadPhoto(data.optString("headPhoto"));
                // The JSON key is spelled headPhotoURL, and org.json keys are case-sensitive, so
                // the uppercase suffix must match the reply exactly.
                personalInfo.setHeadPhotoUrl(data.optString("headPhotoURL"));
                personalInfo.setIndividualName(data.optString("individualName"));
                personalInfo.setNickName(data.optString("nickName"));
                personalInfo.setGender(data.optString("gender"));
                personalInfo.setSysAccount(data.optString("sysAccount"));
                personalInfo.setTel(data.optString("tel"));
                personalInfo.setPEmail(data.optString("pEmail"));
                personalInfo.setCEmail(data.optString("cEmail"));
                personalInfo.setAcceptWo(data.optString("acceptWo"));
                personalInfo.setFinishWo(data.optString("finishWo"));
                personalInfo.setScore(data.optString("score"));
                personalInfo.setImgId(data.optString("imgId"));
                personalInfo.setRegId(data.optString("regId"));
                personalInfo.setDocCode(data.optString("docCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retUpdatePersonalInfo;
    }
}
