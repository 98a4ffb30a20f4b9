/*
 * Looks up module service implementations from the component router and exposes them as static
 * constants grouped by feature. The lookup key is the interface's simple name. Each group is a
 * nested annotation type whose fields are implicitly public static final. A group's lookups run
 * when that group is first initialized, and the result is then fixed for the life of the class. A
 * service registered with the router after that moment is never picked up.
 */
package com.dorvinia.squeak.common.base.router;

import com.luojilab.component.componentlib.router.Router;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.router.provider.channel.IChannelModuleService;
import com.dorvinia.squeak.common.base.router.provider.forum.IForumService;
import com.dorvinia.squeak.common.base.router.provider.guild.IGuildService;
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService;
import com.dorvinia.squeak.common.base.router.provider.host.ILzAppMgrService;
import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleService;
import com.dorvinia.squeak.common.base.router.provider.im.IIMSceneService;
import com.dorvinia.squeak.common.base.router.provider.im.IRYMessageUtilService;
import com.dorvinia.squeak.common.base.router.provider.live.ILiveEngineService;
import com.dorvinia.squeak.common.base.router.provider.live.ILiveModuleService;
import com.dorvinia.squeak.common.base.router.provider.live.ILivePlayerService;
import com.dorvinia.squeak.common.base.router.provider.message.IMessageService;
import com.dorvinia.squeak.common.base.router.provider.pair.IPairSceneService;
import com.dorvinia.squeak.common.base.router.provider.pair.IPairService;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerService;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerSpectrumControllerService;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerStateControllerService;
import com.dorvinia.squeak.common.base.router.provider.record.IModuleService;
import com.dorvinia.squeak.common.base.router.provider.record.IRecordManagerService;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleService;
import com.dorvinia.squeak.common.base.router.provider.user.IUserSceneService;
import com.dorvinia.squeak.common.base.router.provider.zy_wallet.IZYWalletService;

public class ModuleServiceUtil {

    /**
     * A null class yields null. Otherwise the service is found by simple name only, so two
     * interfaces with the same simple name in different packages share one key. The cast is
     * unchecked: a registration of the wrong type surfaces as a ClassCastException where the field
     * is assigned, during that group's initialization.
     */
    private static <T extends IBaseService> T getModuleService(Class<T> serviceClass) {
        if (serviceClass == null) {
            return null;
        }
        return (T) Router.getInstance()
                .getService(serviceClass.getSimpleName());
    }

    /**
     * The annotation types serve only as constant holders. Each holder is initialized on first
     * use, so reading one does not trigger lookups for the others.
     */
    public @interface HostService {
        public static final IHostModuleService module = getModuleService(IHostModuleService.class);
        public static final ILzAppMgrService LzAppMgr = getModuleService(ILzAppMgrService.class);
    }

    /**
     * This IModuleService comes from the record package and is looked up under the key
     * "IModuleService".
     */
    public @interface RecordService {
        public static final IRecordManagerService recordManager = getModuleService(IRecordManagerService.class);
        public static final IModuleService module = getModuleService(IModuleService.class);
    }

    public @interface UserService {
        public static final IUserModuleService module = getModuleService(IUserModuleService.class);
        public static final IUserSceneService scene = getModuleService(IUserSceneService.class);
    }

    /**
     * Using any of these three fields runs all three player lookups together.
     */
    public @interface PlayerService {
        public static final IPlayerService player = getModuleService(IPlayerService.class);
        public static final IPlayerStateControllerService playerStateController = getModuleService(IPlayerStateControllerService.class);
        public static final IPlayerSpectrumControllerService playerSpectrumController = getModuleService(IPlayerSpectrumControllerService.class);
    }

    /**
     * Using any of these three fields runs all three IM lookups together.
     */
    public @interface IMService {
        public static final IRYMessageUtilService ryMessageUtil = getModuleService(IRYMessageUtilService.class);
        public static final IIMModuleService module = getModuleService(IIMModuleService.class);
        public static final IIMSceneService scene = getModuleService(IIMSceneService.class);
    }

    public @interface PairService {
        public static final IPairService module = getModuleService(IPairService.class);
        public static final IPairSceneService scene = getModuleService(IPairSceneService.class);
    }

    /**
     * Using any of these three fields runs all three live lookups together.
     */
    public @interface LiveService {
        public static final ILiveModuleService module = getModuleService(ILiveModuleService.class);
        public static final ILiveEngineService engine = getModuleService(ILiveEngineService.class);
        public static final ILivePlayerService livePlayer = getModuleService(ILivePlayerService.class);
    }

    public @interface ChannelService {
        public static final IChannelModuleService module = getModuleService(IChannelModuleService.class);
    }

    /**
     * The message service is exposed under the text channel group and field name.
     */
    public @interface TextChannelService {
        public static final IMessageService textChannelModule = getModuleService(IMessageService.class);
    }

    public @interface ForumChannelService {
        public static final IForumService forumChannelModule = getModuleService(IForumService.class);
    }

    /**
     * This holder and the wallet holder below each wrap a single service, so the lookup runs only
     * when that field is first read.
     */
    public @interface GuildServiceHolder {
        public static final IGuildService guildService = getModuleService(IGuildService.class);
    }

    public @interface WalletServiceHolder {
        public static final IZYWalletService walletService = getModuleService(IZYWalletService.class);
    }
}
