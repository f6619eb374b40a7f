/*
 * Wraps the raw string body of a successful request.
 */
package com.tuya.smart.plugin.tyuniapirequestmanager.bean;

import androidx.annotation.NonNull;

public class SuccessResult {
    @NonNull
    public String data;
}
