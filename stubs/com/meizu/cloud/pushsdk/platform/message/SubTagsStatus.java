// Stand-in for Meizu push's SubTagsStatus (not served): a status result its receiver hands over; Meizu push
// can't be had here, so none is ever made.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
