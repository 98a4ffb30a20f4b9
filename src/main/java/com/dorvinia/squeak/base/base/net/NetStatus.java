/*
 * Holds integer network-state codes, from -1 (Unknown) to 2 (Connecting), as public static fields.
 */
package com.dorvinia.squeak.base.base.net;

public class NetStatus {
    
    public static int Unknown = -1;
    
    public static int Idle = 0;

    public static int Online = 1;

    public static int Connecting = 2;
}
