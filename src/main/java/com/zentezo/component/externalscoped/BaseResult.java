package com.zentezo.component.externalscoped;

/**
 * The result of a scoped-storage operation: whether it succeeded, an error code when it did not,
 * the storage access used (0 app-private, 1 read-only, 2 shared write) and its data.
 */
public class BaseResult<T> {

    private boolean success;
    private int errorCode;
    private int permission;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
