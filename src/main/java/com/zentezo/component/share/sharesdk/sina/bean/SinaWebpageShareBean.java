package com.zentezo.component.share.sharesdk.sina.bean;

/**
 * A webpage share for Weibo: the webpage bean plus a summary, the webpage url and a target url
 * (SinaMediaBuilder writes them into the share text, the target url before the webpage url).
 */
public final class SinaWebpageShareBean extends SinaWebpageBean {

    private String summary;

    private String targetUrl;

    private String webpageUrl;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
