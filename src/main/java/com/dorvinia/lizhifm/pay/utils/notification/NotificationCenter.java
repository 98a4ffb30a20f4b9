/*
 * A publish–subscribe hub keyed by strings: observers register per key, and postKey queues a
 * delivery on ApplicationUtils.mMainHandler. That delivery later calls onNotify on every observer
 * registered for the key at that moment. Observers sit in a HashSet per key, so equals and
 * hashCode decide duplicates and removal. removeObserver(Context) drops every observer whose
 * getObserverContext returns that exact Context instance. Nothing checks that a posted or
 * registered key is one of the constants.
 */
package com.dorvinia.lizhifm.pay.utils.notification;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.HashMap;
import java.util.HashSet;

public class NotificationCenter {
  

  /**
   * The map compares keys with String equality, so observers and posters must use identical
   * strings.
   */
  public static final String NOTIFICATION_KEY_FAVOR_STATE = "updateFavorState";

  public static final String NOTIFICATION_KEY_MESSAGE_STATE = "updateMessageState";

  public static final String NOTIFICATION_KEY_SNS_MESSAGE_STATE = "updateSNSMessageState";

  public static final String NOTIFICATION_KEY_NOTIFY_STATE = "updateNotifyState";

  public static final String NOTIFICATION_KEY_MESSAGE_TOTAL_STATE = "updateTotalMessageState";

  public static final String NOTIFICATION_KEY_PLAY_STATE = "updateProgramItemPlayState";

  public static final String NOTIFICATION_KEY_NEW_APP_VERSION_CHANGED = "newAppVersionChanged";

  public static final String NOTIFICATION_KEY_DOWNLOAD_PROGRAM_NETWORK_ERROR =
      "downloadProgramNetworkError";

  public static final String NOTIFICATION_KEY_DOWNLOAD_PROGRAM_IO_ERROR = "downloadProgramIOError";

  public static final String NOTIFICATION_KEY_DOWNLOAD_CREAT_FILE_ERROR =
      "downloadCreateFileError";

  public static final String NOTIFYCATION_KEY_ADD_FRIEND_STATE = "updateAddFriendState";

  public static final String NOTIFYCATION_KEY_FRIEND_MESSAGE_STATE = "updateFriendMessageState";

  public static final String NOTIFICATION_KEY_AUTO_PLAY_REPORT = "autoPlayReport";

  public static final String NOTIFICATION_KEY_ADD_FAVORITE = "addFavor";

  public static final String NOTIFICATION_KEY_REMOVE_FAVORITE = "removeFavor";

  public static final String NOTIFICATION_KEY_UPLOAD_PICTURE_SUCCESS = "uploadPictureSuccess";

  public static final String NOTIFICATION_KEY_SHOW_DOWNLOAD_BADGE = "show_download_badge";

  public static final String NOTIFICATION_KEY_CANCEL_NEWORK_ALART = "cancel_network_alert";

  public static final String NOTIFICATION_KEY_CARRIER_STATE = "carrier_state";

  public static final String NOTIFICATION_KEY_LOGIN = "notifiLoginOk";
  
  public static final String NOTIFICATION_KEY_UPDATE_VERSION_NO_DIALOG = "update_version_no_dialog";

  public static final String NOTIFICATION_KEY_UPLOAD_PROGRAM_ERROR = "uploadProgramError";

  public static final String NOTIFICATION_KEY_SHOW_PLAYER_ERR_MSG = "showPlayerErrMsg";

  public static final String NOTIFICATION_KEY_LOGOUT = "notifiLogOutOk";

  public static final String NOTIFICATION_KEY_UPDATE_MY_LIVE_STATE = "update_my_live_state";

  public static final String NOTIFICATION_KEY_UPLOAD_PROGRAM_TIME_OUT =
      "uploadProgramSessionTimeOut";

