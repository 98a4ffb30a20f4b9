/*
 * Singleton entry point that turns each IM request into a scene and hands it to the inherited
 * create method, returning the SceneHelper typed to the expected response. Blacklist, user message
 * and token requests use dedicated scene classes; the party recommendation and three further
 * requests are built inline as a protobuf builder plus an anonymous packet that parses the reply.
 * Every inline reader stores the parsed message in pbResp and returns its rcode, or -1 when
 * parsing throws. The methods keep no state of their own beyond the single instance.
 */
package com.dorvinia.squeak.im.network;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.squeak.common.base.utils.network.ITGeneralNetScene;
import com.dorvinia.squeak.im.network.scene.ITAddBlackListScene;
import com.dorvinia.squeak.im.network.scene.ITGetBlackListScene;
import com.dorvinia.squeak.im.network.scene.ITRemoveBlackListScene;
import com.dorvinia.squeak.im.network.scene.ITRongYunTokenScene;
import com.dorvinia.squeak.im.network.scene.ITUserMessageScene;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class IMSceneWrapper extends BaseSceneWrapper {
  /**
   * The private constructor limits instances to the one held by IMSceneWrapperInstance.
   */
  private IMSceneWrapper() {
  }

  public static IMSceneWrapper getInstance() {
    return IMSceneWrapperInstance.INSTANCE;
  }

  /**
   * The holder class is loaded only on the first getInstance call, so the JVM creates INSTANCE
   * lazily and exactly once without explicit locking.
   */
  private static class IMSceneWrapperInstance {
    private static final IMSceneWrapper INSTANCE = new IMSceneWrapper();
  }

  /**
   * 添加黑名单
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseAddBlacklist> sendITRequestAddBlackListScene(
          long userId) {

    // Each of the five dedicated scenes receives just the argument given here; no head or builder
    // is assembled in this class for them.
    return create(new ITAddBlackListScene(userId));
  }

  /**
   * 移除黑名单
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> sendITRequestRemoveBlackListScene(
          long userId) {

    return create(new ITRemoveBlackListScene(userId));
  }

  /**
   * 获取黑名单
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseGetBlacklist> sendITRequestGetBlackListScene(
          String performanceId) {

    return create(new ITGetBlackListScene(performanceId));
  }

  /**
   * 获取rongyun的token
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseRongYunToken> sendITRequestRongYunTokenScene(
          boolean force) {
    return create(new ITRongYunTokenScene(force));
  }

  /**
   * 获取另一个用户的消息
   *
   * @param userId 用户id
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseUserMessage> sendITRequestUserMessageScene(
          long userId) {
    return create(new ITUserMessageScene(userId));
  }

  public SceneHelper<ZYPartyBusinessPtlbuf.ResponseRecommendPartyList> sendITRequestPartyRecommendMediaCardScene() {
    // The head is fetched from PbHeadHelper each time this method runs, so every call gets a fresh
    // builder and head.
    ZYPartyBusinessPtlbuf.RequestRecommendPartyList.Builder builder = ZYPartyBusinessPtlbuf.RequestRecommendPartyList.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setPerformanceId("");

    // The builder is passed in without calling build(), together with the op number and flag.
    return create(new ITGeneralNetScene<>(22294, true, builder,
            new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseRecommendPartyList>() {
              @Override
              public int read(byte[] bytes) {
                // A parse failure is logged through Ln.d and falls through to -1, so read returns
                // a code instead of throwing, and pbResp is not assigned by this call.
                try {
                  pbResp = ZYPartyBusinessPtlbuf.ResponseRecommendPartyList.parseFrom(bytes);
                  return pbResp.getRcode();
                } catch (Exception e) {
                  Ln.d(e);
                }
                return -1;
              }
            }));
  }

  /**
   * WeShine hot words, op 22023 (the next free op after the IM ops 22016-22022). Key and language
   * are sent when given; the emoji manager passes its stored hot-words MD5 as the language, which may be null
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseSearchHotWords> sendITRequestSearchHotWords(int pageIndex, String key, String lang) {
    ZYIMBusinessPtlbuf.RequestSearchHotWords.Builder builder = ZYIMBusinessPtlbuf.RequestSearchHotWords.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setPageIndex(pageIndex);
    // Protobuf builders throw NullPointerException on a null string, so a null key or lang is left
    // unset instead; for example page 2 with key null sends only head and pageIndex.
    if (key != null) {
      builder.setKey(key);
    }
    if (lang != null) {
      builder.setLang(lang);
    }
    return create(new ITGeneralNetScene<>(22023, true, builder,
            new ITServerPacket<ZYIMBusinessPtlbuf.ResponseSearchHotWords>() {
              @Override
              public int read(byte[] bytes) {
                try {
                  pbResp = ZYIMBusinessPtlbuf.ResponseSearchHotWords.parseFrom(bytes);
                  return pbResp.getRcode();
                } catch (Exception e) {
                  Ln.d(e);
                }
                return -1;
              }
            }));
  }

  /**
   * WeShine hot emoticons, op 22024, with the same paging, key and language as the hot words
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseHotEmoticons> sendITRequestHotEmoticons(int pageIndex, String key, String lang) {
    // Built exactly like the hot-words request apart from the message types and op 22024.
    ZYIMBusinessPtlbuf.RequestHotEmoticons.Builder builder = ZYIMBusinessPtlbuf.RequestHotEmoticons.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setPageIndex(pageIndex);
    if (key != null) {
      builder.setKey(key);
    }
    if (lang != null) {
      builder.setLang(lang);
    }
    return create(new ITGeneralNetScene<>(22024, true, builder,
            new ITServerPacket<ZYIMBusinessPtlbuf.ResponseHotEmoticons>() {
              @Override
              public int read(byte[] bytes) {
                try {
                  pbResp = ZYIMBusinessPtlbuf.ResponseHotEmoticons.parseFrom(bytes);
                  return pbResp.getRcode();
                } catch (Exception e) {
                  Ln.d(e);
                }
                return -1;
              }
            }));
  }

  /**
   * Whether the user may use WeShine emoticons, op 22025: rcode 0 means yes
   */
  public SceneHelper<ZYIMBusinessPtlbuf.ResponseIsUseWeShine> sendITRequestIsUseWeShine() {
    // Only the head is sent, so nothing varies between calls.
    ZYIMBusinessPtlbuf.RequestIsUseWeShine.Builder builder = ZYIMBusinessPtlbuf.RequestIsUseWeShine.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());

    return create(new ITGeneralNetScene<>(22025, true, builder,
            new ITServerPacket<ZYIMBusinessPtlbuf.ResponseIsUseWeShine>() {
              @Override
              public int read(byte[] bytes) {
                try {
                  pbResp = ZYIMBusinessPtlbuf.ResponseIsUseWeShine.parseFrom(bytes);
                  return pbResp.getRcode();
                } catch (Exception e) {
                  Ln.d(e);
                }
                return -1;
              }
            }));
  }
}
