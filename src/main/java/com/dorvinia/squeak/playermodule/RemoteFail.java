/*
 * Single callback for a broken player connection; the helper drops its dispatcher and rebinds.
 */
package com.dorvinia.squeak.playermodule;

public interface RemoteFail {
    void fail();
}
