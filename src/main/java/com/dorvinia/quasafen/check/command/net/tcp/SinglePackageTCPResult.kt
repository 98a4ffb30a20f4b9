package com.dorvinia.quasafen.check.command.net.tcp

/**
 * The result of one package of the TCP check, what LongLinkTask's run gives a list of.
 */
class SinglePackageTCPResult
