/*
 * Adds no fields or methods, so Gson decodes only what ResponseV1 itself declares.
 */
package com.lantelin.model;

import com.lantelin.retrofit.ResponseV1;

public class SettingsResponse extends ResponseV1 {
}
