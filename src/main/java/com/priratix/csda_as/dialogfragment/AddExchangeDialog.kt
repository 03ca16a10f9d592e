/*
 * Takes a coupon code, checks it with the server and passes the accepted code and its price back
 * to the host. The button calls checkCode, which rejects blank input on the device and otherwise
 * posts to CHECK_COUPON through getValue. The base class then calls onSuccess or onFailure. On
 * success the response data is parsed into Exchange, reported through dismissListener, and the
 * dialog closes. On failure the server's message appears under the input, and the input box's
 * selected state gives it the error look until the next edit.
 */
package com.priratix.csda_as.dialogfragment

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import basicinfo.model.ResultModel
import com.priratix.csda_as.R
import com.priratix.csda_as.utils.APIUtils
import com.google.gson.Gson

class AddExchangeDialog : BaseDialogFragment(), View.OnClickListener {
    private var dialogAddExchangeTitle: TextView? = null
    private var dialogAddExchangeClose: ImageView? = null
    private var dialogAddExchangeEdit: EditText? = null
    private var dialogAddExchangeError: TextView? = null
    private var dialogEditLayout: RelativeLayout? = null
    private var dialogExchangeButton: Button? = null
    private var dialogCleanButton: ImageView? = null
    /**
     * Holds the last submitted trimmed code; onSuccess reports this field, not the current text of
     * the box.
     */
    var code: String = ""
    /**
     * Set in onAttach when the host context implements the interface and cleared in onDetach; it
     * may also be assigned directly.
     */
    var dismissListener: OnExChangeDismissListener? = null

    interface OnExChangeDismissListener {
        fun onCode(code: String, price: String)
    }

    override fun initView(view: View) {
        dialogAddExchangeTitle = view.findViewById<View>(R.id.dialog_add_exchange_title) as TextView
        dialogAddExchangeClose = view.findViewById<View>(R.id.dialog_add_exchange_close) as ImageView
        dialogAddExchangeEdit = view.findViewById<View>(R.id.dialog_add_exchange_edit) as EditText
        dialogAddExchangeError = view.findViewById<View>(R.id.dialog_add_exchange_error) as TextView
        dialogExchangeButton = view.findViewById<View>(R.id.dialog_add_exchange_button) as Button
        dialogCleanButton = view.findViewById<View>(R.id.dialog_add_exchange_clean) as ImageView
        dialogEditLayout = view.findViewById<View>(R.id.dialog_add_exchange_edit_l) as RelativeLayout

    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnExChangeDismissListener)
            dismissListener = context
    }

    override fun onDetach() {
        super.onDetach()
        dismissListener=null
    }

    override fun setEvent() {
        dialogAddExchangeClose?.setOnClickListener(this)
        dialogCleanButton?.setOnClickListener(this)
        dialogExchangeButton?.setOnClickListener(this)
        dialogAddExchangeEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val integer = s!!.length
                // The clear button is visible only while the box holds at least one character;
                // INVISIBLE keeps its space, so the layout does not shift.
                if (integer > 0) {
                    dialogCleanButton?.visibility = View.VISIBLE
                } else {
                    dialogCleanButton?.visibility = View.INVISIBLE
                }

                // Any edit removes an earlier error message and selected state, so the error look
                // lasts only until the user types.
                dialogAddExchangeError?.text = ""
                dialogEditLayout?.isSelected = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_add_exchange_close -> dismiss()
            R.id.dialog_add_exchange_button -> checkCode()
            R.id.dialog_add_exchange_clean -> {
                dialogAddExchangeError?.text = ""
                dialogAddExchangeEdit?.setText("")
                dialogEditLayout?.isSelected = false
            }

        }
    }

    private fun checkCode() {
        // Surrounding spaces are removed before the check, so input made only of spaces counts as
        // empty and sends no request.
        code = dialogAddExchangeEdit?.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            dialogAddExchangeError?.text = getString(R.string.exchange_empty)
            dialogEditLayout?.isSelected = true
            return
        }
        getValue(APIUtils.CHECK_COUPON, mapOf("code" to code))
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // A success whose data is null leaves the dialog open and reports nothing.
        if (resultModel?.data != null) {
            // Exchange gets a no-argument constructor from its default values, so a price missing
            // from the JSON stays an empty string.
            val exchange = Gson().fromJson(resultModel.data, Exchange::class.java)
            dismissListener?.onCode(code, exchange.price)
            dismiss()
        }
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        // A failure that carries no error message leaves the screen unchanged.
        if (!TextUtils.isEmpty(resultModel?.error_msg)) {
            dialogEditLayout?.isSelected = true
            dialogAddExchangeError?.text = resultModel?.error_msg
        }
    }


    override fun getLayoutId() = R.layout.dialog_add_exchagne


    override fun initData() {
    }

    class Exchange {
         val id: Int = 0
        val price: String = ""
         val object_id: Int = 0
     }
}
