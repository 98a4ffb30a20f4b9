/*
 * Lets the user set the room recording volume with a seek bar. The bar starts from the stored
 * preference, and each change updates a read-only setting row and is sent to the channel module
 * service. When the activity stops, the bar's position is saved back to preferences. onCreate
 * attaches the listeners before loading data, so seeding the bar can itself fire the change
 * callback.
 */
package com.dorvinia.squeak.usermodule.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.usermodule.R

class SettingAudioActivity : BaseActivity() {
    private fun initData() {
        val volume = AppPreferences.roomAudioVolume

        val audioSb = findViewById<SeekBar>(R.id.pb_audio)
        // Setting progress here runs the listener from initListener whenever the value changes, so
        // the stored volume is also sent to the channel service at startup.
        audioSb.progress = volume

        val audioItem = findViewById<CustomSettingItemView>(R.id.cl_setting_audio_modify_area)
        audioItem.setSettingContent(volume.toString())
    }

    private fun initListener() {
        findViewById<TitleBar>(R.id.tb_audio_head).setOnTitleBarListener(object : IOnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }

            override fun onSecRightClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }
        })

        val audioSb = findViewById<SeekBar>(R.id.pb_audio)
        audioSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so both user drags and changes made in code update the row
            // and the service.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val audioItem = findViewById<CustomSettingItemView>(R.id.cl_setting_audio_modify_area)
                audioItem.setSettingContent(progress.toString())
                ServiceLocator.channelModuleService
                        .setAdjustRecordingSignalVolume(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun initView() {
        val audioItem = findViewById<CustomSettingItemView>(R.id.cl_setting_audio_modify_area)
        // The row is display-only; the seek bar is the one input for the value.
        audioItem.setDisableEdit()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_setting_audio_activity)
        initView()
        // The listener must be attached before initData, or the stored volume would not reach the
        // service when the bar is seeded.
        initListener()
        initData()
    }

    override fun onDestroy() {
        val audioSb = findViewById<SeekBar>(R.id.pb_audio)
        // The listener is removed first, so resetting the bar to 0 on the next line does not send
        // 0 to the channel service.
        audioSb.setOnSeekBarChangeListener(null)
        audioSb.progress = 0
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        val audioSb = findViewById<SeekBar>(R.id.pb_audio)
        // onStop runs before onDestroy, so the bar's value is saved before onDestroy resets it to
        // 0.
        AppPreferences.roomAudioVolume = audioSb.progress
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingAudioActivity::class.java)
            context.startActivity(intent)
        }
    }
}
