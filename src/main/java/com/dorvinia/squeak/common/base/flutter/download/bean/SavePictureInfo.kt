/*
 * Holds a picture's remote path, which can be changed after construction.
 */
package com.dorvinia.squeak.common.base.flutter.download.bean

class SavePictureInfo(
    var remotePath: String
)
