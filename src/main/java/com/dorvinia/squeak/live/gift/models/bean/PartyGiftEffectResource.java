/*
 * Holds the display data of one gift effect: sender and receiver names, sender cover, gift name
 * and image, a query string, and the ids of the animation packages. convertFromProtocol builds it
 * from the protocol message, copying only the fields the message marks present, so absent ones
 * stay null or 0. PartyGiftEffect reads the svga and web package ids to choose the renderer and to
 * locate the downloaded package.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public class PartyGiftEffectResource {

    /**
     * senderName : 名称
     * receiverName : 接收人名称
     * giftName : 酷酷猴
     * webPackageId : 0
     * query : {"k1":"v1","k2":"v2"}
     */

    private String image;
    private String senderName;
    private String senderCover;
    private String receiverName;
    private String giftName;
    /**
     * A positive value marks an H5 effect unless svgaPackageId is also positive, since
     * PartyGiftEffect checks SVGA first.
     */
    private long webPackageId;
    private String query;
    /**
     * A positive value makes PartyGiftEffect treat the effect as SVGA and look up this package on
     * disk.
     */
    private long svgaPackageId;
    /**
     * Not read by getGiftResourceType, and convertFromProtocol leaves it at 0.
     */
    private long lottiePackageId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderCover() {
        return senderCover;
    }

    public void setSenderCover(String senderCover) {
        this.senderCover = senderCover;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getWebPackageId() {
        return webPackageId;
    }

    public void setWebPackageId(long webPackageId) {
        this.webPackageId = webPackageId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getSvgaPackageId() {
        return svgaPackageId;
    }

    public void setSvgaPackageId(long svgaPackageId) {
        this.svgaPackageId = svgaPackageId;
    }

    public long getLottiePackageId() {
        return lottiePackageId;
    }

    public void setLottiePackageId(long lottiePackageId) {
        this.lottiePackageId = lottiePackageId;
    }

    /**
     * Fields the message does not mark present keep their defaults, null for strings and 0 for
     * ids. For example, a message holding only giftName and webPackageId 9 yields an H5 resource
     * with no image.
     */
    public static PartyGiftEffectResource convertFromProtocol(ZYPartyModelPtlbuf.PartyGiftEffectResource effectResource) {
        PartyGiftEffectResource liveGiftEffectResource = new PartyGiftEffectResource();
        if (effectResource.hasGiftName()) {
            liveGiftEffectResource.setGiftName(effectResource.getGiftName());
        }
        if (effectResource.hasImage()) {
            liveGiftEffectResource.setImage(effectResource.getImage());
        }
        if (effectResource.hasQuery()) {
            liveGiftEffectResource.setQuery(effectResource.getQuery());
        }
        if (effectResource.hasReceiverName()) {
            liveGiftEffectResource.setReceiverName(effectResource.getReceiverName());
        }
        if (effectResource.hasSenderCover()) {
            liveGiftEffectResource.setSenderCover(effectResource.getSenderCover());
        }
        if (effectResource.hasSenderName()) {
            liveGiftEffectResource.setSenderName(effectResource.getSenderName());
        }
        if (effectResource.hasSvgaPackageId()) {
            liveGiftEffectResource.setSvgaPackageId(effectResource.getSvgaPackageId());
        }
        if (effectResource.hasWebPackageId()) {
            liveGiftEffectResource.setWebPackageId(effectResource.getWebPackageId());
        }
        return liveGiftEffectResource;
    }

}
