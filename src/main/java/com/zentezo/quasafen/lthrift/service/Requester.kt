package com.zentezo.quasafen.lthrift.service

/**
 * The lthrift clients of the IM services build their requests as Requester(path, params, type): that is the
 * tree's RequestData.
 */
typealias Requester = RequestData
