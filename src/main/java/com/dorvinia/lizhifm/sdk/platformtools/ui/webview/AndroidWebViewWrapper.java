package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * IWebView over the system android.webkit.WebView: it turns the system callbacks into the
 * LWebViewClient / LWebChromeClient ones, with the owning LWebView as their view.
 */
public class AndroidWebViewWrapper implements IWebView {
    private final WebView mWebView;
    private LWebSettings mSettings;

    public AndroidWebViewWrapper(Context context) {
        mWebView = new WebView(context);
    }

    @Override
    public View getView() {
        return mWebView;
    }

    @Override
    public LWebSettings getSettings() {
        if (mSettings == null) {
            mSettings = new LWebSettings(mWebView.getSettings());
        }
        return mSettings;
    }

    @Override
    public void setWebViewClient(final LWebView owner, final LWebViewClient client) {
        if (client == null) {
            mWebView.setWebViewClient(new WebViewClient());
            return;
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(owner, url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LWebResourceRequest lRequest = wrap(request);
                return client.shouldOverrideUrlLoading(owner, lRequest)
                        || client.shouldOverrideUrlLoading(owner, lRequest.getUrlString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(owner, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(owner, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(owner, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
                client.onReceivedError(owner, wrap(request), new LWebResourceError() {
                    @Override
                    public CharSequence getDescription() {
                        return error.getDescription();
                    }

                    @Override
                    public int getErrorCode() {
                        return error.getErrorCode();
                    }
                });
                if (request.isForMainFrame()) {
                    client.onReceivedError(owner, error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                client.onReceivedHttpError(owner, wrap(request), new LWebResourceResponse(errorResponse.getMimeType(),
                        errorResponse.getEncoding(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase(),
                        errorResponse.getResponseHeaders(), errorResponse.getData()));
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                client.onReceivedSslError(owner, new LSslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new LSslError() {
                    @Override
                    public boolean addError(int e) {
                        return error.addError(e);
                    }

                    @Override
                    public SslCertificate getCertificate() {
                        return error.getCertificate();
                    }

                    @Override
                    public int getPrimaryError() {
                        return error.getPrimaryError();
                    }

                    @Override
                    public String getUrl() {
                        return error.getUrl();
                    }

                    @Override
                    public boolean hasError(int e) {
                        return error.hasError(e);
                    }
                });
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LWebResourceResponse response = client.shouldInterceptRequest(owner, wrap(request));
                if (response == null) {
                    response = client.shouldInterceptRequest(owner, request.getUrl().toString());
                }
                return unwrap(response);
            }
        });
    }

    @Override
    public void setWebChromeClient(final LWebView owner, final LWebChromeClient client) {
        if (client == null) {
            mWebView.setWebChromeClient(null);
            return;
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                return client.onConsoleMessage(new LConsoleMessage() {
                    @Override
                    public int lineNumber() {
                        return consoleMessage.lineNumber();
                    }

                    @Override
                    public String message() {
                        return consoleMessage.message();
                    }
                });
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return client.onJsAlert(owner, url, message, wrap(result));
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return client.onJsConfirm(owner, url, message, wrap(result));
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                return client.onJsPrompt(owner, url, message, defaultValue, new LJsPromptResult() {
                    @Override
                    public void confirm(String value) {
                        result.confirm(value);
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                owner.onProgressChanged(newProgress);
                client.onProgressChanged(owner, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(owner, title);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             final FileChooserParams params) {
                return client.onShowFileChooser(owner, filePathCallback, new LFileChooserParams() {
                    @Override
                    public Intent createIntent() {
                        return params.createIntent();
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return params.getAcceptTypes();
                    }

                    @Override
                    public String getFilenameHint() {
                        return params.getFilenameHint();
                    }

                    @Override
                    public int getMode() {
                        return params.getMode();
                    }

                    @Override
                    public CharSequence getTitle() {
                        return params.getTitle();
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return params.isCaptureEnabled();
                    }
                });
            }
        });
    }

    private static LJsResult wrap(final JsResult result) {
        return new LJsResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static LWebResourceRequest wrap(final WebResourceRequest request) {
        return new LWebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static WebResourceResponse unwrap(LWebResourceResponse response) {
        if (response == null) {
            return null;
        }
        WebResourceResponse r = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        if (response.getResponseHeaders() != null) {
            r.setResponseHeaders(response.getResponseHeaders());
        }
        if (response.getStatusCode() != 200) {
            r.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        return r;
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void clearHistory() {
        mWebView.clearHistory();
    }

    @Override
    public void destroy() {
        mWebView.destroy();
    }

    @Override
    public LHitTestResult getHitTestResult() {
        final WebView.HitTestResult result = mWebView.getHitTestResult();
        return new LHitTestResult() {
            @Override
            public int getUNKNOWNTYPE() {
                return WebView.HitTestResult.UNKNOWN_TYPE;
            }

            @Override
            public int getType() {
                return result == null ? getUNKNOWNTYPE() : result.getType();
            }

            @Override
            public String getExtra() {
                return result == null ? "" : result.getExtra();
            }
        };
    }

    @Override
    public boolean isX5WebView() {
        return false;
    }
}
