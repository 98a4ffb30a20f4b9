/*
 * Wraps one FloatViewOperation and has no post helper of its own.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.common.base.bean.FloatViewOperation

class FloatViewEvent(val operation: FloatViewOperation)
