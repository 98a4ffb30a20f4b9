/*
 * Holds display settings for a notification, read from an optional JSON string.
 */
package com.dorvinia.squeak.common.base.utils.notification

import org.json.JSONObject

class NotificationStyle(
	var background: String = "",
	var thumbnail: String = "",
	var titleColor: String = "",
	var contentColor: String = ""
) {
	companion object {
		/**
		 * Each key is copied only when present, so absent keys stay empty strings; e.g.
		 * {"titleColor":"#fff"} sets only titleColor.
		 */
		fun parse(rawText: String?): NotificationStyle {
			val style = NotificationStyle()
			if (rawText.isNullOrEmpty()) {
				return style
			}
			try {
				val json = JSONObject(rawText)
				if (json.has("background")) {
					style.background = json.getString("background")
				}
				if (json.has("thumbnail")) {
					style.thumbnail = json.getString("thumbnail")
				}
				if (json.has("titleColor")) {
					style.titleColor = json.getString("titleColor")
				}
				if (json.has("contentColor")) {
					style.contentColor = json.getString("contentColor")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			return style
		}
	}
}
