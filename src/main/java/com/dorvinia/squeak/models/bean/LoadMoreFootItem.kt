package com.dorvinia.squeak.models.bean

/**
 * The "no more" footer row of a list (FooterItemView draws it); it carries no data.
 */
class LoadMoreFootItem
