/*
 * Carries an int error code, fixed at construction because no setter exists.
 */
package com.dorvinia.squeak.common.base.event;

public class ErrorEvent2
{
    private int errorCode;

    public ErrorEvent2(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
