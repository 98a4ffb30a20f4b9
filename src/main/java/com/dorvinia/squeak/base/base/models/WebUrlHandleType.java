/*
 * Integer result codes for handling a web URL: success, bad parameter, or unsupported type.
 */
package com.dorvinia.squeak.base.base.models;

public class WebUrlHandleType {

    public static final int HANDLE_SUCCESS = 0x01;

    public static final int HANDLE_PARAM_ERROR = 0x02;

    public static final int HANDLE_NOT_SUPPORT_TYPE = 0x03;
}
