/*
 * A mutable record of one player network event: connection timing, outcome, error type and code,
 * source path or URL, bit rate and download size. readFromBundle and putIntoBundle move the same
 * twelve fields under matching string keys, so a put followed by a read restores them. The address
 * is split into a serialized InetAddress under "ip" and an int under "port". isSended and canSend
 * are status flags held only in memory; the bundle methods skip them, so an object rebuilt from a
 * bundle starts with both false. toString omits downloadSize and both flags.
 */
package com.dorvinia.squeak.base.base.models.bean;

import android.os.Bundle;

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;

import java.net.InetAddress;

public class PlayerNetworkContext {

    public long			time;
    public InAddress	ip;
    public int			netType;
    public int			ifSuc;           		    //0：表示成功；1：表示失败；2:表示超时
    public int			cost;			            //单位是秒，播放时，为创建连接需要的时间
    public int			aliveTime;		            //单位是秒，为这个连接存在的时间
    public int			errType;                    //1:LZFM_ERROR_TYPE_DOWNLOAD 为网络错误 2:LZFM_ERROR_TYPE_PLAY 为播放错误
    public int			errCode;                    //错误码
    public long			id;			                //LZFM_ERROR_TYPE_DOWNLOAD情况为0，表示没有 id，LZFM_ERROR_TYPE_PLAY	为播放开始以来播放的时间
    public String		cdn;		                // 当errType	为2时，为本地的localPath,否则为url
    public int			rate;			            // 比特率
    public int downloadSize;                         //下载大小， 下载错误时有效
    public boolean isSended; //是否已经入库
    public boolean canSend; //是否可以直接入库

    public void readFromBundle(Bundle bundle) {
        // Missing keys read back as 0 (or null for cdn), per Bundle defaults, overwriting whatever
        // this object held.
        this.time = bundle.getLong("time");
        // 读取IP地址
        InetAddress inetAddress = (InetAddress) bundle.getSerializable("ip");
        // The port is read only when an address entry exists; without one, ip keeps its previous
        // value.
        if(inetAddress != null) {
            this.ip = new InAddress(inetAddress, bundle.getInt("port"), 1);
        }
        this.netType = bundle.getInt("netType");
        this.ifSuc = bundle.getInt("ifSuc");
        this.cost = bundle.getInt("cost");
        this.aliveTime = bundle.getInt("aliveTime");
        this.errType = bundle.getInt("errType");
        this.errCode = bundle.getInt("errCode");
        this.id = bundle.getLong("id");
        this.rate = bundle.getInt("rate");
        this.cdn = bundle.getString("cdn");
        this.downloadSize = bundle.getInt("downloadSize");
    }

    @Override
    public String toString() {
        return ("PlayerNetworkContext [time=" + time + ", ip=" + ip + ", netType=" + netType + ", ifSuc=" + ifSuc + ", cost=" + cost + ", aliveTime=" + aliveTime + ", errType=" + errType + ", errCode=" + errCode + ", id=" + id + ", cdn=" + cdn + ", rate=" + rate + "]");
    }

    /**
     * 输出到bundle *
     */
    public void putIntoBundle(Bundle bundle) {
        bundle.putLong("time", this.time);
        // A null ip writes no address or port, which matches the reader's skip when "ip" is
        // absent.
        if(this.ip != null){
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
        bundle.putInt("rate", this.rate);
        bundle.putString("cdn", this.cdn);
        bundle.putInt("downloadSize", this.downloadSize);
    }


}
