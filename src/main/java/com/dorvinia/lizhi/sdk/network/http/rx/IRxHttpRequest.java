package com.dorvinia.lizhi.sdk.network.http.rx;

import com.dorvinia.lizhi.sdk.network.http.HttpRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b&\u0018\0*\u0004\b\0\u0010\u0001B\u0007\u00a2\u0006\u0004\b\b\u0010\tJ+\u0010\u0003\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H&\u00a2\u0006\u0004\b\u0003\u0010\u0007\u00a8\u0006\n", d2 = {"Lcom/dorvinia/lizhi/sdk/network/http/rx/IRxHttpRequest;", "T", "Lcom/dorvinia/lizhi/sdk/network/http/HttpRequest;", "request", "Ljava/lang/reflect/Type;", "returnType", "Lio/reactivex/Observable;", "(Lcom/dorvinia/lizhi/sdk/network/http/HttpRequest;Ljava/lang/reflect/Type;)Lio/reactivex/Observable;", "<init>", "()V", "http_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public abstract class IRxHttpRequest<T> {
    @Nullable
    public abstract Observable<T> request(@Nullable HttpRequest request, @Nullable Type returnType);
}
