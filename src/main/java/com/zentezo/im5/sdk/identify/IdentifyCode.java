/*
 * Integer result codes that the identify service returns to its caller.
 */
package com.zentezo.im5.sdk.identify;

public class IdentifyCode {
    public final static int RESULT_NONE = 0;
    public final static int RESULT_RETRY = 1;
    public final static int RESULT_DONE = 2;
}
