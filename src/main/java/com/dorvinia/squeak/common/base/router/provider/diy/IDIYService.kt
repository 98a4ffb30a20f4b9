package com.dorvinia.squeak.common.base.router.provider.diy

import com.dorvinia.squeak.base.base.router.provider.IBaseService

/**
 * Router service contract of the DIY module. ServiceLocator.DiyServiceHolder looks it up; no
 * caller uses a member of it yet.
 */
interface IDIYService : IBaseService
