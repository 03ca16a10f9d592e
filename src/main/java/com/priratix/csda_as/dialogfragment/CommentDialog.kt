package com.priratix.csda_as.dialogfragment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.priratix.csda_as.R

/**
 * Comment input: the title names the comment a reply goes to. Send hands the text back; closing
 * hands back the draft so the caller can keep it.
 */
class CommentDialog(private val title: String, private val listener: SendBackListener) : BaseDialogFragment(), View.OnClickListener {

    var inputText: String? = null

    private var editText: EditText? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_comment
    }

    override fun initView(v: View) {
        v.findViewById<TextView>(R.id.comment_title).text = title
        editText = v.findViewById(R.id.comment_edit)
    }

    override fun initData() {
        // The caller passes the hint when nothing was typed; that is no draft.
        if (inputText != getString(R.string.write_comment)) editText?.setText(inputText)
    }

    override fun setEvent() {
        view?.findViewById<Button>(R.id.comment_send)?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        inputText = editText?.text.toString()
        if (!TextUtils.isEmpty(inputText)) listener.sendBack(inputText)
    }

    /**
     * Clears the input after the comment was posted.
     */
    fun setEt_contentText() {
        editText?.setText("")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.dismiss(editText?.text?.toString())
    }

    interface SendBackListener {
        fun dismiss(content: String?)
        fun sendBack(inputText: String?)
    }
}
