/*
 * Groups integer network codes as constants on an annotation type with no elements, so each field
 * is implicitly public, static and final and can serve as a switch case label.
 */
package com.dorvinia.squeak.common.base.network;

public @interface NetworkCodes {
    int CODE_20490 = 20490;
    int CODE_20499 = 20499;
    int CODE_20500 = 20500;
    int CODE_320 = 320;
    int CODE_21504 = 21504;

    int CODE_1 = 1;
    int CODE_20491 = 20491;

    int CODE_21264 = 21264;
    /**
     * This run is consecutive from 22272 to 22281, the next runs from 22288 to 22297 without
     * 22294, and a third from 22304 to 22308.
     */
    int CODE_22272 = 22272;
    int CODE_22273 = 22273;
    int CODE_22274 = 22274;
    int CODE_22275 = 22275;
    int CODE_22276 = 22276;
    int CODE_22277 = 22277;
    int CODE_22278 = 22278;
    int CODE_22279 = 22279;
    int CODE_22280 = 22280;
    int CODE_22281 = 22281;
    int CODE_22288 = 22288;
    int CODE_22289 = 22289;
    int CODE_22290 = 22290;
    int CODE_22291 = 22291;
    int CODE_22292 = 22292;
    int CODE_22293 = 22293;
    int CODE_22295 = 22295;
    int CODE_22296 = 22296;
    int CODE_22297 = 22297;
    int CODE_22304 = 22304;
    int CODE_22305 = 22305;
    int CODE_22306 = 22306;
    int CODE_22307 = 22307;
    int CODE_22308 = 22308;
    int CODE_22354 = 22354;
    int CODE_22355 = 22355;
    int CODE_22357 = 22357;
    int CODE_22287 = 22287;

    int CODE_21014 = 21014;
    int CODE_21015 = 21015;
    int CODE_21016 = 21016;
    int CODE_22362 = 22362;
    int CODE_24078 = 24078;

    int CODE_21297 = 21297;

    int CODE_20480 = 20480;
    int CODE_21304 = 21304;
    /**
     * Holds the same value as CODE_20480, so a single switch can use only one of the two as a case
     * label.
     */
    int CODE_20480_ALT = 20480;

    int CODE_21305 = 21305;
    int CODE_20481 = 20481;

    int CODE_21257 = 21257;
    int CODE_20482 = 20482;
    int CODE_21250 = 21250;
    int CODE_20483 = 20483;
    int CODE_20484 = 20484;
    int CODE_20485 = 20485;
    int CODE_20486 = 20486;
    int CODE_20487 = 20487;
    int CODE_20489 = 20489;
}
