/*
 * Builds a RetLogin from an HTTP response. After the usual "code", "describe" and root object, it
 * fills a LoginInfo from the "data" object. That covers the account fields plus two nested lists:
 * projects from "projectList" and identities from "custList". The identities use the same
 * IdentityInfo fields as AuditStatusCallback. Parsing runs in that fixed order, so a failure in
 * the project list also leaves the identity list unread.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetLogin;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆响应回调
 */
public class LoginCallback extends BaseOkGoCallback<RetLogin> {
    public LoginCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetLogin convertResponse(Response response) throws Throwable {
        RetLogin retLogin = new RetLogin();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            retLogin.setCode(object.optString("code"));
            retLogin.setDescribe(object.optString("describe"));
            retLogin.setVersionUpdate(object);
            // When "data" is absent or not an object, retLogin carries only code, description and
            // the version data.
            JSONObject objectData = object.optJSONObject("data");
            if (objectData != null) {
                RetLogin.LoginInfo loginInfo = new RetLogin.LoginInfo();
                // The info is attached before filling, so fields already set still reach the
                // caller if a later step throws.
                retLogin.setLoginInfo(loginInfo);
                loginInfo.setId(objectData.optString("id"));
                loginInfo.setAccount(objectData.optString("account"));
                loginInfo.setNickName(objectData.optString("nickName"));
                loginInfo.setUserName(objectData.optString("userName"));
                loginInfo.setUserPwd(objectData.optString("userPwd"));
                loginInfo.setTel(objectData.optString("tel"));
                loginInfo.setPEmail(objectData.optString("pEmail"));
                loginInfo.setCEmail(objectData.optString("cEmail"));
                loginInfo.setStatus(objectData.optString("status"));
                loginInfo.setToken(objectData.optString("token"));
                loginInfo.setTicket(objectData.optString("ticket"));
                loginInfo.setAuditDesc(objectData.optString("auditDesc"));
                loginInfo.setPrivateVal(objectData.optString("privateVal"));
                loginInfo.setPrivateNum(objectData.optString("privateNum"));
                loginInfo.setAccType(objectData.optString("accType"));
                // A missing "projectList" leaves the project list unset, while an empty array sets
                // an empty list.
                JSONArray array = objectData.optJSONArray("projectList");
                if (array != null) {
                    List<RetLogin.ProjectInfo> list = new ArrayList<>();
                    loginInfo.setProject(list);
                    for(int i = 0; i < array.length(); i++) {
                        // A non-object element throws JSONException. That ends the project loop
                        // and skips the whole "custList" section, so loginInfo keeps only the
                        // earlier projects and no identities.
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            RetLogin.ProjectInfo project = new RetLogin.ProjectInfo();
                            project.setId(item.optString("id"));
                            project.setProjectCode(item.optString("projectCode"));
                            project.setProjectName(item.optString("projectName"));
                            project.setSubjectId(item.optString("subjectId"));
                            list.add(project);
                        }
                    }
                }
                // The same variable is reused for the second array, since the project array is no
                // longer needed.
                array = objectData.optJSONArray("custList");
                if (array != null) {
                    List<RetLogin.IdentityInfo> list = new ArrayList<>();
                    loginInfo.setIdentity(list);
                    for(int i = 0; i < array.length(); i++) {
                        // A non-object element here stops the identity list at the items already
                        // added.
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            RetLogin.IdentityInfo identityInfo = new RetLogin.IdentityInfo();
                            identityInfo.setCustIdentity(item.optString("custIdentity"));
                            identityInfo.setAuditStatus(item.optString("auditStatus"));
                            list.add(identityInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retLogin;
    }
}
