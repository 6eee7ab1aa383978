package com.lantelin.http;

public class AppConstants {
    public static final int LOCATION_REQUEST = 0x3E8;
    public static final int GPS_REQUEST = 0x3E9;
}
