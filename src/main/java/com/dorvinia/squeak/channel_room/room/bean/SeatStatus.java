/*
 * Seat status with an optional seat index; both builder-style methods change this same instance
 * and return it for chaining.
 */
package com.dorvinia.squeak.channel_room.room.bean;

public final class SeatStatus {
  private int seatStatus;
  /**
   * -1 means no seat index has been given; it stays -1 until withSeatStatusAndIndex or
   * setSeatIndex runs.
   */
  private int seatIndex = -1;
  public final int getSeatStatus() {
    return this.seatStatus;
  }

  public final int getSeatIndex() {
    return this.seatIndex;
  }

  /**
   * 只更新座位状态,不带入座位信息
   * @param seatStatus 座位状态
   * @return 座位状态信息
   */
  @org.jetbrains.annotations.NotNull
  public final SeatStatus withSeatStatus(int seatStatus){
    // The index is left untouched here, so new SeatStatus().withSeatStatus(2) still reports index
    // -1.
    this.seatStatus = seatStatus;
    return this;
  }
  /**
   * 更新麦位信息,带入座位信息
   * @param seatStatus 座位状态
   * @param seatIndex 当前所在的麦位
   * @return 座位状态信息
   */
  @org.jetbrains.annotations.NotNull
  public final SeatStatus withSeatStatusAndIndex(int seatStatus,int seatIndex){
    this.seatIndex = seatIndex;
    this.seatStatus = seatStatus;
    return this;
  }

  public final void setSeatStatus(int seatStatus) {
    this.seatStatus = seatStatus;
  }

  public final void setSeatIndex(int seatIndex) {
    this.seatIndex = seatIndex;
  }

}
