/*
 * Fragment that launches a given IntentSender and, when it comes back with RESULT_OK, deletes one
 * Uri through the ContentResolver. newInstance stores the Uri, the IntentSender and a
 * DeleteCallback. Once the fragment is added, onCreate starts the IntentSender with request code
 * 0. onActivityResult then deletes on success, removes the fragment from its activity and reports
 * the outcome to the callback. The remaining overrides only forward lifecycle events to
 * FragmentTrackHelper.
 */
package com.zentezo.component.externalscoped;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * @description 获取外部存储删除权限Fragment.
 */
public class ExternalScopedFragment extends Fragment {

  /**
   * Set only through newInstance; uri and intentSender are also saved to the Bundle, deleteCallback
   * is not. setRetainInstance keeps them across activity recreation.
   */
  Uri uri;
  IntentSender intentSender;
  DeleteCallback deleteCallback;

  /**
   * Use this instead of the constructor. The caller must then add the fragment to a
   * FragmentActivity, because removeFragment casts the Context to one.
   */
  public static ExternalScopedFragment newInstance(Uri uri, IntentSender intentSender,
      DeleteCallback deleteCallback) {
    BlockTracer2.onMethodEnter(33908);
    ExternalScopedFragment externalScopedFragment = new ExternalScopedFragment();
    externalScopedFragment.uri = uri;
    externalScopedFragment.intentSender = intentSender;
    externalScopedFragment.deleteCallback = deleteCallback;
    BlockTracer2.onMethodExit(33908);
    return externalScopedFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    BlockTracer2.onMethodEnter(33910);
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    if (savedInstanceState != null) {
      // Recreated by the system: the request was already started and its result is still pending.
      uri = savedInstanceState.getParcelable("uri");
      intentSender = savedInstanceState.getParcelable("intentSender");
      BlockTracer2.onMethodExit(33910);
      return;
    }
    try {
      // Request code 0 is the only code onActivityResult accepts for this request. If the launch
      // fails, false is reported at once and removal is left to the callback, which receives this
      // fragment.
      startIntentSenderForResult(intentSender, 0, null, 0, 0, 0, null);
    } catch (IntentSender.SendIntentException e) {
      e.printStackTrace();
      if (deleteCallback != null) {
        deleteCallback.onDelete(false, ExternalScopedFragment.this);
      }
    }
    BlockTracer2.onMethodExit(33910);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("uri", uri);
    outState.putParcelable("intentSender", intentSender);
  }

  private void removeFragment(FragmentActivity activity) {
    BlockTracer2.onMethodEnter(33915);
    try {
      // commitNowAllowingStateLoss removes the fragment at once, even after state was saved. Any
      // error here, including a null activity, is only printed.
      activity.getSupportFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    BlockTracer2.onMethodExit(33915);
  }

  @Override
  public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
    BlockTracer2.onMethodEnter(33913);
    Context context = getContext();
    // Both checks must pass before anything is deleted. A cancelled result or a different code
    // goes to the else branch and reports false.
    if (resultCode == Activity.RESULT_OK && requestCode == 0) {
      // With a null context nothing is deleted and the callback is not called.
      if (context != null) {
        try {
          // delete returns the number of rows removed. Only exactly 1 counts as success, so 0 or
          // several rows report false.
          int result = context.getContentResolver().delete(uri, null, null);
          // The fragment is removed before the callback runs, so the callback sees it already
          // detached.
          removeFragment((FragmentActivity) context);
          if (deleteCallback != null) {
            deleteCallback.onDelete(result == 1, ExternalScopedFragment.this);
            // Clearing the callback limits it to one call per fragment.
            deleteCallback = null;
          }
        } catch (Exception e) {
          removeFragment((FragmentActivity) context);
          if (deleteCallback != null) {
            deleteCallback.onDelete(false, ExternalScopedFragment.this);
            deleteCallback = null;
          }
        }
      }
    } else {
      // Context can be null here; the cast then passes null, and removeFragment catches and prints
      // the resulting exception.
      removeFragment((FragmentActivity) context);
      if (deleteCallback != null) {
        deleteCallback.onDelete(false, ExternalScopedFragment.this);
        deleteCallback = null;
      }
    }
    BlockTracer2.onMethodExit(33913);
  }

  /**
   * Each of these five overrides calls the framework method first, then hands the event to
   * FragmentTrackHelper.
   */
  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onPause() {
    super.onPause();
    FragmentTrackHelper.trackFragmentPause(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  public interface DeleteCallback {
    /**
     * @description 外部存储删除回调
     * @param success 是否成功
     * @param fragment 需要销毁的当前对象.
     */
    void onDelete(boolean success, Fragment fragment);
  }
}
