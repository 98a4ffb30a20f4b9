@file:JvmName("KotlinExtensions")

package retrofit2

/**
 * Resolves the target class from the reified type argument, so callers write create<Foo>(retrofit).
 */
private inline fun <reified T> create(retrofit: Retrofit): T {
    return retrofit.create(T::class.java)
}
