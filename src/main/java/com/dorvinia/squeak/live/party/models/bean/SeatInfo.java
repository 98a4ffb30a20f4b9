/*
 * Collects one seat polling response for a party: every seat, the separate host seat and the
 * response timestamp, with each seat converted through PartySeat.covertFromProtocol.
 */
package com.dorvinia.squeak.live.party.models.bean;

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class SeatInfo {
    /**
     * 派对id
     */
    private long partyId;
    /**
     * 主持麦位
     */
    private PartySeat hostSeat;
    /**
     * 派对所有麦位信息
     */
    private List<PartySeat> partySeats;
    /**
     * 麦位时间
     */
    private long timestamp;

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public PartySeat getHostSeat() {
        return hostSeat;
    }

    public void setHostSeat(PartySeat hostSeat) {
        this.hostSeat = hostSeat;
    }

    /**
     * May return null when the last poll carried no seats.
     */
    public List<PartySeat> getPartySeats() {
        return partySeats;
    }

    public void setPartySeats(List<PartySeat> partySeats) {
        this.partySeats = partySeats;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * partyId comes from the caller, not the response, so it is always set; partySeats stays null
     * when the response has no seats, hostSeat stays null without a host seat, and timestamp stays
     * 0 without one.
     */
    public static SeatInfo covertFromProtocol(long partyId, ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling responseSeatInfo) {
        SeatInfo seatInfo = new SeatInfo();
        if (responseSeatInfo.getSeatsCount() > 0) {
            List<PartySeat> partySeats = new ArrayList<>();
            // Keeps the server's seat order; for example, a response with eight seats gives an
            // eight-element list indexed like the response.
            for (int index = 0; index < responseSeatInfo.getSeatsList().size(); index++) {
                partySeats.add(PartySeat.covertFromProtocol(responseSeatInfo.getSeatsList().get(index)));
            }
            seatInfo.setPartySeats(partySeats);
        }
        if (responseSeatInfo.hasTimestamp()) {
            seatInfo.setTimestamp(responseSeatInfo.getTimestamp());
        }
        if (responseSeatInfo.hasHostSeat()) {
            seatInfo.setHostSeat(PartySeat.covertFromProtocol(responseSeatInfo.getHostSeat()));
        }
        seatInfo.setPartyId(partyId);
        return seatInfo;
    }
}
