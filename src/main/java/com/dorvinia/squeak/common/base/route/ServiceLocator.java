/*
 * Fetches module service implementations from the component Router and keeps them in constants
 * that other modules read. Each nested annotation type is a holder whose fields are implicitly
 * public static final. Its lookups therefore run once, in field order, when one of its fields is
 * first read, and the values are kept from then on. Every lookup calls the static getService2, and
 * that call first initializes ServiceLocator, so reading any holder also runs the lookups in
 * ServiceLocator's own static fields. Several holders fetch the same interface separately and can
 * disagree if a module registers its service between their first reads.
 */
package com.dorvinia.squeak.common.base.route;

import com.luojilab.component.componentlib.router.Router;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.router.provider.analysis.IAnasisModuleService;
import com.dorvinia.squeak.common.base.router.provider.channel.IChannelModuleService;
import com.dorvinia.squeak.common.base.router.provider.diy.IDIYService;
import com.dorvinia.squeak.common.base.router.provider.forum.IForumService;
import com.dorvinia.squeak.common.base.router.provider.guild.IGuildService;
import com.dorvinia.squeak.common.base.router.provider.host.IHomeService;
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService;
import com.dorvinia.squeak.common.base.router.provider.host.ILzAppMgrService;
import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleServiceKt;
import com.dorvinia.squeak.common.base.router.provider.im.IIMSceneService;
import com.dorvinia.squeak.common.base.router.provider.im.IRYMessageUtilService;
import com.dorvinia.squeak.common.base.router.provider.login_zhiya.ILoginZhiyaService;
import com.dorvinia.squeak.common.base.router.provider.message.IMessageService;
import com.dorvinia.squeak.common.base.router.provider.pay.IPayModuleService;
import com.dorvinia.squeak.common.base.router.provider.share.IShareModuleService;
import com.dorvinia.squeak.common.base.router.provider.user.IFriendListService;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleService;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleServiceKt;
import com.dorvinia.squeak.common.base.router.provider.user.IUserSceneService;
import com.dorvinia.squeak.common.base.router.provider.zy_floatwindow.IZYFloatWindowService;
import com.dorvinia.squeak.common.base.router.provider.zy_wallet.IZYWalletService;

public class ServiceLocator {

  /**
   * 按接口的简单类名从 Router 获取服务，clazz 为 null 时返回 null
   *
   * @param clazz 服务接口
   * @param <T>   服务类型
   * @return 服务实例
   */
  private static <T extends IBaseService> T getService2(Class<T> clazz) {
    // Returns before touching Router, so a null class yields null rather than an exception.
    if (clazz == null) {
      return null;
    }
    // The key is only the simple name, so interfaces with the same simple name in different
    // packages share one entry. The cast is unchecked and erases to IBaseService, so an entry of
    // another IBaseService type fails with ClassCastException only where the caller assigns it to
    // the specific interface.
    return (T) Router.getInstance().getService(clazz.getSimpleName());
  }

  /**
   * 支持子模块获取IHostModuleService服务
   */
  public @interface HostServiceHolder {
    /**
     * Three independent lookups; any one of these fields can be null while the others are set.
     */
    IHostModuleService hostModuleService = getService2(IHostModuleService.class);
    ILzAppMgrService lzAppMgrService = getService2(ILzAppMgrService.class);
    IHomeService homeService = getService2(IHomeService.class);
  }

  /**
   * IHostModuleService under the names some callers read: HostService.hostModuleService and
   * HostService.service.
   */
  public @interface HostService {
    /**
     * Looked up again rather than shared with HostServiceHolder, so the two can differ if the host
     * module registers between their first reads.
     */
    IHostModuleService hostModuleService = getService2(IHostModuleService.class);
    /**
     * Copies the previous field, so both names hold the same instance; field order guarantees
     * hostModuleService is set first.
     */
    IHostModuleService service = hostModuleService;
  }

  /**
   * 支持子模块获取IUserModuleService服务
   */
  public @interface UserServiceHolder {
    IUserModuleService userModuleService = getService2(IUserModuleService.class);
    IUserModuleServiceKt userModuleServiceKt = getService2(IUserModuleServiceKt.class);
    IUserSceneService userSceneService = getService2(IUserSceneService.class);
    IFriendListService friendListService = getService2(IFriendListService.class);
    /**
     * USER_SCENE_SERVICE and userService alias the fields above. userService here is the Kt module
     * service, whereas ServiceLocator.userService is the scene service.
     */
    IUserSceneService USER_SCENE_SERVICE = userSceneService;
    IUserModuleServiceKt userService = userModuleServiceKt;
  }

  public @interface UserModule {
    /**
     * A separate lookup from UserServiceHolder and from ServiceLocator.userModuleService, without
     * the Kt and friend-list services.
     */
    IUserModuleService userModuleService = getService2(IUserModuleService.class);
    IUserSceneService userSceneService = getService2(IUserSceneService.class);
  }

