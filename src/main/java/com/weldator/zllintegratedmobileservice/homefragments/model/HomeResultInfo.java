package com.weldator.zllintegratedmobileservice.homefragments.model;

import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the reply envelope {"status":1,"msg":"…","Result":[…]} of the home pages' calls.
 */
public class HomeResultInfo {

	/**
	 * Rows of Result as beans of cls. A status other than 1 throws with the server's msg, which
	 * the callers show.
	 */
	public static <T> ArrayList<T> getResultList(String json, Class<T> cls) throws Exception {
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.optInt("status") != 1) {
			throw new Exception(jsonObject.optString("msg", "查询失败"));
		}
		ArrayList<T> list = new ArrayList<T>();
		JSONArray result = jsonObject.optJSONArray("Result");
		for (int i = 0; result != null && i < result.length(); i++) {
			list.add(JsonUitl.stringToObject(result.getJSONObject(i).toString(), cls));
		}
		return list;
	}
}
