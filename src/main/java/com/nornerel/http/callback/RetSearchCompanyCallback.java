/*
 * Decodes a company search response into a RetSearchCompany. It uses org.json for the code and
 * describe envelope and Gson for the data list of CompanySearchBean. A JSONException in the
 * envelope is printed and the partly filled object returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerel.data.CompanySearchBean;
import com.nornerel.data.RetSearchCompany;

import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RetSearchCompanyCallback extends BaseOkGoCallback<RetSearchCompany> {

    public RetSearchCompanyCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetSearchCompany convertResponse(Response response) throws Throwable {
        RetSearchCompany retSearchCompany = null;
        try {
            retSearchCompany = new RetSearchCompany();
            String retString = response.body() != null ? response.body().string() : null;

            JSONObject json = new JSONObject(retString);
            retSearchCompany.setCode(json.optString("code"));
            retSearchCompany.setDescribe(json.optString("describe"));
            retSearchCompany.setVersionUpdate(json);
            // optString gives the JSON text of data whatever its type, which Gson then parses; the
            // anonymous TypeToken keeps the List element type that erasure would otherwise drop.
            String data = json.optString("data");
            // The inner catch takes any exception, so a data value Gson cannot read leaves the
            // list unset while code and describe stay filled.
            try {
                retSearchCompany.setList(new Gson().fromJson(data, new TypeToken<List<CompanySearchBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retSearchCompany;
    }
}
