/*
 * Offers two choices, taking a photo or picking from the album, and reports the choice to a
 * listener as 0 or 1 before closing. onCreate applies the DialogBottom style. The cancel button
 * and the root layout only dismiss. The listener is set through setListener and cleared in
 * onDetach, so it has to be set again after the fragment is reattached.
 */
package com.priratix.csda_as.dialogfragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.priratix.csda_as.R

class SelectImageFragment : BaseDialogFragment(), View.OnClickListener{
    override fun initData() {

    }

    override fun setEvent() {
        rootView?.setOnClickListener(this)
        takeView?.setOnClickListener(this)
        pictureView?.setOnClickListener(this)
    }
    private var rootView : RelativeLayout? = null
    private var takeView : TextView? = null
    private var pictureView : TextView? = null

    /**
     * Nullable, so a choice made with no listener set just closes the dialog.
     */
    private var mListener: OnFragmentInteractionListener? = null



    override fun getLayoutId(): Int {
        return R.layout.fragment_select_image
    }

    override fun initView(v: View) {
        rootView = v.findViewById<View>(R.id.select_image_root) as RelativeLayout
        takeView = v.findViewById<View>(R.id.take_photo) as TextView
        pictureView = v.findViewById<View>(R.id.pick_from_album) as TextView
        // The cancel view is not kept in a field; its click listener is attached here instead, and
        // onClick handles it by id.
        v.findViewById<TextView>(R.id.select_cancel).setOnClickListener(this)
    }

    /**
     * The id is null only when v is null, in which case no branch matches and nothing happens.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.select_cancel || id == R.id.select_image_root){
            dismiss()
        } else if (id == R.id.take_photo){
            onButtonPressed(0)
        } else if (id == R.id.pick_from_album){
            onButtonPressed(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogBottom)
    }
    /**
     * Receives 0 for the camera and 1 for the album. It notifies the listener before dismissing.
     */
    private fun onButtonPressed(uri: Int) {
        mListener?.onFragmentInteraction(uri)
        dismiss()
    }

    fun setListener(mListener: OnFragmentInteractionListener?) {
        this.mListener = mListener
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(type: Int)
    }

}
