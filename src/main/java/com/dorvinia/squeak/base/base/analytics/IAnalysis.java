/*
 * Declares the analytics contract an app component calls into: resume and pause hooks for
 * activities and fragments, event reporting in several overloads, user binding from a JSON string,
 * setup through init and a Bundle of parameters, and pushing cached data to a server.
 */
package com.dorvinia.squeak.base.base.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface IAnalysis {
    void onActivityResume(Context mContext, String s);

    void onActivityPause(Context mContext, String s);

    void onFragmentResume(Context mContext, Fragment fragment, String s);

    void onFragmentPause(Context mContext, Fragment fragment, String s);

    void postCacheDataToServer(Context activity);

    void onEvent(Context mContext, String eventId);

    void onEvent(Context mContext, String eventId, String s);

    /**
     * This overload and the next take the same types in a different order, so call sites choose
     * between them by argument position alone.
     */
    void onEvent(Context mContext, boolean isLive, String eventId, String s);

    void onEvent(Context mContext, String eventId, String s, boolean isLive);

    void bindUserIdentifier(Context mContext, String userIdentifierMapJson);

    void init(Context mContext);

    void setParms(Bundle params);
}
