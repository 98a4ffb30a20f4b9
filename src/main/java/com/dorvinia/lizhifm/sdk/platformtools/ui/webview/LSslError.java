/*
 * Abstract SSL error view whose subclasses supply the error codes, certificate and URL; toString
 * joins the primary error, certificate and URL into one line.
 */
package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.net.http.SslCertificate;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

@Deprecated
public abstract class LSslError {
    public abstract boolean addError(int error);

    public abstract SslCertificate getCertificate();

    public abstract int getPrimaryError();

    public abstract String getUrl();

    public abstract boolean hasError(int error);

    @Override
    public String toString() {
        BlockTracer2.enter(25693);
        // A null certificate from a subclass is printed as "null" by string concatenation.
        String description = "primary error: " + getPrimaryError() + " certificate: " + getCertificate() + " on URL: " + getUrl();
        BlockTracer2.exit(25693);
        return description;
    }
}
