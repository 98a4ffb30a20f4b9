package com.braratix.dns.util.udp;

import java.io.IOException;
import java.util.List;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspend resolver: the records are delivered through the continuation.
@Metadata(
    bv = {1, 0, 3},
    k = 1,
    d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\0 \n2\u00020\u0001:\u0001\nJ)\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\b\u0010\t\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000b",
    d2 = {"Lcom/braratix/dns/util/udp/IResolver;", "Lkotlin/Any;", "Lcom/braratix/dns/util/udp/Domain;", "domain", "", "ipv6", "", "Lcom/braratix/dns/util/udp/Record;", "resolve", "(Lcom/braratix/dns/util/udp/Domain;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", "Companion", "dns_release"},
    mv = {1, 1, 15},
    pn = "",
    xi = 0,
    xs = ""
)
public interface IResolver {
    int DNS_DEFAULT_TIMEOUT = 10000;
    Companion COMPANION = Companion.INSTANCE;

    @Nullable
    Object resolve(@NotNull Domain domain, boolean ipv6, @NotNull
                   Continuation<? super List<Record>> continuation) throws IOException;

    @Metadata(
            bv = {1, 0, 3},
            k = 1,
            d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0005\b\u0086\u0003\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005R\u0016\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006",
            d2 = {"Lcom/braratix/dns/util/udp/IResolver$Companion;", "", "DNS_DEFAULT_TIMEOUT", "I", "<init>", "()V", "dns_release"},
            mv = {1, 1, 15},
            pn = "",
            xi = 0,
            xs = ""
    )
    public static final class Companion {
        public static final int DNS_DEFAULT_TIMEOUT = 10000; // 10s(10, 000 ms)
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
