/*
 * Supplies a fresh ArgbEvaluator on each call, usable as a lazy initializer.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import android.animation.ArgbEvaluator

internal object ArgbEvaluatorInit : () -> ArgbEvaluator {
    override fun invoke(): ArgbEvaluator = ArgbEvaluator()
}
