/*
 * Holds a latitude and longitude in static fields, both starting at zero.
 */
package com.xyz.utils;

public class Constant {
	public static double lat = 0;
	public static double lng = 0;

}
