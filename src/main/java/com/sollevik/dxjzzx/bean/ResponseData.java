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
		private ArrayList<Categorya> categorya;
		private ArrayList<Sortseel> sortseel;

		public ArrayList<Categorya> getCategorya() {
			return categorya;
		}
		public ArrayList<Sortseel> getSortseel() {
			return sortseel;
		}
	}
}
