/*
 * Callback for a transfer identified by id, reporting state changes, progress as complete bytes
 * out of target, and errors carrying a client exception and a service exception.
 */
package com.quasafen.cos.xml.transfer;

import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;

public interface TransferListener {

    void onStateChanged(String id, TransferState state);

    void onProgressChanged(String id, long complete, long target);

    void onError(String id, CosXmlClientException clientException, CosXmlServiceException serviceException);

}
