package com.dorvinia.squeak.common.base.views.report

/**
 * The user reports of the signed-in user (report dialog: ReportUserDialog). Written from its callers:
 * LoginSessionListener cleans it at each login. ReportUserDialog's report(...) call (it waits in
 * src/pending/java) is not written yet: nothing is kept until it is.
 */
object ReportManager {

    fun clean() {
    }
}
