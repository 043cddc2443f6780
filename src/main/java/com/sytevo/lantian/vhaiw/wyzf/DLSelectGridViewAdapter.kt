/*
 * Shows one image button per style code in a grid, picks each button's background from the code,
 * and turns a tap into a listener callback before closing the host activity. getView stores the
 * code as the button's tag and makes the adapter the click listener, so onClick reads the code
 * back from the tapped view. A code and its "1" variant share a callback, and may share an image.
 * The companion function picks a discount icon for a style code and does not depend on any adapter
 * instance.
 */
package com.sytevo.lantian.vhaiw.wyzf

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.sytevo.lantian.vhaiw.R
import com.sytevo.lantian.vhaiw.resourceloader.DLImageTool

/**
 * Passes the activity, the codes and the listener to the base adapter, and overrides getView to
 * add backgrounds and onClick to handle the paired codes.
 */
class DLSelectGridViewAdapter(aActivity: Activity?, data:Array<String>, adapterListener: SelectPtSytleListViewAdapter.SelectPtSytleListViewAdapterListener?)
        :SelectPtSytleListViewAdapter(aActivity, data,adapterListener){

    override fun getCount(): Int {
        // One cell per code, so an empty array gives an empty grid.
        return this.data!!.size;
    }

    override fun getItem(i: Int): String {
        return this.data!!.get(i)!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A recycled cell from the grid is reused as it is, so the background, tag and listener
        // below must be set again every time.
        var view:View = if (convertView != null) convertView else LayoutInflater.from(parent.getContext()).inflate(R.layout.mosdk_wyzf_select_pt_style_listview_cell, null);
        var item = data!!.get(position);
        var button:ImageButton  = view?.findViewById(R.id.mosdk_wpt_select_pt_style_listview_cell_btn)!!;
        button.setBackground(getResourceDrawable(item))
        // The tag is the only link from a button back to its code, because every button shares
        // this adapter as its click listener.
        button.setTag(item);
        button.setOnClickListener(this);
        return view
    }

    // Maps a style code to its cell background drawable.
    private fun getResourceDrawable(type: String?): Drawable? {
        // This default applies to null and to any code not listed below, so "x" gives
        // mosdk_activity_style_n.
        var imageName:String = "mosdk_activity_style_n";
        // Several codes share an image: "l", "m" and "n" all give the n image, and "l1", "m1" and
        // "n1" give the n1 image.
        when(type){
            "b"->{
            if(type.equals("b")){
                imageName="mosdk_activity_style_n";
             }
        }
            "b1"->{
                if(type.equals("b1")) imageName="mosdk_activity_style_n1";
            }
            "c"->{
            if(type.equals("c")){imageName="mosdk_activity_style_c";}
        }
            "c1"->{
                if(type.equals("c1")) {imageName="mosdk_activity_style_c1";}
            }
            "d"->{
            if(type.equals("d")){imageName="mosdk_activity_style_d";}
        }
            "d1"->{
                if(type.equals("d1")) {imageName="mosdk_activity_style_d1";}
            }
            "e"->{
            if(type.equals("e")){imageName="mosdk_eactivity_style_e";}
        }
            "e1"->{
                if(type.equals("e1")) {imageName="mosdk_eactivity_style_e1";}
            }
            "g"->{
            if(type.equals("g")){imageName="mosdk_activity_style_g";}
        }
            "g1"->{
                if(type.equals("g1")) {imageName="mosdk_activity_style_g1";}
            }
            "h"->{
            if(type.equals("h")){imageName="mosdk__activity_style_j";}
        }
            "h1"->{
                if(type.equals("h1")) {imageName="mosdk_activity_style_j1";}
            }
            "j"->{
            if(type.equals("j")){imageName="mosdk__activity_style_j";}
        }
            "j1"->{
                if(type.equals("j1")) {imageName="mosdk_activity_style_j1";}
            }
            "l"->{
            if(type.equals("l")){imageName="mosdk_activity_style_n";}
        }
            "l1"->{
                if(type.equals("l1")) {imageName="mosdk_activity_style_n1";}
            }
            "m"->{
            if(type.equals("m")){imageName="mosdk_activity_style_n";}
        }
            "m1"->{
                if(type.equals("m1")) {imageName="mosdk_activity_style_n1";}
            }
            "n"->{
            if(type.equals("n")){imageName="mosdk_activity_style_n";}
        }
            "n1"->{
                if(type.equals("n1")) {imageName="mosdk_activity_style_n1";}
            }
            "nn" ->{
                if(type.equals("nn")) {imageName="mosdk_activity_style_nn";}
            }
            "nn1" ->{
                if(type.equals("nn1")) {imageName="mosdk_activity_style_nn1";}
            }
            }
        // The image is looked up by resource name through DLImageTool, using the activity passed
        // to the constructor.
        return DLImageTool.drawableNamed(aActivity,imageName)
    }

    /**
     * With no listener the tap does nothing, and the activity stays open. "nn" and "nn1" report
     * select_n. "f" has no branch here, so it goes to select_unkown.
     */
    override fun onClick(view: View) {
        if(adapterListener==null)return;
        // The tag is always a String, because getView sets it from the data array.
        var type:String = view.tag as String;
        when (type) {
            "b","b1" -> {
                adapterListener!!.select_b();
            }
            "c","c1" -> {
                adapterListener!!.select_c();
            }
            "d","d1" -> {
                adapterListener!!.select_d();
            }
            "e","e1" -> {
                adapterListener!!.select_e();
            }
            "g","g1" -> {
                adapterListener!!.select_g();
            }
            "h","h1" -> {
                adapterListener!!.select_h();
            }
            "j","j1" -> {
                adapterListener!!.select_j();
            }
            "l","l1" -> {
                adapterListener!!.select_l();
            }

            "m","m1" -> {
                adapterListener!!.select_m();
            }
            "n","n1","nn","nn1" -> {
                adapterListener!!.select_n();
            }

            else -> {
                adapterListener!!.select_unkown();
            }
        }
        // This runs only after a callback, because of the early return above, so each handled tap
        // both reports the choice and dismisses the screen.
        if(aActivity!=null){
            aActivity!!.finish();
        }
    }

    /**
     * The position is used as the id.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong();
    }

    companion object {
        @JvmStatic
        fun getDisCountResourceDrawable(aContext: Context, type: String?): Drawable? {
            // This default covers null, "h", "j" and unlisted codes. The "b", "l", "m" and "n"
            // groups, with their "1" variants, also end on it, because their branches either set
            // the same name or leave it. "d1", for example, gives mosdk_discount_des_icon_d.
            var imageName:String = "mosdk_discount_des_icon_n"
            when (type) {
                "b","b1" -> {
                    if (type.equals("b")) imageName = "mosdk_discount_des_icon_n"
                }
                "c","c1" -> {
                    // Both "c" and "c1" use a cell style image rather than a discount icon.
                    imageName = "mosdk_activity_style_c"
                }
                "d","d1" -> {
                    imageName = "mosdk_discount_des_icon_d"
                }
                "e","e1" -> {
                    imageName = "mosdk_eactivity_style_e"
                }
                "g","g1" -> {
                    imageName = "mosdk_discount_des_icon_g"
                }
                "l","l1" -> {
                    if (type.equals("l")) {
                        imageName = "mosdk_discount_des_icon_n"
                    }
                }

                "m","m1" -> {
                    if (type.equals("m")) {
                        imageName = "mosdk_discount_des_icon_n"
                    }
                }
                "n","n1" -> {
                    if (type.equals("n")) {
                        imageName = "mosdk_discount_des_icon_n"
                    }
                }
            }
            return DLImageTool.drawableNamed(aContext, imageName)
        }
    }
}
