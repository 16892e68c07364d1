/*
 * Gson mapping of a server reply: a result code plus an article list under categorya and a banner
 * list under sortseel; a list absent from the reply stays null.
 */
package com.sollevik.dxjzzx.bean;

import java.util.ArrayList;

public class ResponseData {
	private String resultcode;
	private Resultvalue resultvalue;

	public String getResultcode() {
		return resultcode;
	}
	public Resultvalue getResultvalue() {
		return resultvalue;
	}

	public static class Resultvalue {
		private ArrayList<Article> categorya;
		private ArrayList<Banner> sortseel;

		public ArrayList<Article> getCategorya() {
			return categorya;
		}
		public ArrayList<Banner> getSortseel() {
			return sortseel;
		}
	}
}
