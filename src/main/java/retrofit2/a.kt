@file:JvmName("a")

package retrofit2

/**
 * Resolves the target class from the reified type argument, so callers write a<Foo>(source).
 */
private inline fun <reified T> a(source: o): T {
    return source.g(T::class.java)
}
