/*
 * Builds a new array of the eight EventCodes constants as decimal strings on every call. The array
 * order is the listing order, not numeric order, so VALUE_20543 sits seventh.
 */
package com.dorvinia.squeak.models;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;

public final class CodeStrings {

  @NotNull
  public static final String[] getCodeStrings() {
    BlockTracer2.enter(4715);
    // A fresh array is made per call, so a caller can change it without affecting later results.
    String[] codes = new String[]{
        String.valueOf(EventCodes.VALUE_21506)
        , String.valueOf(EventCodes.VALUE_21509)
        , String.valueOf(EventCodes.VALUE_22329)
        , String.valueOf(EventCodes.VALUE_22426)
        , String.valueOf(EventCodes.VALUE_22428)
        , String.valueOf(EventCodes.VALUE_22430)
        , String.valueOf(EventCodes.VALUE_20543)
        , String.valueOf(EventCodes.VALUE_22431)
    };
    BlockTracer2.exit(4715);
    return codes;
  }
}
