/*
 * Builds a RetArea from an HTTP response. The top-level "code", "describe" and root object are
 * copied as in the other callbacks here, and each object in the "data" array becomes an AreaInfo
 * with sixteen string fields. Any element that is not an object stops the loop, and the result
 * keeps what was parsed up to that point.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetArea;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaCallback extends BaseOkGoCallback<RetArea> {
    public AreaCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetArea convertResponse(Response response) throws Throwable {
        RetArea ret = new RetArea();
        try {
            // Body text that is not a JSON object throws JSONException, which the catch below
            // swallows, so ret is returned empty.
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetArea.AreaInfo> list = new ArrayList<>();
                // The list goes onto ret before the loop, so items added before any failure stay
                // visible in the returned result.
                ret.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException on a non-object element. The catch then
                    // returns ret with only the earlier items; for example, a failure at index 2
                    // leaves items 0 and 1.
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        RetArea.AreaInfo areaInfo = new RetArea.AreaInfo();
                        areaInfo.setId(item.optString("id"));
                        areaInfo.setPid(item.optString("pid"));
                        areaInfo.setBuildName(item.optString("buildName"));
                        areaInfo.setBuildCode(item.optString("buildCode"));
                        areaInfo.setType(item.optString("type"));
                        areaInfo.setOperationType(item.optString("operationType"));
                        // Version, status and the time fields are kept as the strings optString
                        // produces, with no numeric or date parsing.
                        areaInfo.setVersion(item.optString("version"));
                        areaInfo.setStatus(item.optString("status"));
                        areaInfo.setTimeStamp(item.optString("timeStamp"));
                        areaInfo.setCreateBy(item.optString("createBy"));
                        areaInfo.setCreateTime(item.optString("createTime"));
                        areaInfo.setModifyBy(item.optString("modifyBy"));
                        areaInfo.setModifyTime(item.optString("modifyTime"));
                        areaInfo.setShortName(item.optString("shortName"));
                        areaInfo.setPingyinName(item.optString("pingyinName"));
                        areaInfo.setIpingyinName(item.optString("ipingyinName"));
                        list.add(areaInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
