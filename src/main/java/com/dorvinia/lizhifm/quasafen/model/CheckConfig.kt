/*
 * Scores the loaded configuration by how many entry points it lists, then reports it. checkConfig
 * adds points for the HTTP, backup HTTP, TCP host and TCP port lists and reads version fields from
 * channelReg. It builds one text holding every channelReg entry, the TCP bean and
 * NetSource.serverConfig, logs it, and posts it with the score through RDStatUtils.
 */
package com.dorvinia.lizhifm.quasafen.model

import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.socket.network.util.RDStatUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CheckConfig {

    val logger: Logger = LoggerFactory.getLogger("quasafen")

    fun checkConfig(conf: QuasaFenAllConf) {
        val tcpAppdns = conf.cloudConfigBean.tcp
        val channelReg = conf.longLink.channelReg
        val backHttpAppdns = conf.longLink.bakHttpAppDns
        val httpAppdns = conf.longLink.httpAppDns
        val longLinkTcpAppdns = conf.longLink.tcpAppdns
        // httpAppdns, bakHttpAppDns and hosts each add 20 for one entry and 30 for more, ports add
        // 5 or 10, and an empty list adds nothing, so the score ranges from 0 to 100; for example
        // 1 HTTP entry, no backup, 2 hosts and 1 port give 20+0+30+5 = 55.
        var score = 0
        val singleScore = 20
        if (httpAppdns.size != 0) {
            if (httpAppdns.size == 1) {
                score += singleScore
            } else {
                score += 30
            }
        }
        if (backHttpAppdns.size != 0) {
            if (backHttpAppdns.size == 1) {
                score += singleScore
            } else {
                score += 30
            }
        }
        val hosts = longLinkTcpAppdns.hosts
        val ports = longLinkTcpAppdns.ports
        if (hosts.size != 0) {
            if (hosts.size == 1) {
                score += singleScore
            } else {
                score += 30
            }
        }
        if (ports.size != 0) {
            if (ports.size == 1) {
                score += 5
            } else {
                score += 10
            }
        }
        val logString = StringBuilder()
        var channelName = ""
        var versionName = ""
        var versionCode = 0
        var appVer = 0
        // Every entry is logged, but only four keys are read: channelName takes componentVersion
        // and versionName takes appName. toInt throws on non-numeric libraryVersion or appVer
        // text, which ends the check before anything is logged or posted, and a missing key keeps
        // its default of "" or 0.
        channelReg.forEach { key, value ->
            logString.append("\n the key is:$key ,the value is:$value \n")
            if (key == "componentVersion") {
                channelName = value
            }
            if (key == "appName") {
                versionName = value
            }
            if (key == "libraryVersion") {
                versionCode = value.toInt()
            }
            if (key == "appVer") {
                appVer = value.toInt()
            }
            logString.append("\n")
        }
        logString.append("\n")
        logString.append("the tcp bean is:$tcpAppdns")
        logString.append("\n")
        logString.append("the report rds data serverConfig  is:${NetSource.serverConfig}")
        logString.append("\n")
        logString.append("the backHttpAppdns is:${backHttpAppdns.joinToString()}")
        logString.append("\n")
        logString.append("the httpAppdns is:${httpAppdns.joinToString()}")
        logString.append("\n")
        logString.append("the tcpAppdns is:$longLinkTcpAppdns")
        logString.append("\n")
        logString.append("the appVer is:$appVer")
        logger.info("the final config result is $logString")
        // The same text that was logged is posted along with the score, and the first argument is
        // always null.
        RDStatUtils.postEventLibraryInfo(
            null,
            "quasafen",
            versionCode,
            channelName,
            versionName, score, logString.toString(), appVer
        )
    }
}
