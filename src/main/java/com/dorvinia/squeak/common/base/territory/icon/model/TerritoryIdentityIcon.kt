/*
 * Maps one row of the TerritoryDBIdentityIcon table, holding a user's identity icons for one
 * territory along with a version number. The companion constants name the columns and are reused
 * in the DAO's query string.
 */
package com.dorvinia.squeak.common.base.territory.icon.model

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

@Table("TerritoryDBIdentityIcon")
class TerritoryIdentityIcon {

	@Column(COLUMN_ID)
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	var rowId: Long = 0

	/**
	 * Starts at 0, so a newly created object has the lowest possible version.
	 */
	@Column(COLUMN_VERSION)
	var versionNumber: Long = 0

	@Column(COLUMN_USER_ID)
	var userId: String = ""

	@Column(COLUMN_TERRITORY)
	var territory: String = ""

	@Column(COLUMN_IDENTITY_ICONS)
	var identityIcons: String = ""

	/**
	 * The DAO never sets this field, so rows it inserts keep the empty default.
	 */
	@Column(COLUMN_EXTRA)
	var extra: String = ""

	/**
	 * The DAO's where clause uses these names, so they must match both the annotations and the
	 * stored table.
	 */
	companion object {
		const val COLUMN_ID = "id"
		const val COLUMN_USER_ID = "user_id"
		const val COLUMN_TERRITORY = "territory"
		const val COLUMN_IDENTITY_ICONS = "identity_icons"
		const val COLUMN_EXTRA = "extra"
		const val COLUMN_VERSION = "version"
	}
}
