/*
 * Client-side model of one gift effect, built from the protocol message by convertFromProtocol or
 * filled through setters. Its resource's package ids decide the render kind in
 * getGiftResourceType: a positive svga id wins, else a positive web id, else an image. For H5 and
 * SVGA effects the static helpers resolve the unpacked package on disk through the
 * AnimEffectPakDao record and the unzip root from FileModel, returning an empty string when it is
 * not ready. createUrl also asks LiveAnimEffectPakResDownManager to download a package that is
 * recorded but not yet usable.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;
import com.dorvinia.squeak.live.common.database.dao.AnimEffectPakDao;
import com.dorvinia.squeak.live.gift.manager.LiveAnimEffectPakResDownManager;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.io.File;
import java.util.HashMap;

/**
 * 后台推送的礼物特效数据
 */
public class PartyGiftEffect {
    private long partyId;

    private long transactionId;

    private long timestamp;

    private long senderId;

    private long receiverId;

    private int type;

    private long weight;

    private int scene;

    /**
     * Null when the protocol message carried no resource; getGiftResourceType then reports IMAGE
     * and getImageUrl returns null.
     */
    private PartyGiftEffectResource liveGiftEffectResource;
    /**
     * convertFromProtocol always replaces this with a fresh repeat effect whose type, base, count,
     * step and sum are all 1.
     */
    private PartyGiftRepeatEffect liveGiftRepeatEffect;

    /**
     * convertFromProtocol never sets this or the local-send, mount, key-image and from-server
     * fields, so they keep their defaults until a caller sets them.
     */
    private boolean isSpecialGift;

    private String localEffectUrl;
    /**
     * Absolute path of config.txt in the unpacked SVGA package; set only for SVGA effects and
     * empty when the file is missing.
     */
    private String svgaConfigUrl;

    private boolean isLocalSend;

    private String mountContent;

    private HashMap<String,String> svgaKeyImages;
    private boolean fromServer;

    // 当前显示到第几次连送
    private int currentShowNumber;

    //本地用来标志是否合并了开始和连送的标志
    private boolean hadMergedStartType = false;

    public int getCurrentShowNumber() {
        return currentShowNumber;
    }

    public void setCurrentShowNumber(int currentShowNumber) {
        this.currentShowNumber = currentShowNumber;
    }

    public boolean isHadMergedStartType() {
        return hadMergedStartType;
    }

    public void setHadMergedStartType(boolean hadMergedStartType) {
        this.hadMergedStartType = hadMergedStartType;
    }

    public PartyGiftRepeatEffect getLiveGiftRepeatEffect() {
        return liveGiftRepeatEffect;
    }

    public void setLiveGiftRepeatEffect(PartyGiftRepeatEffect liveGiftRepeatEffect) {
        this.liveGiftRepeatEffect = liveGiftRepeatEffect;
    }

    private int currCount;

    public int getCurrCount() {
        return currCount;
    }

    public void setCurrCount(int currCount) {
        this.currCount = currCount;
    }

    public HashMap<String, String> getSvgaKeyImages() {
        return svgaKeyImages;
    }

    public void setSvgaKeyImages(HashMap<String, String> svgaKeyImages) {
        this.svgaKeyImages = svgaKeyImages;
    }

    public String getMountContent() {
        return mountContent;
    }

    public void setMountContent(String mountContent) {
        this.mountContent = mountContent;
    }

    public boolean isLocalSend() {
        return isLocalSend;
    }

    public void setLocalSend(boolean localSend) {
        isLocalSend = localSend;
    }

    public String getSvgaConfigUrl() {
        return svgaConfigUrl;
    }

    public void setSvgaConfigUrl(String svgaConfigUrl) {
        this.svgaConfigUrl = svgaConfigUrl;
    }

    public String getLocalEffectUrl() {
        return localEffectUrl;
    }

    public void setLocalEffectUrl(String localEffectUrl) {
        this.localEffectUrl = localEffectUrl;
    }

    public boolean isSpecialGift() {
        return isSpecialGift;
    }

    public void setSpecialGift(boolean specialGift) {
        isSpecialGift = specialGift;
    }

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public PartyGiftEffectResource getLiveGiftEffectResource() {
        return liveGiftEffectResource;
    }

