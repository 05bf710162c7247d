/*
 * Shows a modal, wrap-content dialog that lists KFService items in a vertical RecyclerView.
 * Tapping an item reports its position through CallBack and closes the dialog; the button only
 * closes it. The init block inflates the layout, looks up the views and sets the content. onCreate
 * then sizes the window, links the dim listeners and attaches the adapter, so recyclerView must be
 * assigned in init before onCreate runs.
 */
package com.dalmevio.mse.util

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.KFServicesListAdapter
import com.telveza.vrhouse.vrkanfang.outmodel.KFService

/**
 * list goes to the adapter unchanged, so each position passed to callback is an index into it.
 */
class RemindDialog(context: Activity, val list: List<KFService>, private val callback: CallBack) : Dialog(context, R.style.CustomDialog) {
    interface CallBack {
        fun callback(position: Int)
    }

    private lateinit var mAdapter: KFServicesListAdapter
    private val mActivity: Activity = context
    private lateinit var recyclerView: RecyclerView

    init {
        val view = View.inflate(context, R.layout.layout_remind_dialog, null)
        recyclerView = view.findViewById(R.id.recyclerView_balance)
        val balance = view.findViewById<Button>(R.id.btn_balance)
        balance.setOnClickListener {
            dismiss()
        }
        // Keeps any layout manager that the inflated layout already set, and falls back to a
        // vertical list.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        setContentView(view)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val attrs = window?.attributes
        attrs?.width = WindowManager.LayoutParams.WRAP_CONTENT
        attrs?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attrs

        // Dim the host activity while the dialog is shown
        setOnShowListener {
            mActivity.window.let { it.attributes = it.attributes.apply { alpha = 0.8f } }
        }
        setOnDismissListener {
            // Restores full opacity on every dismissal path: the button, an item tap or back.
            mActivity.window.let { it.attributes = it.attributes.apply { alpha = 1.0f } }
        }
        setCanceledOnTouchOutside(false)
        mAdapter = KFServicesListAdapter(list)
        recyclerView.adapter = mAdapter
        // The callback runs before dismiss, so the caller reacts while the dialog and dim are
        // still in place.
        mAdapter.setOnItemClickListener { _, _, position ->
            callback.callback(position)
            dismiss()
        }
    }
}
