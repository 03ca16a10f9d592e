/*
 * Shows a title, a message and a confirm button label given through the setters; the confirm
 * button only closes the dialog. The setters just store strings, and initData copies them into the
 * views, so values set after that point are not shown. A value that was never set stays null, and
 * the matching TextView shows empty text.
 */
package com.priratix.csda_as.dialogfragment

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.priratix.csda_as.R

class ShowMessageDialog : BaseDialogFragment(),View.OnClickListener{
    override fun getLayoutId(): Int {
        return R.layout.dialog_message
    }
    private var title: String? = null
    private var message: String? = null
    private var sureText : String? = null
    private var dialogMessageTitle: TextView? = null
    private var dialogMessageMessage: TextView? = null
    private var sureButton : Button? = null
    override fun initView(view: View) {
        dialogMessageTitle = view.findViewById(R.id.dialog_message_title)
        dialogMessageMessage = view.findViewById(R.id.dialog_message_message)
        sureButton = view.findViewById(R.id.dialog_message_confirm)
    }

    override fun initData() {
        // The `!!` requires the title and message views to exist in dialog_message; the button is
        // optional, since it uses `?.`.
        dialogMessageTitle!!.text = title
        dialogMessageMessage!!.text = message
        sureButton?.text = sureText
    }

    override fun setEvent() {
        sureButton?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Checks the id even though this listener is attached only to the confirm button.
        if (v.id == R.id.dialog_message_confirm) {
            dismiss()
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setSureMessage(text : String){
        this.sureText = text
    }
}
