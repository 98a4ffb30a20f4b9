package com.dorvinia.squeak.zhiya_login.events.login;

/**
 * Posted on the EventBus by the one-click login page's action listener (AutoLoginManager) and
 * handled by the login screen.
 */
public class SwitchPhoneLoginEvent {
}
