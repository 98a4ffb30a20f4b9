/*
 * A plain mutable record of one playback's network and error figures. It is copied to and from an
 * Android Bundle under fixed string keys, so it can travel wherever a Bundle is passed.
 * readFromBundle and putIntoBundle use the same key names, so a put followed by a read rebuilds
 * every field except isSetCost, which neither method touches. The address is carried as two
 * entries: a serialized InetAddress under "ip" and an int under "port".
 */
package com.dorvinia.squeak.base.base.models.bean;

import android.os.Bundle;

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;

import java.net.InetAddress;

public class PlayerContext {
	public long					time;
	public InAddress			ip;
	public int					netType;
	public int					ifSuc;
	public int					cost;
	public int					aliveTime;
	public int					errType;
	public int					errCode;
	public long					id;
	public int					playType;
	public int					rate;
	public String				cdn;
	public int					retry;
	public int					interruptCount;
	
	/**
	 * 构造函数 *
	 */
	public PlayerContext() {
	}
	
	/**
	 * 从bundle读取 *
	 */
	public void readFromBundle(Bundle bundle) {
		// Bundle getters return 0 for a missing numeric key and null for a missing string, so a
		// partial bundle sets those fields to 0 or null rather than keeping their earlier values.
		this.time = bundle.getLong("time");
		// 读取IP地址
		InetAddress inetAddress = (InetAddress) bundle.getSerializable("ip");
		// With no "ip" entry, ip keeps its prior value (null on a fresh object), and "port" is not
		// read at all.
		if (inetAddress != null) {
			this.ip = new InAddress(inetAddress, bundle.getInt("port"), 1);
		}
		this.netType = bundle.getInt("netType");
		this.ifSuc = bundle.getInt("ifSuc");
		this.cost = bundle.getInt("cost");
		this.aliveTime = bundle.getInt("aliveTime");
		this.errType = bundle.getInt("errType");
		this.errCode = bundle.getInt("errCode");
		this.id = bundle.getLong("id");
		this.playType = bundle.getInt("playType");
		this.rate = bundle.getInt("rate");
		this.cdn = bundle.getString("cdn");
		this.retry = bundle.getInt("retry");
		this.interruptCount = bundle.getInt("interruptCount");
	}
	
	@Override
	public String toString() {
		return "PlayerContext [time=" + time + ", ip=" + ip + ", netType=" + netType + ", ifSuc=" + ifSuc + ", cost=" + cost
		+ ", aliveTime=" + aliveTime + ", errType=" + errType + ", errCode=" + errCode + ", id=" + id + ", playType="
		+ playType + ", rate=" + rate + ", cdn=" + cdn + ", retry=" + retry + ", interruptCount=" + interruptCount + "]";
	}
	
	/**
	 * isSetCost is not part of the bundle form or of toString, so it never survives a bundle round
	 * trip.
	 */
	public boolean isSetCost;
	
	/**
	 * 输出到bundle *
	 */
	public void putIntoBundle(Bundle bundle) {
		bundle.putLong("time", this.time);
		// When ip is null, neither "ip" nor "port" is written, so a later readFromBundle leaves
		// the reader's ip untouched.
		if (this.ip != null) {
			bundle.putSerializable("ip", this.ip.getAddr());
			bundle.putInt("port", this.ip.getPort());
		}
		bundle.putInt("netType", this.netType);
		bundle.putInt("ifSuc", this.ifSuc);
		bundle.putInt("cost", this.cost);
		bundle.putInt("aliveTime", this.aliveTime);
		bundle.putInt("errType", this.errType);
		bundle.putInt("errCode", this.errCode);
		bundle.putLong("id", this.id);
		bundle.putInt("playType", this.playType);
		bundle.putInt("rate", this.rate);
		bundle.putString("cdn", this.cdn);
		bundle.putInt("retry", this.retry);
		bundle.putInt("interruptCount", this.interruptCount);
	}
}
