package com.dorvinia.squeak.common.base.view.dialog

/**
 * What a bottom dialog's item views are handed so they can ask the dialog hosting them for
 * something (ChatSeatsProvider passes it on to each ChatSeatsItem). No member is called through it
 * in the code so far, so it declares none.
 */
interface IBaseBottomDialogRequest
