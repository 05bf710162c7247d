/*
 * Static, mutable fields that hold state for the whole process: two base server addresses, a list
 * of IMEntity objects, an app key, a token and a user name. Nothing synchronizes them, and any
 * code may reassign them.
 */
package com.dalmevio.testcontrol.module;

import com.dalmevio.mse.entity.IMEntity;

import java.util.List;

public class EallIp {
	
	public static String Ip1 = "http://192.168.1.214:9003";
	public static String Ip2 = "https://app.example:8090";

	/**
	 * Null until some code assigns it.
	 */
	public static  List<IMEntity> imEntities;
	public static String im_app_key;
	
	public static String token;
	public static String im_user;
	

}
