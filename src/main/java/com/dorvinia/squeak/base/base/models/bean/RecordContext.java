package com.dorvinia.squeak.base.base.models.bean;

/**
 * A plain holder; every field starts at 0, so an unset material reads as recording.
 */
public class RecordContext {
		//0表示录音，1表示打碟
	public int material;
		//麦克风打断次数
	public int interruptCount;
		//录音原始时长 ms
	public int time;
}
