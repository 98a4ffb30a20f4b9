package com.zentezo.component.share.lzsharebase.interfaces;

import android.content.Context;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0000\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\bf\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H&¢\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H&¢\u0006\u0004\b\u0006\u0010\u0007J\u0019\u0010\u000b\u001a\u00020\n2\b\u0010\t\u001a\u0004\u0018\u00010\bH&¢\u0006\u0004\b\u000b\u0010\fJ\u0019\u0010\r\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\bH&¢\u0006\u0004\b\r\u0010\u000eJ\u0019\u0010\u000f\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\bH&¢\u0006\u0004\b\u000f\u0010\u000eJ#\u0010\u0012\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0010H&¢\u0006\u0004\b\u0012\u0010\u0013J!\u0010\u0017\u001a\u00020\u00162\b\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0015\u001a\u00020\u0014H&¢\u0006\u0004\b\u0017\u0010\u0018J-\u0010\u001b\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b\u001b\u0010\u001cJ-\u0010\u001d\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b\u001d\u0010\u001cJ-\u0010\u001e\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b\u001e\u0010\u001cJ-\u0010\u001f\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b\u001f\u0010\u001cJ-\u0010 \u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b \u0010\u001cJ-\u0010!\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b!\u0010\u001cJ-\u0010\"\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b\"\u0010\u001cJ-\u0010#\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u00102\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H&¢\u0006\u0004\b#\u0010\u001c¨\u0006$"}, d2 = {"Lcom/zentezo/component/share/lzsharebase/interfaces/IPlatform;", "Lkotlin/Any;", "", "destroy", "()Z", "", "getPlatformType", "()I", "Landroid/content/Context;", "context", "", "getSdkVersion", "(Landroid/content/Context;)Ljava/lang/String;", "isAppInstalled", "(Landroid/content/Context;)Z", "openApp", "", "any", "openMiniProgram", "(Landroid/content/Context;Ljava/lang/Object;)Z", "Lcom/zentezo/component/share/lzsharebase/interfaces/OnOpenLaunchAppListener;", "onOpenLaunchAppListener", "", "setOpenLaunchApp", "(Landroid/content/Context;Lcom/zentezo/component/share/lzsharebase/interfaces/OnOpenLaunchAppListener;)V", "Lcom/zentezo/component/share/lzsharebase/interfaces/OnShareCallback;", "onShareCallback", "shareApp", "(Landroid/content/Context;Ljava/lang/Object;Lcom/zentezo/component/share/lzsharebase/interfaces/OnShareCallback;)Z", "shareImage", "shareMiniProgram", "shareMusic", "shareMusicVideo", "shareText", "shareVideo", "shareWeb", "sharesdk_bridge_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public interface IPlatform {
    boolean destroy();

    int getPlatformType();

    @NotNull
    String getSdkVersion(@Nullable Context context);

    boolean isAppInstalled(@Nullable Context context);

    boolean openApp(@Nullable Context context);

    boolean openMiniProgram(@Nullable Context context, @Nullable Object any);

    void setOpenLaunchApp(@Nullable Context context, @NotNull OnOpenLaunchAppListener onOpenLaunchAppListener);

    boolean shareApp(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareImage(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareMiniProgram(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareMusic(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareMusicVideo(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareText(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareVideo(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);

    boolean shareWeb(@Nullable Context context, @Nullable Object any, @Nullable OnShareCallback onShareCallback);
}
