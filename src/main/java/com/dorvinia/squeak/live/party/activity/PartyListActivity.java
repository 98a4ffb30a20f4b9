/*
 * Routed screen that fills its layout with the party-list fragment supplied by the live module
 * service.
 */
package com.dorvinia.squeak.live.party.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.weex.fragment.WeexCommonFragment;
import com.dorvinia.squeak.live.R;

@RouteNode(path = "/PartyListPage")
public class PartyListActivity extends BaseActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_list);
        WeexCommonFragment weexMainFragment = (WeexCommonFragment) ModuleServiceUtil.LiveService.module.getPartyListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is handed the transaction that will place it, before that transaction is
        // committed. The container id comes from the common module's R, not this module's.
        weexMainFragment.setFragmentTransaction(fragmentTransaction);
        fragmentTransaction.replace(com.dorvinia.squeak.common.R.id.fragment_layout, weexMainFragment).commit();
    }
}
