package com.braratix.dns.util.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.ASocket;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\0*\n\b\0\u0010\u0002 \u0001*\u00020\u00012\u00020\u00012\u00020\u0003J\u0013\u0010\u0004\u001a\u00028\0H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0004\u0010\u0005\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u0006"},
        d2 = {"Lcom/braratix/dns/util/sockets/Acceptable;", "Lcom/braratix/dns/util/sockets/ASocket;", "S", "Lkotlin/Any;", "accept", "(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "dns_release"}, k = 1, mv = {1, 1, 15}
)
public interface Acceptable<S extends ASocket> extends ASocket {

    @Nullable
    Object accept(@NotNull Continuation<? super S> continuation);

    @Metadata(
            bv = {1, 0, 3},
            d1 = {},
            d2 = {},
            k = 3,
            mv = {1, 4, 0}
    )
    public static final class DefaultImpls {
        public static <S extends ASocket> void dispose(@NotNull Acceptable<? extends S> $this) {
            BlockTracer2.enter(15984);
            ASocket.DefaultImpls.dispose($this);
            BlockTracer2.exit(15984);
        }
    }
}
