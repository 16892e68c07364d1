package com.sollevik.dxjzzx.bean;

/** 轮播图项，字段同文章 */
public class Banner extends Article {
}
