/*
 * Two distinct integer request codes, 1000 and 1001, shared as constants.
 */
package com.lantelin.http;

public class AppConstants {
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
}
