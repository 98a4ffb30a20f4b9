/*
 * Mutable box for one value, whose setValue returns this cast to the caller's chosen subtype so
 * calls can be chained.
 */
package com.dorvinia.squeak.base.guild;

/**
 * Desc: 封装底层变量持有者对象
 */
public class ValueHolder<T> {

    public T value;

    @SuppressWarnings({"unchecked", "unused"})
    public <R extends ValueHolder> R setValue(T value) {
        this.value = value;
        return (R) this;
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public ValueHolder() {
    }

}
