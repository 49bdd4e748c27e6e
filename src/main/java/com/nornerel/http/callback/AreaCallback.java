package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetArea;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the area list response into RetArea. All sixteen fields are copied as strings, and absent
 * keys give empty strings.
 */
public class AreaCallback extends BaseOkGoCallback<RetArea> {
    public AreaCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetArea convertResponse(Response response) throws Throwable {
        RetArea ret = new RetArea();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            // Without a "data" array the list is never set; an empty array gives an empty list.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetArea.AreaInfo> list = new ArrayList<>();
                ret.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on a non-object element instead of skipping it. That
                    // ends the whole loop through the catch below, and code and describe set above
                    // are kept.
                    JSONObject object2 = array.getJSONObject(i);
                    if (object2 != null) {
                        RetArea.AreaInfo areaInfo = new RetArea.AreaInfo();
                        areaInfo.setId(object2.optString("id"));
                        areaInfo.setPid(object2.optString("pid"));
                        areaInfo.setBuildName(object2.optString("buildName"));
                        areaInfo.setBuildCode(object2.optString("buildCode"));
                        areaInfo.setType(object2.optString("type"));
                        areaInfo.setOperationType(object2.optString("operationType"));
                        areaInfo.setVersion(object2.optString("version"));
                        areaInfo.setStatus(object2.optString("status"));
                        areaInfo.setTimeStamp(object2.optString("timeStamp"));
                        areaInfo.setCreateBy(object2.optString("createBy"));
                        areaInfo.setCreateTime(object2.optString("createTime"));
                        areaInfo.setModifyBy(object2.optString("modifyBy"));
                        areaInfo.setModifyTime(object2.optString("modifyTime"));
                        areaInfo.setShortName(object2.optString("shortName"));
                        areaInfo.setPingyinName(object2.optString("pingyinName"));
                        areaInfo.setIpingyinName(object2.optString("ipingyinName"));
                        list.add(areaInfo);
                    }
                }
            }
        } catch (JSONException e) {
            // The result is returned even after a failed parse.
            e.printStackTrace();
        }
        return ret;
    }
}
