package com.dorvinia.lizhifm.quasafen.remote

/**
 * Defaults of a task class, read by AbstractTaskWrapper's init: the HTTP host and path of the
 * short link and the op code of the request.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TaskProperty(val host: String = "", val path: String = "", val op: Int = -1)
