package com.dorvinia.lizhifm.quasafen.conf

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see remote.QuasaFenSvcProxy): the
 * engine modules to start. Written from its callers, which start all of them.
 */
class QuasaFenModule private constructor(val all: Boolean) {

    class Builder {
        private var all = false

        fun all(): Builder {
            all = true
            return this
        }

        fun build(): QuasaFenModule = QuasaFenModule(all)
    }
}
