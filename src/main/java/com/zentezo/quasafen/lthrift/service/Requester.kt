package com.zentezo.quasafen.lthrift.service

import java.lang.reflect.Type

/**
 * The lthrift clients of the IM services build their requests as Requester(path, params, type): the tree's
 * RequestData, taking the parameters as a read-only Kotlin map (so a map of byte arrays passes as it is).
 */
class Requester(path: String, params: Map<String, Any>, type: Type) : RequestData(path, params, type)
