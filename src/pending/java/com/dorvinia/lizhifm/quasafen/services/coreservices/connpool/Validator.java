package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.ByteWriteChannel;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J3\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u000b\u0010\f\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\r", d2 = {"Lcom/dorvinia/lizhifm/quasafen/services/coreservices/connpool/Validator;", "Lkotlin/Any;", "Lio/ktor/utils/io/ByteReadChannel;", "reader", "Lio/ktor/utils/io/ByteWriteChannel;", "writer", "Lcom/dorvinia/lizhifm/quasafen/services/coreservices/connpool/InAddress;", "inAddr", "", "timeout", "Lcom/dorvinia/lizhifm/quasafen/services/coreservices/connpool/ValidateRecvData;", "validate", "(Lio/ktor/utils/io/ByteReadChannel;Lio/ktor/utils/io/ByteWriteChannel;Lcom/dorvinia/lizhifm/quasafen/services/coreservices/connpool/InAddress;JLkotlin/coroutines/Continuation;)Ljava/lang/Object;", "base_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public interface Validator {
    @Nullable
    Object validate(@NotNull ByteReadChannel byteReadChannel, @NotNull ByteWriteChannel byteWriteChannel, @NotNull InAddress inAddress, long timeout, @NotNull Continuation<? super ValidateRecvData> continuation);
}