    public void setLiveGiftEffectResource(PartyGiftEffectResource liveGiftEffectResource) {
        this.liveGiftEffectResource = liveGiftEffectResource;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    /**
     * Copies only the fields the message marks present, so missing ids, type and weight stay 0.
     * Local paths are resolved once, here, so an effect converted before its package is unpacked
     * keeps empty paths; this method does not refresh them later.
     */
    public static PartyGiftEffect convertFromProtocol(ZYPartyModelPtlbuf.PartyGiftEffect liveGiftEffect) {
        PartyGiftEffect giftEffect = new PartyGiftEffect();
        if (liveGiftEffect.hasLiveGiftEffectResource()) {
            giftEffect.setLiveGiftEffectResource(PartyGiftEffectResource.convertFromProtocol(liveGiftEffect.getLiveGiftEffectResource()));
        }
        if (liveGiftEffect.hasPartyId()) {
            giftEffect.setPartyId(liveGiftEffect.getPartyId());
        }
        if (liveGiftEffect.hasReceiverId()) {
            giftEffect.setReceiverId(liveGiftEffect.getReceiverId());
        }
        if (liveGiftEffect.hasScene()) {
            giftEffect.setScene(liveGiftEffect.getScene());
        }
        if (liveGiftEffect.hasSenderId()) {
            giftEffect.setSenderId(liveGiftEffect.getSenderId());
        }
        if (liveGiftEffect.hasTimestamp()) {
            giftEffect.setTimestamp(liveGiftEffect.getTimestamp());
        }
        if (liveGiftEffect.hasTransactionId()) {
            giftEffect.setTransactionId(liveGiftEffect.getTransactionId());
        }
        if (liveGiftEffect.hasType()) {
            giftEffect.setType(liveGiftEffect.getType());
        }
        if (liveGiftEffect.hasWeight()) {
            giftEffect.setWeight(liveGiftEffect.getWeight());
        }
        // Every converted effect starts as a single send, with all repeat values set to 1.
        PartyGiftRepeatEffect liveGiftRepeatEffect = new PartyGiftRepeatEffect();
        liveGiftRepeatEffect.setType(1);
        liveGiftRepeatEffect.setBase(1);
        liveGiftRepeatEffect.setCount(1);
        liveGiftRepeatEffect.setStep(1);
        liveGiftRepeatEffect.setSum(1);
        giftEffect.setLiveGiftRepeatEffect(liveGiftRepeatEffect);

        // Decided from the resource copied above; with no resource both flags are false and no
        // paths are looked up.
        boolean isWebAnim = giftEffect != null && giftEffect.getGiftResourceType() == PratyGiftResourceType.H5;
        boolean isSvgaAnim = giftEffect != null && giftEffect.getGiftResourceType() == PratyGiftResourceType.SVGA;

        if (isWebAnim) {
            // H5 implies a resource with a positive web package id, so the getter here is called
            // on a non-null resource. Example: web id 9 with svga id 0 resolves the path of
            // package 9.
            String localPath = createUrl(giftEffect.getLiveGiftEffectResource().getWebPackageId(), "");
            giftEffect.setLocalEffectUrl(localPath);
        } else if (isSvgaAnim) {
            // SVGA needs both the playable file and config.txt from the same package; each lookup
            // can return empty independently.
            String localPath = createUrl(giftEffect.getLiveGiftEffectResource().getSvgaPackageId(), "");
            String localConfigPath = getConfigPath(giftEffect.getLiveGiftEffectResource().getSvgaPackageId());
            giftEffect.setLocalEffectUrl(localPath);
            giftEffect.setSvgaConfigUrl(localConfigPath);
        }

        return giftEffect;
    }

    /**
     * Returns the config.txt path only when the pak record exists, its state is 4, and both the
     * package directory and config.txt are present; otherwise an empty string. Unlike createUrl it
     * never starts a download.
     */
    public static String getConfigPath(long giftEffectId) {
        if (giftEffectId <= 0) {
            return "";
        }
        AnimEffectPak effectRes = AnimEffectPakDao.getInstance().getAnimEffectPak(giftEffectId);
        if (null == effectRes) {
            return "";
        }

        if (null == effectRes) {
            return "";
        }

        // state 4: resource downloaded and unzipped
        if (effectRes.state == 4) {
            // The directory is the unzip root with the record's effectId appended, the same layout
            // that createUrl reads.
            File unzipResDirName = new File(FileModel.getInstance().getZyLiveWebAnimResUNZIPRoot() + String.valueOf(effectRes.effectId));
            if (unzipResDirName.exists() && unzipResDirName.isDirectory()) {
                //config
                File tempConfig = new File(unzipResDirName.getAbsolutePath(), "config.txt");
                if (tempConfig.isFile() && tempConfig.exists()) {
                    return tempConfig.getAbsolutePath();
                }
            }
        }
        return "";
    }

    /**
     * True when createUrl finds a playable file; because it goes through createUrl, asking about a
     * recorded but unready package also starts that package's download.
     */
    public static boolean isDownloaded(long giftEffectId) {
        if (!TextUtils.isNullOrEmpty(createUrl(giftEffectId, null))) {
            return true;
        }
        return false;
    }

    /**
     * A url that TextUtils.isNullOrEmpty treats as present is returned unchanged without any
     * lookup. Otherwise the package on disk decides, and the result is empty without any download
     * when the id is not positive or no AnimEffectPak record exists.
     */
    public static String createUrl(long giftEffectId, String url) {
        if (TextUtils.isNullOrEmpty(url)) {
            if (giftEffectId <= 0) {
                return "";
            }
            AnimEffectPak effectRes = AnimEffectPakDao.getInstance().getAnimEffectPak(giftEffectId);
            if (null == effectRes) {
                return "";
            }
            boolean isResourceExist = false;
            // state 4: resource downloaded and unzipped
            if (null != effectRes && effectRes.state == 4) {
                File unzipResDirName = new File(FileModel.getInstance().getZyLiveWebAnimResUNZIPRoot() + String.valueOf(effectRes.effectId));
                if (unzipResDirName.exists() && unzipResDirName.isDirectory()) {
                    isResourceExist = true;
                }
                if (isResourceExist) {
                    File tempIndexHtml = new File(unzipResDirName.getAbsolutePath(), "index.html");
                    File tempIndexSvga = new File(unzipResDirName.getAbsolutePath(), "index.svga");
                    // index.html is checked first, so a package holding both files resolves as a
                    // web page even for an SVGA effect.
                    if (tempIndexHtml.isFile() && tempIndexHtml.exists()) {
                        return "file://" + tempIndexHtml.getAbsolutePath();
                    } else if(tempIndexSvga.isFile() && tempIndexSvga.exists()) {
                        return tempIndexSvga.getAbsolutePath();
                    }
                }
            }
            // Reached when the state is not 4, the directory is missing, or neither index file
            // exists. The download is requested and the caller gets an empty string now, so a
            // later call must ask again.
            LiveAnimEffectPakResDownManager.getInstance().download(effectRes);
            return "";
        } else {
            return url;
        }
    }

    /**
     * Precedence example: svga id 7 with web id 3 gives SVGA; web id 3 alone gives H5; both 0 or
     * no resource gives IMAGE. lottiePackageId is never consulted.
     */
    public int getGiftResourceType() {
        if (liveGiftEffectResource != null && liveGiftEffectResource.getSvgaPackageId() > 0) {
            return PratyGiftResourceType.SVGA;
        } else if (liveGiftEffectResource != null && liveGiftEffectResource.getWebPackageId() > 0) {
            return PratyGiftResourceType.H5;
        } else {
            return PratyGiftResourceType.IMAGE;
        }
    }

    /**
     * Package id that matches the resource type, or 0 for IMAGE; the type checks guarantee a
     * non-null resource on both id branches.
     */
    public long getPackageId() {
        if (getGiftResourceType() == PratyGiftResourceType.SVGA) {
            return liveGiftEffectResource.getSvgaPackageId();
        } else if (getGiftResourceType() == PratyGiftResourceType.H5) {
            return liveGiftEffectResource.getWebPackageId();
        } else {
            return 0;
        }
    }

    /**
     * Null when there is no resource; otherwise the resource's image, which may itself be null.
     */
    @Nullable
    public String getImageUrl() {
        PartyGiftEffectResource effectResource = getLiveGiftEffectResource();
        return null == effectResource ? null : effectResource.getImage();
    }
}
