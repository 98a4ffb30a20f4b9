/*
 * Test screen that hosts a Weex fragment for the package name in its Intent.
 */
package com.dorvinia.squeak.common.base.weex.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.weex.fragment.WeexCommonFragment;

public class WeexFragmentTestActivity extends AppCompatActivity {

    private String weexPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_fragment_test);

        weexPackageName = getIntent().getStringExtra("weexPackageName");

        // No extra options are passed, only the package name, which may be null.
        WeexCommonFragment weexCommonFragment = WeexCommonFragment.newInstance(weexPackageName, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment receives the transaction before it is committed.
        weexCommonFragment.setFragmentTransaction(transaction);
        // Replace swaps out any fragment already in the container.
        transaction.replace(R.id.fragment_layout, weexCommonFragment).commit();
    }
}
