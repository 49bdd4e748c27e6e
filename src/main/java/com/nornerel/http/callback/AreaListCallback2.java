/*
 * Builds a RetAreaList2 from an HTTP response. After copying "code", "describe" and the root
 * object, it turns each object in the "data" array into an AreaListInfo2. An item also gets a
 * CusReviewInfo when it carries a nested "cusReview" object. Items without that object are still
 * listed, just without review details. A non-object element in the array stops parsing, and the
 * result keeps the items built so far.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetAreaList2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListCallback2 extends BaseOkGoCallback<RetAreaList2> {
    public AreaListCallback2(Activity activity) {
        super(activity);
    }

    @Override
    public RetAreaList2 convertResponse(Response response) throws Throwable {
        RetAreaList2 ret = new RetAreaList2();
        try {
            // Body text that is not a JSON object makes the catch below return ret with no fields
            // set.
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetAreaList2.AreaListInfo2> list = new ArrayList<>();
                ret.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on a non-object element, so the remaining elements,
                    // including their cusReview data, are not parsed.
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        RetAreaList2.AreaListInfo2 areaInfo = new RetAreaList2.AreaListInfo2();
                        // Each key is read exactly as spelled in the response and passed to the
                        // setter of the same spelling.
                        areaInfo.setCid(item.optString("cid"));
                        areaInfo.setCname(item.optString("cname"));
                        areaInfo.setLoseTime(item.optString("loseTime"));
                        areaInfo.setAStatus(item.optString("aStatus"));
                        areaInfo.setLleave(item.optString("lleave"));
                        areaInfo.setLstatus(item.optString("lstatus"));
                        areaInfo.setIdentity(item.optString("identity"));
                        areaInfo.setProjectName(item.optString("projectName"));
                        // optJSONObject returns null when "cusReview" is absent or is not an
                        // object; in that case the review setter is never called for this item.
                        JSONObject subObject = item.optJSONObject("cusReview");
                        if (subObject != null) {
                            RetAreaList2.CusReviewInfo reviewInfo = new RetAreaList2.CusReviewInfo();
                            reviewInfo.setId(subObject.optString("id"));
                            reviewInfo.setObjectId(subObject.optString("objectId"));
                            reviewInfo.setBuildingId(subObject.optString("buildingId"));
                            reviewInfo.setEnterpriseId(subObject.optString("enterpriseId"));
                            reviewInfo.setUserightunitId(subObject.optString("userightunitId"));
                            reviewInfo.setCustName(subObject.optString("custName"));
                            reviewInfo.setCustPhone(subObject.optString("custPhone"));
                            reviewInfo.setCredentialsVal(subObject.optString("credentialsVal"));
                            reviewInfo.setJob(subObject.optString("job"));
                            reviewInfo.setEmail(subObject.optString("email"));
                            reviewInfo.setAuditDesc(subObject.optString("auditDesc"));
                            reviewInfo.setImage(subObject.optString("image"));
                            reviewInfo.setImageId(subObject.optString("imageId"));
                            reviewInfo.setDocCode(subObject.optString("docCode"));
                            // The nested review is attached only after all fourteen of its fields
                            // are filled, and then the item is added to the list below.
                            areaInfo.setCusReview(reviewInfo);
                        }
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
