/*
 * Converts a QR record response into a RetCertificate. Code and describe come from the top level,
 * the whole object is handed to setVersionUpdate, and every field of the data object is copied as
 * a string into a CertificateInfo. Each value is taken with optString, so absent keys become empty
 * strings and numbers become their text. Only JSONException is caught; it is printed and the
 * partly filled object is returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetCertificate;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QRInfoCallback extends BaseOkGoCallback<RetCertificate> {

    public QRInfoCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetCertificate convertResponse(Response response) throws Throwable {
        RetCertificate retCertificate = null;
        try {

            // Created first, so a parse failure still returns an object rather than null.
            retCertificate = new RetCertificate();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            retCertificate.setCode(json.optString("code"));
            retCertificate.setDescribe(json.optString("describe"));
            retCertificate.setVersionUpdate(json);
            // optJSONObject returns null for a missing or non-object data, so such a response
            // yields a RetCertificate with code and describe but no CertificateInfo, without going
            // through the catch.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                RetCertificate.CertificateInfo info = new RetCertificate.CertificateInfo();
                retCertificate.setCertificateInfo(info);

                info.setId(data.optString("id"));
                info.setObjectType(data.optString("objectType"));
                info.setObjectId(data.optString("objectId"));
                info.setQrType(data.optString("qrType"));
                info.setQrNum(data.optString("qrNum"));
                info.setQrVal(data.optString("qrVal"));
                info.setEffTime(data.optString("effTime"));
                info.setLoseTime(data.optString("loseTime"));
                // Key and setter both spell validTims; a rename on either side would silently
                // leave this field empty, since optString does not fail on an unknown key.
                info.setValidTims(data.optString("validTims"));
                info.setUseTimes(data.optString("useTimes"));
                info.setSurTimes(data.optString("surTimes"));
                info.setPreUseTime(data.optString("preUseTime"));
                info.setGoUrl(data.optString("goUrl"));
                info.setgoType(data.optString("goType"));
                info.setGoPara(data.optString("goPara"));
                info.setStatus(data.optString("status"));
                info.setTimeStamp(data.optString("timeStamp"));
                info.setCreateBy(data.optString("createBy"));
                info.setCreateTime(data.optString("createTime"));
                info.setModifyBy(data.optString("modifyBy"));
                info.setModifyTime(data.optString("modifyTime"));
                info.setAuditDesc(data.optString("auditDesc"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retCertificate;
    }
}
