package com.dorvinia.squeak.channel_diy.service

import com.dorvinia.squeak.common.base.router.provider.diy.IDIYService

/**
 * The DIY module's IDIYService, which ServiceLocator.DiyServiceHolder looks up; the contract has
 * no members yet.
 */
class DIYServiceImpl : IDIYService
