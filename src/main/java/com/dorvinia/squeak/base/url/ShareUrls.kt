/*
 * Builds the base URLs used for share and invite links from the current server environment.
 * outsideShareUrl, newShareUrl and getBaseUrl follow one three-way rule: DOCKER4 goes to the
 * web-test static pages, PREALPHA goes to staging, and anything else goes to production. None of
 * those three checks IS_DEBUG. inviteBaseUrl instead maps four environments to portal hosts, and
 * only in debug builds. staticUrl is the one value changed at runtime, through setStaticUrl, and
 * it feeds getStaticUrl and the DOCKER4 case of inviteBaseUrl.
 */
package com.dorvinia.squeak.base.url

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.squeak.base.base.net.ServerEnv

class ShareUrls {
    /**
     * The companion is named helper, so Java code reaches these members through ShareUrls.helper.
     */
    companion object helper {
        private const val outsideShareUrlDebug = "http://web-test.example/static/outside_share/outside_share.html#/ps"
        private const val newShareUrlDebug = "http://web-test.example/static/new-share/new_share.html#/"
        private const val staticBaseDebugUrl = "http://web-test.example/static/"
        private const val preBaseUrl = "https://staging.example/"
        private const val prodBaseUrl = "https://app.example/"
        private const val inviteUrl = "https://app.example/invite/"
        private const val outsidePsUrl = "https://app.example/ps/"
        private const val invitePreUrl = "https://staging.example/invite/"
        private const val outsidePsPreUrl = "https://staging.example/ps/"

        /**
         * These portal hosts carry no trailing slash, unlike the base URLs above, which end in /.
         */
        private var preHost = "http://portal-staging.example"
        private var officeHost = "http://portal-dev.example"
        private var prodHost = "https://www.app.example"

        private var staticUrl = "http://web-test.example/static"

        /**
         * Stores the value as given; every later read of getStaticUrl, and the DOCKER4 branch of
         * inviteBaseUrl, sees it.
         */
        fun setStaticUrl(url: String) {
            staticUrl = url
        }

        /** The staging portal host; a link under it is an in-site (invite) link. */
        fun getPreHost(): String = preHost

        /** The static pages host; a link under it is an in-site (shared post) link. */
        fun getStaticUrl(): String = staticUrl

        /**
         * Calls getServer() again for each comparison. For example, DOCKER4 yields the web-test
         * outside_share page, and PREALPHA yields the staging /ps/ path.
         */
        val outsideShareUrl: String
            get() {
                BlockTracer2.enter(56765)
                val url: String
                url = if (ServerEnv.getServer() == ServerEnv.DOCKER4.name) {
                    outsideShareUrlDebug
                } else {
                    if (ServerEnv.getServer() == ServerEnv.PREALPHA.name) {
                        outsidePsPreUrl
                    } else {
                        outsidePsUrl
                    }
                }
                BlockTracer2.exit(56765)
                return url
            }

        /**
         * Outside DOCKER4 this returns an invite path, so new shares in staging and production
         * point under /invite/.
         */
        val newShareUrl: String
            get() {
                BlockTracer2.enter(56764)
                val url: String
                url = if (ServerEnv.getServer() == ServerEnv.DOCKER4.name) {
                    newShareUrlDebug
                } else {
                    if (ServerEnv.getServer() == ServerEnv.PREALPHA.name) {
                        invitePreUrl
                    } else {
                        inviteUrl
                    }
                }
                BlockTracer2.exit(56764)
                return url
            }

        /**
         * Only the DOCKER4 result ends in static/; staging and production give their site root
         * with a trailing slash.
         */
        fun getBaseUrl(): String {
                BlockTracer2.enter(56767)
                val url = if (ServerEnv.getServer() == ServerEnv.DOCKER4.name) {
                    staticBaseDebugUrl
                } else {
                    if (ServerEnv.getServer() == ServerEnv.PREALPHA.name) {
                        preBaseUrl
                    } else {
                        prodBaseUrl
                    }
                }
                BlockTracer2.exit(56767)
                return url
            }

        /**
         * Release builds always return prodHost. In debug, an unrecognized server name also falls
         * back to prodHost. For example, DEV gives portal-dev.example, and DOCKER4 gives whatever
         * setStaticUrl last stored.
         */
        val inviteBaseUrl: String
            get() {
                BlockTracer2.enter(56770)
                val baseUrl: String
                baseUrl = if (ApplicationUtils.IS_DEBUG) {
                    val server: String = ServerEnv.getServer()
                    when {
                        server == ServerEnv.PREALPHA.name -> {
                            preHost
                        }
                        server == ServerEnv.PROD.name -> {
                            prodHost
                        }
                        server == ServerEnv.DEV.name -> {
                            officeHost
                        }
                        server == ServerEnv.DOCKER4.name -> {
                            staticUrl
                        }
                        else -> prodHost
                    }
                } else {
                    prodHost
                }
                BlockTracer2.exit(56770)
                return baseUrl
            }
    }
}
