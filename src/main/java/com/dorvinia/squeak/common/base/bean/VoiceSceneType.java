/*
 * Scene codes 0 to 3; declaration order differs from numeric order.
 */
package com.dorvinia.squeak.common.base.bean;

public interface VoiceSceneType {
    //配对类
    int SCENE_PAIR = 0;

    //吃鸡游戏
    int SCENE_GAME_EAT_CHICKEN = 2;
    //王者荣耀
    int SCENE_GAME_KING = 1;

    //唱歌
    int SCENE_SING = 3;

}
