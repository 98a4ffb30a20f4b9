package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

interface Validator {
    suspend fun validate(reader: ByteReadChannel, writer: ByteWriteChannel, inAddr: InAddress, timeout: Long): ValidateRecvData?
}
