package com.zentezo.navigator_lzflutter.router.view.custom

/**
 * The container the Flutter navigator opens its pages in; apps subclass it for their own pages.
 */
open class LZFlutterNavFragmentActivity : LZFlutterBoostFragmentActivity()
