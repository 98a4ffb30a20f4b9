/*
 * Empty marker interface that IMediaPlayerService extends.
 */
package com.dorvinia.squeak.playermodule;

public abstract interface IBaseService {

}
