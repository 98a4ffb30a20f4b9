package com.zentezo.quasafen.configure.env;

import android.content.Context;

import com.zentezo.quasafen.configure.NetConfig;

/**
 * The environment side of the network configuration: parsed from the app's environment file and
 * completed with the values the app passes at start.
 */
public interface IEnv {

    void parseEnv2();

    void init2(Context context, NetConfig netCfg);
}
