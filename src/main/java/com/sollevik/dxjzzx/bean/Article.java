/*
 * Gson-filled article record whose fields follow the server's JSON keys and are read only through
 * getters.
 */
package com.sollevik.dxjzzx.bean;

/** 文章 */
public class Article {
	private String id, title, describe, img, content;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getDescribe() {
		return describe;
	}
	public String getImg() {
		return img;
	}
	public String getContent() {
		return content;
	}
}
