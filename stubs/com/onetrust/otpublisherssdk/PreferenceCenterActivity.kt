// Stand-in for the OneTrust consent SDK: its preference center. One box per consent group
// (strictly necessary ones cannot be refused); Save keeps the choices, tells the app through the
// SDK's broadcasts ("OTSDKInteractedWith", and one per group with its eventStatus) and closes.
package com.onetrust.otpublisherssdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

class PreferenceCenterActivity : Activity() {
    private val groups = linkedMapOf(
        "C0001" to "Strictly necessary",
        "C0002" to "Performance",
        "C0003" to "Functional",
        "C0004" to "Targeting",
        "C0005" to "Social media",
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences(OTPublishersSDK.PREFS, Context.MODE_PRIVATE)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = "Privacy preferences" })
        val boxes = groups.map { (id, name) ->
            id to CheckBox(this).apply {
                text = name
                isChecked = id == "C0001" || prefs.getInt("group_$id", -1) == 1
                isEnabled = id != "C0001"
                layout.addView(this)
            }
        }
        layout.addView(Button(this).apply {
            text = "Save"
            setOnClickListener {
                val statuses = boxes.map { (id, box) -> id to if (box.isChecked) 1 else 0 }
                val editor = prefs.edit()
                for ((id, status) in statuses) editor.putInt("group_$id", status)
                editor.apply()
                for ((id, status) in statuses) sendBroadcast(Intent(id).putExtra("eventStatus", status))
                sendBroadcast(Intent("OTSDKInteractedWith"))
                setResult(RESULT_OK)
                finish()
            }
        })
        setContentView(layout)
    }
}
