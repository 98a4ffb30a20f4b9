/*
 * Tracks whether the service and its connection addresses are ready, as a bit mask kept in one
 * static int shared by the whole process. Three event methods set bits (service ready, long-link
 * address, short-link address), serviceUnready clears only the service bit, and reset clears all
 * of them. Most query methods compare the whole mask with one fixed combination, so an extra bit
 * changes the answer: with all three bits set, isServiceAndLLAddrReady returns false and only
 * isAllReady returns true.
 */
package com.zentezo.im5.netadapter.base;

public class IM5ServiceFSM {
    /**
     * Bit mask of received events: 0x01 is the service, 0x02 the long-link address and 0x04 the
     * short-link address.
     */
    private static int mCurrentStatus = 0X00;

    private static final int service_unReady = 0X00;
    private static final int service_ready = 0X01; // 收到 service 启动成功通知，表示 service 服务已准备好；

    private static final int longlink_addr_ready = 0x02; // 收到长连接地址；

    private static final int shortlink_addr_ready = 0x04;   // 收到短连接地址；

    private static final int UNREADY = 0;   // 上面事件都还没完成;

    private static final int SERVICE_READY = service_ready;   // 只收到 service_ready 事件；

    private static final int LL_ADDR_READY = longlink_addr_ready;   // 只收到 longlink_addr_ready 事件；

    private static final int SERVICE_AND_LL_ADDR_READY = (service_ready | longlink_addr_ready);  //收到 service_ready 和 longlink_addr_ready 事件

    private static final int SL_ADDR_READY = shortlink_addr_ready;    // 只收到 shortlink_addr_ready 事件；

    private static final int SERVICE_AND_SL_ADDR_READY = (service_ready | shortlink_addr_ready);   //收到 service_ready 和 shortlink_addr_ready 事件

    private static final int LL_ADDR_AND_SL_ADDR_READY = (longlink_addr_ready | shortlink_addr_ready);   //收到 longlink_addr_ready 和 shortlink_addr_ready 事件

    private static final int ALL_READY = (service_ready | longlink_addr_ready | shortlink_addr_ready);  //收到 service_ready、longlink_addr_ready 和 shortlink_addr_ready 事件 // all ready;

    public static int currentStatus() {
        return mCurrentStatus;
    }

    public static boolean isAllReady() {
        if (currentStatus() == ALL_READY) {
            return true;
        }
        return false;
    }

    public static boolean isServiceAndLLAddrReady() {
        if (currentStatus() == SERVICE_AND_LL_ADDR_READY) {
            return true;
        }
        return false;
    }

    public static boolean isServiceAndSLAddrReady() {
        if (currentStatus() == SERVICE_AND_SL_ADDR_READY) {
            return true;
        }
        return false;
    }

    public static boolean isServiceReady() {
        // True whenever bit 0x01 is set, whatever the address bits are; for example, mask 0x05
        // matches SERVICE_AND_SL_ADDR_READY.
        if (currentStatus() == SERVICE_READY || currentStatus() == SERVICE_AND_LL_ADDR_READY ||
                currentStatus() == SERVICE_AND_SL_ADDR_READY || currentStatus() == ALL_READY) {
            return true;
        }
        return false;
    }

    public static boolean isUnReady() {
        // True only for mask 0 or 0x01, so a mask holding any address bit, such as 0x02 alone,
        // returns false.
        if (currentStatus() == UNREADY || currentStatus() == SERVICE_READY) {
            return true;
        }
        return false;
    }

    public static void longlinkAddrReady() {
        mCurrentStatus |= longlink_addr_ready;
    }

    public static void reset() {
        mCurrentStatus = UNREADY;
    }

    public static void serviceReady() {
        mCurrentStatus |= service_ready;
    }

    public static void serviceUnready() {
        // Clears only the service bit, so received addresses are kept: 0x07 becomes 0x06.
        mCurrentStatus &= (~service_ready);
    }

    public static void shortlinkAddrReady() {
        mCurrentStatus |= shortlink_addr_ready;
    }
}
