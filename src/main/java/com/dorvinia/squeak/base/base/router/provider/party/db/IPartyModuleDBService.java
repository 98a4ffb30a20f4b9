/*
 * Marker type for the party module's database service, adding nothing.
 */
package com.dorvinia.squeak.base.base.router.provider.party.db;

import com.dorvinia.squeak.base.base.router.provider.IBaseDBService;

public interface IPartyModuleDBService extends IBaseDBService {

}
