/*
 * Keeps one identity-icon row per territory and user id through the shared ZyLiteOrmHelper. An
 * update is a delete followed by an insert: deleteIdentityIconInfo finds the row through
 * queryIdentityIconInfo, removes it and returns it, so updateIdentityIconInfo can compare versions
 * before writing the row back. Exceptions are logged under TAG and turned into false or null
 * instead of being rethrown.
 */
package com.dorvinia.squeak.common.base.territory.icon.dao

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.database.territory_identity_icon.dao.interf.ITerritoryIdentityIconDao
import com.dorvinia.squeak.common.base.territory.icon.model.TerritoryIdentityIcon
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder

object TerritoryIdentityIconDao : ITerritoryIdentityIconDao {
	private const val TAG = "TERRITORY_TAG Dao:"

	private lateinit var dbHelper: ZyLiteOrmHelper

	/**
	 * The helper is fetched once, when the object is first accessed.
	 */
	init {
		dbHelper = ZyLiteOrmHelper.getInstance()
	}

	override fun updateIdentityIconInfo(
		territory: String,
		userId: String,
		identityIcons: String,
		version: Long
	): Boolean {

		// The old row is removed before the version check, so the pair never ends up with two
		// rows, but a failed insert below leaves it with none.
		var model = deleteIdentityIconInfo(territory, userId)
		if (null == model) {
			// A fresh model has no userId yet, so it is filled in at any version, 0 included.
			model = TerritoryIdentityIcon()
		}
		// Only a newer version overwrites the stored values; the row is re-inserted either way
		if (model.userId != userId || model.versionNumber < version) {
			// For example, if the stored version is 5 and the call passes 3, the version-5 icons
			// are kept and written back unchanged.
			model.userId = userId
			model.territory = territory
			model.identityIcons = identityIcons
			model.versionNumber = version
		}
		try {
			dbHelper.insert(model)
		} catch (e: Exception) {
			Logz.tag(TAG).e(e)
			return false
		}
		return true
	}

	override fun queryIdentityIconInfo(territory: String, userId: String): TerritoryIdentityIcon? {
		try {
			var modelList = dbHelper
				.query(
					QueryBuilder(TerritoryIdentityIcon::class.java).where(
						"${TerritoryIdentityIcon.COLUMN_USER_ID} = ? AND ${TerritoryIdentityIcon.COLUMN_TERRITORY} = ?",
						userId,
						territory
					)
				)
			if (modelList != null) {
				// Only the first match is returned, and any further rows for the same pair are
				// ignored.
				return if (modelList.isEmpty()) null else (modelList[0] as TerritoryIdentityIcon)
			}
		} catch (e: Exception) {
			Logz.tag(TAG).e(e)
		}
		return null
	}

	@Suppress("DuplicatedCode")
	override fun deleteIdentityIconInfo(territory: String, userId: String): TerritoryIdentityIcon? {
		try {
			// A null here can mean either no row or a query error that was logged inside
			// queryIdentityIconInfo.
			var model = queryIdentityIconInfo(territory, userId)
			if (model != null) {
				dbHelper.delete(model)
			}
			return model
		} catch (e: Exception) {
			Logz.tag(TAG).e(e)
		}
		return null
	}
}
