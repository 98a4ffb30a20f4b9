/*
 * Maps the type code from WeexURIManager.resolveURI to a new resolver: 0 gives LocalPath, 1 gives
 * RemoteURL, and any other code gives null, so callers must check for null.
 */
package com.dorvinia.lizhifm.weexsdk.base.uri;

/**
 * 工厂模式
 */
public class WeexUriFactory {

    /**
     * 根据类型，返回实现IWeexURI的实例。
     *
     * @param packageName     weex的packagename
     * @return IWeexURI，类型未知时为null
     */
    public static IWeexURI getWeexURI(String packageName) {
        int uriType = WeexURIManager.resolveURI(packageName);
        IWeexURI weexURI = null;
        switch (uriType) {
            case 0:
                weexURI = new LocalPath();
                break;
            case 1:
                weexURI = new RemoteURL();
                break;
            default:
                break;
        }
        return weexURI;
    }
}
