/*
 * Supplies one shared LogAdaptor, built once with the label ServiceVerifyKit and the number 1.
 */
package app.service.verify.log;

import com.huawei.appgallery.log.LogAdaptor;

public class ServiceVerifyLogAdaptor extends LogAdaptor {
    public static final ServiceVerifyLogAdaptor INSTANCE = new ServiceVerifyLogAdaptor();

    private ServiceVerifyLogAdaptor() {
        super("ServiceVerifyKit", 1);
    }
}
