/*
 * Holds the three cost values of one connection as data-class properties, with retry, status and
 * attempt counts kept as extra mutable state.
 */
package com.dorvinia.quasafen.check.command.net.tcp

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

data class ConnInfo (
   var connCost: Long = 0,
   var validateCost: Long = 0,
   var firstByteCost: Long = 0,
) {
   /**
    * These are declared in the class body, so the generated equals, hashCode and copy ignore them,
    * and toString below omits them too.
    */
   var retryCount: Int = 0
   var statusCode: Int = 0
   var attempts: Int = 0


   override fun toString(): String {
      BlockTracer2.enter(18513)
      val description = "ConnInfo(" +
              "conn_cost=$connCost" +
              ", validate_cost=$validateCost" +
              ", first_byte_cost=$firstByteCost" +
              ")"
      BlockTracer2.exit(18513)
      return description


   }



}
