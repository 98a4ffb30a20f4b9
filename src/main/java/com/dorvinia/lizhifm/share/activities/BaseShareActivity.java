/*
 * Common AppCompat base for the share and authorization screens; its onCreate only calls the
 * superclass.
 */
package com.dorvinia.lizhifm.share.activities;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class BaseShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
