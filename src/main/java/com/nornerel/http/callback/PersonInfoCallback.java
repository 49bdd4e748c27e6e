/*
 * Builds a RetPersonalInfo from a profile response. Code and describe are copied from the top
 * level, and the full object is passed to setVersionUpdate. The fields of the data object are then
 * copied one by one into a PersonalInfo as strings, with missing keys read as empty strings. A
 * JSONException is printed and the result built so far is returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetPersonalInfo;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoCallback extends BaseOkGoCallback<RetPersonalInfo> {

    public PersonInfoCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetPersonalInfo convertResponse(Response response) throws Throwable {
        RetPersonalInfo retPersonalInfo = null;
        try {
            retPersonalInfo = new RetPersonalInfo();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            retPersonalInfo.setCode(json.optString("code"));
            retPersonalInfo.setDescribe(json.optString("describe"));
            retPersonalInfo.setVersionUpdate(json);

            // getJSONObject throws instead of returning null when data is absent or not an object,
            // so in that case the catch runs and the result keeps only code and describe, with no
            // PersonalInfo.
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                RetPersonalInfo.PersonalInfo info = new RetPersonalInfo.PersonalInfo();
                // Attached before the fields are set; the setters below fill this same object.
                retPersonalInfo.setPersonalInfo(info);
                info.setUserId(data.optString("userId"));
                info.setHeadPhoto(data.optString("headPhoto"));
                // The JSON key is headPhotoURL, with upper-case URL, while the setter is
                // setHeadPhotoUrl.
                info.setHeadPhotoUrl(data.optString("headPhotoURL"));
                info.setIndividualName(data.optString("individualName"));
                info.setNickName(data.optString("nickName"));
                info.setGender(data.optString("gender"));
                info.setSysAccount(data.optString("sysAccount"));
                info.setTel(data.optString("tel"));
                info.setPEmail(data.optString("pEmail"));
                info.setCEmail(data.optString("cEmail"));
                info.setAcceptWo(data.optString("acceptWo"));
                info.setFinishWo(data.optString("finishWo"));
                info.setScore(data.optString("score"));
                info.setImgId(data.optString("imgId"));
                info.setRegId(data.optString("regId"));
                info.setDocCode(data.optString("docCode"));
                info.setPersonalitySignature(data.optString("personalitySignature"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retPersonalInfo;
    }
}
