/*
 * Holds one eagerly created shared instance; the private constructor blocks any other.
 */
package com.dorvinia.squeak.message.chat.view.dialog;

/**
 * @des 会话中用到的dialog存储器
 */
public final class ChatDialogHolder {
  public final static ChatDialogHolder instance = new ChatDialogHolder();

  private ChatDialogHolder() {

  }
}
