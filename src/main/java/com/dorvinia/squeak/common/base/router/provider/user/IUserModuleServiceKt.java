package com.dorvinia.squeak.common.base.router.provider.user;

import androidx.fragment.app.FragmentActivity;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\u0000f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\t\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u00012\u00020\u0002J3\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\n0\t2\u0006\u0010\u0004\u001a\u00020\u00032\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\b\u0002\u0010\b\u001a\u00020\u0007H&\u00a2\u0006\u0004\b\u000b\u0010\fJ\u00da\u0001\u0010%\u001a\u0004\u0018\u00010$2\u0006\u0010\u000e\u001a\u00020\r2\u0006\u0010\u0004\u001a\u00020\u00032\b\b\u0002\u0010\u000f\u001a\u00020\u00052\n\b\u0002\u0010\u0010\u001a\u0004\u0018\u00010\u00052\b\b\u0002\u0010\u0012\u001a\u00020\u00112\b\b\u0002\u0010\u0013\u001a\u00020\u00112\b\b\u0002\u0010\u0014\u001a\u00020\u00112\u0010\b\u0002\u0010\u0016\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00152\b\b\u0002\u0010\u0017\u001a\u00020\u00072\b\b\u0002\u0010\u0018\u001a\u00020\u00052\u0010\b\u0002\u0010\u001b\u001a\n\u0012\u0004\u0012\u00020\u001a\u0018\u00010\u00192\u0010\b\u0002\u0010\u001c\u001a\n\u0012\u0004\u0012\u00020\u001a\u0018\u00010\u00192'\b\u0002\u0010\"\u001a!\u0012\u0015\u0012\u0013\u0018\u00010\u001e\u00a2\u0006\f\b\u001f\u0012\b\b \u0012\u0004\b\b(!\u0012\u0004\u0012\u00020\u001a\u0018\u00010\u001d2\u0010\b\u0002\u0010#\u001a\n\u0012\u0004\u0012\u00020\u001a\u0018\u00010\u0019H&\u00a2\u0006\u0004\b%\u0010&\u00a8\u0006'", d2 = {"Lcom/dorvinia/squeak/common/base/router/provider/user/IUserModuleServiceKt;", "Lcom/dorvinia/squeak/base/base/router/provider/IBaseService;", "Lkotlin/Any;", "", "userId", "", "userMD5", "", "queryType", "Lkotlinx/coroutines/Deferred;", "Lcom/dorvinia/zhiya/protocol/ZYUserBusinessPtlbuf$ResponseUserInfo$Builder;", "requestUserInfo", "(JLjava/lang/String;I)Lkotlinx/coroutines/Deferred;", "Landroidx/fragment/app/FragmentActivity;", "activity", "guildId", "channelId", "", "isAudit", "isMute", "closeMicBySelf", "Ljava/util/ArrayList;", "permissions", "fromPage", "userName", "Lkotlin/Function0;", "", "onUserDelete", "onUserBlack", "Lkotlin/Function1;", "Lcom/dorvinia/squeak/common/base/utils/database/db/User;", "Lkotlin/ParameterName;", "name", "info", "onUserUpdateInfo", "onDismiss", "Lcom/dorvinia/squeak/common/base/view/dialog/BaseBottomSheetDialogFragment;", "showZYUserInfoCardDialog", "(Landroidx/fragment/app/FragmentActivity;JLjava/lang/String;Ljava/lang/String;ZZZLjava/util/ArrayList;ILjava/lang/String;Lkotlin/Function0;Lkotlin/Function0;Lkotlin/Function1;Lkotlin/Function0;)Lcom/dorvinia/squeak/common/base/view/dialog/BaseBottomSheetDialogFragment;", "common_zhiyaRelease"}, k = 1, mv = {1, 1, 15})
public interface IUserModuleServiceKt extends IBaseService {

    public static final class DefaultImpls {
        public static BaseBottomSheetDialogFragment showZYUserInfoCardDialog$default(IUserModuleServiceKt service, FragmentActivity activity, long userId, String guildId, String channelId, boolean isAudit, boolean isMute, boolean closeMicBySelf, ArrayList permissions, int fromPage, String userName, Function0 onUserDelete, Function0 onUserBlack, Function1 onUserUpdateInfo, Function0 onDismiss, int defaultMask, Object marker) {
            BlockTracer2.enter(59152);
            if (marker == null) {
                BaseBottomSheetDialogFragment showZYUserInfoCardDialog = service.showZYUserInfoCardDialog(activity, userId, (defaultMask & 4) != 0 ? "" : guildId, (defaultMask & 8) != 0 ? null : channelId, (defaultMask & 16) != 0 ? false : isAudit, (defaultMask & 32) != 0 ? false : isMute, (defaultMask & 64) != 0 ? false : closeMicBySelf, (defaultMask & 128) != 0 ? null : permissions, (defaultMask & 256) != 0 ? 99 : fromPage, (defaultMask & 512) != 0 ? "" : userName, (defaultMask & 1024) != 0 ? null : onUserDelete, (defaultMask & 2048) != 0 ? null : onUserBlack, (defaultMask & 4096) != 0 ? null : onUserUpdateInfo, (defaultMask & 8192) != 0 ? null : onDismiss);
                BlockTracer2.exit(59152);
                return showZYUserInfoCardDialog;
            }
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showZYUserInfoCardDialog");
            BlockTracer2.exit(59152);
            throw unsupportedOperationException;
        }

        public static Deferred requestUserInfo$default(IUserModuleServiceKt service, long userId, String userMD5, int queryType, int defaultMask, Object marker) {
            BlockTracer2.enter(59153);
            if (marker == null) {
                Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> requestUserInfo = service.requestUserInfo(userId, (defaultMask & 2) != 0 ? "" : userMD5, (defaultMask & 4) != 0 ? 0 : queryType);
                BlockTracer2.exit(59153);
                return requestUserInfo;
            }
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUserInfo");
            BlockTracer2.exit(59153);
            throw unsupportedOperationException;
        }
    }

    @NotNull
    Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> requestUserInfo(long userId, @Nullable String userMD5, int queryType);

    @Nullable
    BaseBottomSheetDialogFragment showZYUserInfoCardDialog(@NotNull FragmentActivity activity, long userId, @NotNull String guildId, @Nullable String channelId, boolean isAudit, boolean isMute, boolean closeMicBySelf, @Nullable ArrayList<String> permissions, int fromPage, @NotNull String userName, @Nullable Function0<Unit> onUserDelete, @Nullable Function0<Unit> onUserBlack, @Nullable Function1<? super User, Unit> onUserUpdateInfo, @Nullable Function0<Unit> onDismiss);
}