  /**
   * 支持子模块获取IM相关服务
   */
  public @interface ImServiceHolder {
    IIMModuleServiceKt imModuleService = getService2(IIMModuleServiceKt.class);
    IRYMessageUtilService imMessageUtilService = getService2(IRYMessageUtilService.class);
    IIMSceneService imSceneService = getService2(IIMSceneService.class);
    /**
     * Alias of imSceneService in this holder; ServiceLocator.imService fetches the same interface
     * again on its own.
     */
    IIMSceneService IM_SCENE_SERVICE = imSceneService;
  }

  /**
   * 支持子模块获取IPayModuleService服务
   */
  public @interface PayServiceHolder {
    IPayModuleService payModuleService = getService2(IPayModuleService.class);
  }

  /**
   * 支持子模块获取IAnasisModuleService服务
   */
  public @interface AnalysisServiceHolder {
    IAnasisModuleService analysisModuleService = getService2(IAnasisModuleService.class);
  }

  /**
   * 支持子模块获取IShareModuleService服务
   */
  public @interface ShareServiceHolder {
    IShareModuleService shareModuleService = getService2(IShareModuleService.class);
  }

  /**
   * 支持子模块获取ILoginZhiyaService服务
   */
  public @interface LoginZhiyaServiceHolder {
    ILoginZhiyaService loginZhiyaService = getService2(ILoginZhiyaService.class);
    /**
     * Same instance as loginZhiyaService, under the shorter name.
     */
    ILoginZhiyaService loginService = loginZhiyaService;
  }

  /**
   * 支持子模块获取IChannelModuleService服务
   */
  public @interface ChannelServiceHolder {

    IChannelModuleService channelModuleService = getService2(IChannelModuleService.class);
  }

  public @interface ChannelModule {
    /**
     * ChannelModule.service and Modules.channelService each run their own IChannelModuleService
     * lookup, independent of ChannelServiceHolder and of ServiceLocator.channelModuleService.
     */
    IChannelModuleService service = getService2(IChannelModuleService.class);
  }

  public @interface Modules {
    IChannelModuleService channelService = getService2(IChannelModuleService.class);
  }

  /**
   * 支持子模块获取IZYFloatWindowService服务
   */
  public @interface FloatWindowServiceHolder {

    IZYFloatWindowService floatWindowService = getService2(IZYFloatWindowService.class);
  }

  /**
   * 支持子模块获取IGuildService服务
   */
  public @interface GuildServiceHolder {

    IGuildService guildService = getService2(IGuildService.class);
  }

  public @interface Guild {
    /**
     * Guild and GuildModule repeat the IGuildService lookup of GuildServiceHolder under different
     * holder and field names.
     */
    IGuildService guildService = getService2(IGuildService.class);
  }

  public @interface GuildModule {
    IGuildService service = getService2(IGuildService.class);
  }

  /**
   * 支持子模块获取消息服务
   */
  public @interface MessageServiceHolder {

    IMessageService messageService = getService2(IMessageService.class);
  }

  /**
   * 支持子模块获取论坛服务
   */
  public @interface ForumServiceHolder {

    IForumService forumService = getService2(IForumService.class);
  }

  public @interface ForumModule {
    /**
     * A second, independent IForumService lookup alongside ForumServiceHolder.
     */
    IForumService forumService = getService2(IForumService.class);
  }

  /**
   * 支持子模块获取钱包服务
   */
  public @interface WalletServiceHolder {

    IZYWalletService walletService = getService2(IZYWalletService.class);
  }

  public @interface WalletService {
    /**
     * Another independent IZYWalletService lookup; WalletServiceHolder and
     * ServiceLocator.walletService each hold their own.
     */
    IZYWalletService walletService = getService2(IZYWalletService.class);
  }

  /**
   * 支持子模块获取IDIYService服务
   */
  public @interface DiyServiceHolder {
    IDIYService diyService = getService2(IDIYService.class);
  }

  /**
   * The services some callers read straight from ServiceLocator. Like the holders' constants they
   * are looked up once, when ServiceLocator is first used, and are null for a module that had not
   * registered its service by then.
   */
  public static final IHostModuleService hostModuleService = getService2(IHostModuleService.class);
  /**
   * hostService holds the ILzAppMgrService, not IHostModuleService, which is in hostModuleService
   * above.
   */
  public static final ILzAppMgrService hostService = getService2(ILzAppMgrService.class);
  public static final IUserModuleService userModuleService = getService2(IUserModuleService.class);
  public static final IUserModuleServiceKt userModuleServiceKt = getService2(IUserModuleServiceKt.class);
  public static final IUserSceneService userSceneService = getService2(IUserSceneService.class);
  /**
   * Static initializers run in textual order, so userSceneService is set before this alias copies
   * it; here userService is the scene service.
   */
  public static final IUserSceneService userService = userSceneService;
  public static final IIMSceneService imService = getService2(IIMSceneService.class);
  public static final IChannelModuleService channelModuleService = getService2(IChannelModuleService.class);
  public static final IGuildService guildService = getService2(IGuildService.class);
  public static final IMessageService messageService = getService2(IMessageService.class);
  public static final IShareModuleService shareModuleService = getService2(IShareModuleService.class);
  public static final ILoginZhiyaService loginZhiyaService = getService2(ILoginZhiyaService.class);
  public static final IZYWalletService walletService = getService2(IZYWalletService.class);
}
