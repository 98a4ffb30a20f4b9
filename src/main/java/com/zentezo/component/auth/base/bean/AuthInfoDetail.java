/*
 * Empty marker type for the optional detail attached to AuthUserInfoBean.
 */
package com.zentezo.component.auth.base.bean;

public interface AuthInfoDetail {
}
