package com.dorvinia.lizhi.sdk.network.http.rx;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.sdk.http.rx.RxThreadTransformer;

import io.reactivex.Scheduler;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u00c6\u0002\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u0019\u0010\u0003\u001a\b\u0012\u0004\u0012\u00028\u00000\u0002\"\u0004\b\0\u0010\u0001\u00a2\u0006\u0004\b\u0003\u0010\u0004J-\u0010\u0003\u001a\b\u0012\u0004\u0012\u00028\u00000\u0002\"\u0004\b\0\u0010\u00012\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\u0007\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0004\b\u0003\u0010\b\u00a8\u0006\u000b", d2 = {"Lcom/dorvinia/lizhi/sdk/network/http/rx/RxThreadComposeUtil;", "T", "Lcom/dorvinia/lizhi/sdk/network/http/rx/RxThreadTransformer;", "applySchedulers", "()Lcom/dorvinia/lizhi/sdk/network/http/rx/RxThreadTransformer;", "Lio/reactivex/Scheduler;", "subscribeOnScheduler", "observeOnScheduler", "(Lio/reactivex/Scheduler;Lio/reactivex/Scheduler;)Lcom/dorvinia/lizhi/sdk/network/http/rx/RxThreadTransformer;", "<init>", "()V", "http_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class RxThreadComposeUtil {
    public static final RxThreadComposeUtil INSTANCE = new RxThreadComposeUtil();

    private RxThreadComposeUtil() {
    }

    @NotNull
    public final <T> RxThreadTransformer<T> applySchedulers() {
        BlockTracer2.start(34300);
        RxThreadTransformer<T> rxThreadTransformer = new RxThreadTransformer<>();
        BlockTracer2.end(34300);
        return rxThreadTransformer;
    }

    @NotNull
    public final <T> RxThreadTransformer<T> applySchedulers(@Nullable Scheduler subscribeOnScheduler, @Nullable Scheduler observeOnScheduler) {
        BlockTracer2.start(34301);
        RxThreadTransformer<T> rxThreadTransformer = new RxThreadTransformer<>(subscribeOnScheduler, observeOnScheduler);
        BlockTracer2.end(34301);
        return rxThreadTransformer;
    }
}
