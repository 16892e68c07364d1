/*
 * Builds the server endpoints and the list request parameters; SERVER is read from the system
 * property once, when the class loads.
 */
package com.sollevik.dxjzzx.app.constans;

import com.loopj.android.http.RequestParams;

public class HttpConstants {

	/** 服务器地址：系统属性 dxjzzx.server */
	public static final String SERVER = System.getProperty("dxjzzx.server", "http://localhost:8080");
	public static final String ARTICLES = SERVER + "/articlec";//文章列表
	public static final String BANNERS = SERVER + "/pointhos";//轮播图

	/**
	 * Example: ("news", "2", "10") gives the query pageNo=2&pageSize=10&type=news seen in the
	 * tests.
	 */
	public static RequestParams articleParams(String type, String pageNo, String pageSize) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		return params;
	}
}
