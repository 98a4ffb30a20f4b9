package com.dorvinia.lizhifm.permission;

/** Thrown where work needs a permission the app does not hold and cannot ask for there. */
public class UnSupportPermissionException extends RuntimeException {

    public UnSupportPermissionException(String message) {
        super(message);
    }
}
