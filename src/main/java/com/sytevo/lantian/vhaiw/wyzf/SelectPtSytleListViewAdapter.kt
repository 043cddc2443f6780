/*
 * A base grid adapter that gives each style code a cell with one image button. The code is kept in
 * the button's tag, and onClick passes the code to the listener. It sets no background and closes
 * nothing. onClick handles only the single codes "b", "c", "d", "e", "f", "g" and "n", and reports
 * any other code as unknown. The listener interface declares one callback per style plus
 * select_unkown, and subclasses may route more codes to it.
 */
package com.sytevo.lantian.vhaiw.wyzf

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton

import com.sytevo.lantian.vhaiw.R
import com.sytevo.lantian.vhaiw.YQConstants

/**
 * The fields are internal so that the subclass in this module can read the activity, codes and
 * listener directly.
 */
open class SelectPtSytleListViewAdapter(internal var aActivity: Activity?, internal var data:Array<String>,internal var adapterListener: SelectPtSytleListViewAdapterListener?)
    : BaseAdapter(), View.OnClickListener ,YQConstants{

    override fun getCount(): Int {
            // An empty array gives zero cells.
            return data?.size?:0;
    }

    override fun getItem(i: Int): String {
        return data!!.get(i)!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A recycled cell is reused, and the tag and listener below are set again each time.
        var view:View = if (convertView != null) convertView else LayoutInflater.from(parent.getContext()).inflate(R.layout.mosdk_wyzf_select_pt_style_listview_cell, null);
        var item = data!!.get(position);
        var button:ImageButton  = view?.findViewById(R.id.mosdk_wpt_select_pt_style_listview_cell_btn)!!;
        button.setTag(item);
        button.setOnClickListener(this);
        return view
    }

    /**
     * "b1" and the other variants reach select_unkown here, because only exact single codes match.
     */
    override fun onClick(view: View) {
        if(adapterListener==null)return;
        var type:String = view.tag as String;
        when (type) {
            "b" -> {
                adapterListener!!.select_b();
            }
            "c" -> {
                adapterListener!!.select_c();
            }
            "d" -> {
                adapterListener!!.select_d();
            }
            "e" -> {
                adapterListener!!.select_e();
            }
            "f" -> {
                adapterListener!!.select_f();
            }
            "g" -> {
                adapterListener!!.select_g();
            }
           "n" -> {
               adapterListener!!.select_n();
           }
           else -> {
                adapterListener!!.select_unkown();
            }
        }
    }

    override fun getItemId(i: Int): Long {
        return i.toLong();
    }

    /**
     * Each callback takes no arguments, so the implementation learns the choice only from which
     * method is called.
     */
    interface SelectPtSytleListViewAdapterListener  {
        fun select_b():Unit
        fun select_c():Unit
        fun select_d():Unit
        fun select_e():Unit
        fun select_f():Unit
        fun select_g():Unit
        fun select_h():Unit
        fun select_j():Unit
        fun select_l():Unit
        fun select_m():Unit
        fun select_n():Unit
        fun select_nn():Unit
        fun select_unkown():Unit
    }

}
