/*
 * Five consecutive integer command IDs, numbered 10001 through 10005.
 */
package com.zentezo.im5.netadapter.utils.print;

public interface BaseConstants {
    int PUSHMSG_CMDID = 10001;
    int FLOW_CMDID = 10002;
    int CONNSTATUS_CMDID = 10003;
    int CGIHISTORY_CMDID = 10004;
    int SDTRESULT_CMDID = 10005;
}
