package com.lantelin.model;

import com.lantelin.retrofit.ResponseV1;

/**
 * Login reply; only the base ResponseV1 fields are read.
 */
public class ResponseDataLogin extends ResponseV1 {
}
