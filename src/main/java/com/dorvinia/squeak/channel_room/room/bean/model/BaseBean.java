package com.dorvinia.squeak.channel_room.room.bean.model;

/**
 * 基类，扩展类型可以添加业务属性
 */
public class BaseBean {
}
