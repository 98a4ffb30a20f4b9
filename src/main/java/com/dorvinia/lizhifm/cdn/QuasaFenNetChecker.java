/*
 * Sends three protobuf requests to the server: the CDN host list, one resource by id, and a parse
 * of raw result data. Each reply comes back as an RxJava Observable. Every method takes the same
 * path. It fills a request builder with the common head from PBHelper plus any optional field, and
 * pairs it with an empty response builder in a PBRxTask. It then sets an op code, no auth and
 * priority 0, and observes with the shared timeout. Finally it maps the response builder that the
 * task filled to its built message. The methods share no state besides the timeout constant.
 */
package com.dorvinia.lizhifm.cdn;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.remote.PBRxTask;
import com.dorvinia.lizhifm.network.PBHelper;
import com.dorvinia.lizhifm.protocol.LZCommonPartPtlbuf;
import com.dorvinia.lizhifm.protocol.LZUserCommonPtlbuf;

import io.reactivex.Observable;

public class QuasaFenNetChecker {

    /**
     * Timeout handed to every observe call, 60 * 1000 = 60000, shared by all three requests.
     */
    private final static int DEFAULT_REQ_TIMEOUT = 60 * 1000;

    /**
     * Requests the CDN host list. A null or empty filter leaves the ip field unset, so the request
     * carries only the head. Only map is applied to the task's stream, so task errors reach the
     * subscriber unchanged.
     */
    public static Observable<LZUserCommonPtlbuf.ResponseCdnHostList> getCdnList(String filter) {
        BlockTracer2.enter(36948);
        LZUserCommonPtlbuf.RequestCdnHostList.Builder builder = LZUserCommonPtlbuf.RequestCdnHostList.newBuilder();
        LZUserCommonPtlbuf.ResponseCdnHostList.Builder builder1 = LZUserCommonPtlbuf.ResponseCdnHostList.newBuilder();
        builder.setHead(PBHelper.getPbHead());
        if (!TextUtils.isEmpty(filter)) {
            builder.setIp(filter);
        }
        PBRxTask<LZUserCommonPtlbuf.RequestCdnHostList.Builder, LZUserCommonPtlbuf.ResponseCdnHostList.Builder> task = new PBRxTask<>(builder, builder1);
        task.setOP(16);
        task.setNeedAuth(false);
        task.setPriority(0);
        // Builds the immutable message from the builder the task filled in, so subscribers receive
        // the message and never the builder.
        Observable<LZUserCommonPtlbuf.ResponseCdnHostList> observable = task.observe(DEFAULT_REQ_TIMEOUT).map(result -> {
            BlockTracer2.enter(36954);
            LZUserCommonPtlbuf.ResponseCdnHostList response = result.build();
            BlockTracer2.exit(36954);
            return response;
        });
        BlockTracer2.exit(36948);
        return observable;
    }

    /**
     * Fetches one resource, with the same rule as the filter above: a null or empty id is simply
     * not sent.
     */
    public static Observable<LZUserCommonPtlbuf.ResponseResource> getResource(String id) {
        BlockTracer2.enter(36951);
        LZUserCommonPtlbuf.RequestResource.Builder builder = LZUserCommonPtlbuf.RequestResource.newBuilder();
        LZUserCommonPtlbuf.ResponseResource.Builder builder1 = LZUserCommonPtlbuf.ResponseResource.newBuilder();
        builder.setHead(PBHelper.getPbHead());
        if (!TextUtils.isEmpty(id)) {
            builder.setId(id);
        }
        PBRxTask<LZUserCommonPtlbuf.RequestResource.Builder, LZUserCommonPtlbuf.ResponseResource.Builder> task = new PBRxTask<>(builder, builder1);
        task.setOP(6);
        task.setNeedAuth(false);
        task.setPriority(0);
        Observable<LZUserCommonPtlbuf.ResponseResource> observable = task.observe(DEFAULT_REQ_TIMEOUT).map(result -> {
            BlockTracer2.enter(36952);
            LZUserCommonPtlbuf.ResponseResource response = result.build();
            BlockTracer2.exit(36952);
            return response;
        });
        BlockTracer2.exit(36951);
        return observable;
    }

    /**
     * Asks the server to parse raw result bytes. The type travels inside the ext id, so a
     * resultType of 2 is sent as "2@cdnDNSResultType". A null rawData leaves that field unset
     * instead of reaching the protobuf setter.
     */
    public static Observable<LZCommonPartPtlbuf.ResponseResultParse> getResultParse(int resultType, ByteString rawData) {
        BlockTracer2.enter(36950);
        LZCommonPartPtlbuf.RequestResultParse.Builder builder = LZCommonPartPtlbuf.RequestResultParse.newBuilder();
        LZCommonPartPtlbuf.ResponseResultParse.Builder builder1 = LZCommonPartPtlbuf.ResponseResultParse.newBuilder();
        builder.setHead(PBHelper.getPbHead());
        builder.setExId(resultType + "@cdnDNSResultType");
        if (rawData != null) {
            builder.setRawData(rawData);
        }
        PBRxTask<LZCommonPartPtlbuf.RequestResultParse.Builder, LZCommonPartPtlbuf.ResponseResultParse.Builder> task = new PBRxTask<>(builder, builder1);
        task.setOP(768);
        task.setNeedAuth(false);
        task.setPriority(0);
        Observable<LZCommonPartPtlbuf.ResponseResultParse> observable = task.observe(DEFAULT_REQ_TIMEOUT).map(result -> {
            BlockTracer2.enter(36953);
            LZCommonPartPtlbuf.ResponseResultParse response = result.build();
            BlockTracer2.exit(36953);
            return response;
        });
        BlockTracer2.exit(36950);
        return observable;
    }

}