  public static final String NOTIFICATION_KEY_ADD_OR_DELETE_ALBUM = "add_or_delete_album";
  public static final String NOTIFICATION_KEY_DELETE_MY_PROGRAM = "delete_my_program";
  public static final String NOTIFICATION_KEY_FAVORITE_UPDATE_COUNT_CLEAR =
      "favorite_update_count_clear";
  public static final String NOTIFICATION_KEY_BUY_SKIN = "buy_skin";
  public static final String NOTIFICATION_KEY_FOLLOW_USER = "follow_user";
  public static final String NOTIFICATION_KEY_CANCEL_FOLLOW_USER = "cancel_follow_user";
  public static final String NOTIFICATION_KEY_TREND_MESSAGE_UPDATE = "trend_message_update";
  public static final String NOTIFICATION_KEY_TREND_TIMELINE_UPDATE = "trend_timeline_update";
  public static final String NOTIFICATION_KEY_SEARCH_WEMEDIA = "search_we_media";
  public static final String NOTIFICATION_KEY_USER_SUBSCRIBE_CHANGE = "user_subscribe_change";
  public static final String NOTIFICATION_KEY_UPLOAD_VOICE_IDENTIFY_SUCC =
      "upload_voice_identify_succ";
  public static final String NOTIFICATION_KEY_UPLOAD_VOICE_IDENTIFY_ERR = "upload_voice_identify_err";
  public static final String NOTIFICATION_KEY_AUDIO_VOLUME_CHANGED = "audio_volume_changed";
  public static final String NOTIFICATION_KEY_FAVORITE_RADIO_PROGRAM_UPDATE =
      "favorite_radio_program_update";
  public static final String NOTIFICATION_KEY_PUSH_STREAM_INTERRUPT = "push_stream_interrupt";
  public static final String NOTIFICATION_KEY_PUB_PROGRAM_SUCCESS = "pub_program_success";
  public static final String NOTIFICATION_KEY_PAY_SUCCESS = "pay_success";
  public static final String NOTIFICATION_KEY_PROGRAM_DOWNLOAD_FINISH = "program_download_finish";
  public static final String NOTIFICATION_KEY_EFFECT_PLAY_FINISHED = "effect_play_finished";
  public static final String NOTIFICATION_KEY_MUSIC_PLAY_FINISHED = "music_play_finished";
  public static final String NOTIFICATION_KEY_CONTRIBUTE_SUCCESS = "contribute_success";
  public static final String NOTIFICATION_KEY_LIVE_STATE = "live_state";
  public static final String NOTIFICATION_KEY_PROGRAM_DELETE = "program_delete";
  public static final String NOTIFICATION_KEY_PROGRAM_PLAYING_SEEK_END = "program_playing_seek_end";
  public static final String NOTIFICATION_KEY_PROGRAM_PLAYING_SEEK_START =
      "program_playing_seek_start";
  public static final String NOTIFICATION_KEY_PROGRAM_PLAYING_SPEED = "program_playing_speed";
  public static final String NOTIFICATION_KEY_SYNC_MY_USER_PLUS_INFO = "sync_my_user_plus_info";
  public static final String NOTIFICATION_KEY_UPDATE_LIVE_STATE = "update_live_state";
  public static final String NOTIFICATION_KEY_USER_BARRAGE_UPDATE = "user_barrage_update";


  /**
   * Maps each key to its observers. A set is created on the first addObserver for its key and
   * stays in the map, possibly empty, after removals; no locking guards the map or sets.
   */
  private HashMap<String, HashSet<NotificationObserver>> observers =
      new HashMap<String, HashSet<NotificationObserver>>();

  /**
   * Adding an equal observer twice under one key keeps a single entry, so it is notified once per
   * post. The same observer under two keys is notified for each key.
   */
  public void addObserver(String key, NotificationObserver observer) {
    Ln.i("addObserver key = %s, observer = %s", key, observer);
    if (!observers.containsKey(key)) {
      observers.put(key, new HashSet<NotificationObserver>());
    }
    if (!observers.get(key).contains(observer)) {
      observers.get(key).add(observer);
    }
  }



  /**
   * An unknown key or an unregistered observer is a no-op; the key's set stays in the map even
   * when it becomes empty.
   */
  public void removeObserver(String key, NotificationObserver observer) {
    Ln.i("removeObserver key = %s, observer = %s", key, observer);
    if (observers.get(key) != null) {
      observers.get(key).remove(observer);
    }
  }

  /**
   * Compares with == against getObserverContext; null observers are skipped and a null context
   * removes nothing.
   */
  public void removeObserver(Context context) {
    Ln.i("removeObserver context");
    if (context != null) {
      HashMap<String, HashSet<NotificationObserver>> tempMap =
          new HashMap<String, HashSet<NotificationObserver>>(observers);
      for (String key : tempMap.keySet()) {
        // The set is copied before iterating because removeObserver mutates the live set, which
        // would otherwise throw ConcurrentModificationException mid-loop.
        HashSet<NotificationObserver> set = new HashSet<NotificationObserver>(tempMap.get(key));
        for (NotificationObserver notificationObserver : set) {
          if (notificationObserver != null
              && context == notificationObserver.getObserverContext()) {
            removeObserver(key, notificationObserver);
          }
        }
      }
    }
  }

  /**
   * Posts with a null payload.
   */
  public void postKey(final String key) {
    postKey(key, null);
  }

  /**
   * Delivery is asynchronous: this returns at once, and posts run later on the handler's thread in
   * the order they were queued. Observers of one key are called in HashSet iteration order, which
   * is unspecified.
   */
  public void postKey(final String key, final Object obj) {
    ApplicationUtils.mMainHandler.post(new PostKeyRunnable(key, obj));
  }

  /**
   * Captures one key and payload for a single delivery.
   */
  private class PostKeyRunnable implements Runnable {

    private String key;
    private Object obj;

    public PostKeyRunnable(String key, Object obj) {
      this.key = key;
      this.obj = obj;
    }

    @Override
    public void run() {
      // The observer set is read when the runnable runs, not when it is posted. Observers added
      // after postKey but before delivery are notified, while ones removed meanwhile are not; a
      // key with no observers drops the post.
      HashSet<NotificationObserver> set = null;
      if (null != observers.get(key) && !observers.get(key).isEmpty()) {
        try {
          // Copying lets onNotify add or remove observers without disturbing this loop. If the
          // copy throws, set stays null and the post is dropped.
          set = new HashSet<NotificationObserver>(observers.get(key));
        } catch (Exception e) {
        }
      }
      if (null != set) {
        for (NotificationObserver notificationObserver : set) {
          Ln.i("NotificationCenter key=%s,obj=%s,notificationObserver=%s", key, obj,
              notificationObserver);
          // An exception from one observer propagates out of run, and the remaining observers in
          // this round are skipped.
          notificationObserver.onNotify(key, obj);
        }
      }
    }
  }
}
