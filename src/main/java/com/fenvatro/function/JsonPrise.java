package com.fenvatro.function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenvatro.bean.LoginResult;

/**
 * 解析服务器返回的 JSON。
 */
public class JsonPrise {

	public static LoginResult LoginResultPrise(String json) throws JSONException {
		LoginResult loginResult = new LoginResult();
		loginResult.setMSG(new JSONObject(json).getString("MSG"));
		return loginResult;
	}

	/**
	 * 留言列表：每条留言的 Title、UserName 和 Content。
	 */
	public static List<Map<String, String>> FeedbackListPrise(String json)
			throws JSONException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Title", item.optString("Title"));
			map.put("UserName", item.optString("UserName"));
			map.put("Content", item.optString("Content"));
			list.add(map);
		}
		return list;
	}
}
