package com.velvolio.szsports.base;

/**
 * Where the H5 portal lives. baseUrl can be switched by the page (setwebUrl).
 */
public class BaseInfo {
	public static String baseUrl = "http://www.h5-portal.example/h5/";
	public static String LOGIN_URL = baseUrl + "index.html";
}
