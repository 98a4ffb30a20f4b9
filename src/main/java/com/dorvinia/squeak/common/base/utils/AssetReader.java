/*
 * Reads a whole text file from the app's bundled assets into one string, returning whatever was
 * read so far, possibly empty, when opening or reading fails.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public String readAssetFile(Context context,String fileName){
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                // readLine strips line breaks, so lines are joined end to end with no separator.
                sb.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
