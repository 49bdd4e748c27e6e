/*
 * Builds a RetCertificate from an HTTP response. After the usual "code", "describe" and root
 * object, it fills one CertificateInfo from the "data" object. Every certificate field is copied
 * as a string, including the QR values, the use counts and the time fields. The result's print()
 * is called once parsing completes.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetCertificate;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateCallback extends BaseOkGoCallback<RetCertificate> {
    public CertificateCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetCertificate convertResponse(Response response) throws Throwable {
        RetCertificate retCertificate = new RetCertificate();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            retCertificate.setCode(object.optString("code"));
            retCertificate.setDescribe(object.optString("describe"));
            retCertificate.setVersionUpdate(object);
            // Here "data" is a single object, not an array; when it is absent or not an object, no
            // CertificateInfo is attached.
            JSONObject objectData = object.optJSONObject("data");
            if (objectData != null) {
                RetCertificate.CertificateInfo certificateInfo = new RetCertificate.CertificateInfo();
                // The info is attached before its fields are set. Because ret holds the same
                // object, the setters below still show up in the returned result.
                retCertificate.setCertificateInfo(certificateInfo);
                certificateInfo.setId(objectData.optString("id"));
                certificateInfo.setObjectType(objectData.optString("objectType"));
                certificateInfo.setObjectId(objectData.optString("objectId"));
                certificateInfo.setQrType(objectData.optString("qrType"));
                certificateInfo.setQrNum(objectData.optString("qrNum"));
                certificateInfo.setQrVal(objectData.optString("qrVal"));
                certificateInfo.setEffTime(objectData.optString("effTime"));
                certificateInfo.setLoseTime(objectData.optString("loseTime"));
                certificateInfo.setValidTims(objectData.optString("validTims"));
                // The use counts stay strings, so any arithmetic on them has to parse them first.
                certificateInfo.setUseTimes(objectData.optString("useTimes"));
                certificateInfo.setSurTimes(objectData.optString("surTimes"));
                certificateInfo.setPreUseTime(objectData.optString("preUseTime"));
                certificateInfo.setGoUrl(objectData.optString("goUrl"));
                certificateInfo.setgoType(objectData.optString("goType"));
                certificateInfo.setGoPara(objectData.optString("goPara"));
                certificateInfo.setStatus(objectData.optString("status"));
                certificateInfo.setTimeStamp(objectData.optString("timeStamp"));
                certificateInfo.setCreateBy(objectData.optString("createBy"));
                certificateInfo.setCreateTime(objectData.optString("createTime"));
                certificateInfo.setModifyBy(objectData.optString("modifyBy"));
                certificateInfo.setModifyTime(objectData.optString("modifyTime"));
                certificateInfo.setAuditDesc(objectData.optString("auditDesc"));
            }
            // print() runs only if the parse gets this far, so a JSONException above skips it.
            retCertificate.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retCertificate;
    }
}
