/*
 * A screen that lets the user pick a style for a product and can also show a description and a
 * discount panel. The close button and the default discount icon are always set up. Everything
 * else runs only when the launching intent carries a "productID" extra. In that case the screen
 * reads the prices and the title from the intent, builds the grid from a comma-separated setting,
 * and hands the plugin to the adapter as its listener. Two flags, each "Y" or not, decide whether
 * showContentDes and showDiscountView run.
 */
package com.sytevo.lantian.vhaiw.wyzf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytevo.lantian.vhaiw.HWUtil
import com.sytevo.lantian.vhaiw.SyteVo
import com.sytevo.lantian.vhaiw.R
import com.sytevo.lantian.vhaiw.resourceloader.DLImageTool

class DLSelectStyleActivity:Activity(){
    /**
     * These lateinit fields are assigned only when "productID" is present. Reading them otherwise
     * throws UninitializedPropertyAccessException.
     */
    private  lateinit var  mGridView: GridView
    private  lateinit var  mAdapter: DLSelectGridViewAdapter
    private lateinit var mProductId:String
    /**
     * These stay null unless the intent supplies "origin" and "discount". They show as an empty
     * string in the discount panel.
     */
    private  var mOriginPrice:String? = null
    private  var mDiscountPrice:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mosdk_activity_d_l_select_pt_style);
        var closeBtn: Button  =  findViewById(R.id.mosdk_select_pt_activity_close_btn)
        closeBtn.background = DLImageTool.drawableNamed(applicationContext,"mosdk_select_pt_activity_close_btn_bg");
        var iconView:ImageView = findViewById(R.id.mosdk_select_dicount_iocon)
        // This default icon is replaced in showDiscountView when a discount type is set.
        iconView.setImageDrawable(DLImageTool.drawableNamed(applicationContext,"mosdk_select_pt_discount_des_icon_c"))
        findViewById<Button>(R.id.mosdk_select_pt_activity_close_btn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                finish();
            }
        })
        val intent:Intent = getIntent();
        var productId :String? =intent.getStringExtra("productID");
        // Without a product id no adapter is attached, so the grid stays empty and only the close
        // button works.
        if(productId!=null){
            mProductId = productId;
            var ori = intent.getStringExtra("origin");
            if(ori!=null){
                mOriginPrice = ori
            }
            var discount = intent.getStringExtra("discount");
            if(discount!=null){
                mDiscountPrice = discount;
            }
            var title:String? = intent.getStringExtra("title");
            if(title!= null){
                val titleView:TextView = findViewById(R.id.mosdk_select_pt_activity_title)
                titleView.setText(title);
            }

            val sytevo = SyteVo.shared();
            val ptStyles : String? = sytevo.getValue("mosdk_gppackage_ty_options");
            // A null result leaves the adapter without a listener, so taps neither report a choice
            // nor close the screen. A registered object of another type makes this cast throw
            // ClassCastException.
            val extraPlugin = sytevo.getPlugin("com.sytevo.lantian.vhaiw.wyzf.Plugin") as Plugin?
            // Without the setting the grid has no cells.
            var array : Array<String> = ptStyles?.split(",")?.toTypedArray() ?: arrayOf();
            val adapter:DLSelectGridViewAdapter= DLSelectGridViewAdapter(this,array,extraPlugin);
            mGridView = findViewById(R.id.mosdk_select_pt_gridview)
            mGridView.setAdapter(adapter);
            mAdapter = adapter
            // Calling equals on the literal means a missing value counts as false. The match is
            // exact and case-sensitive.
            if("Y".equals(sytevo.getValue("mosdk_gppackage_tpt_content_des_enable"))){
                this.showContentDes();
            }

            if("Y".equals(sytevo.getValue("mosdk_gppackage_tpt_discount_enable"))) {
                this.showDiscountView();
            }
        }
    }

    private fun showContentDes(){
        val des:TextView = findViewById(R.id.mosdk_select_pt_activty_content_des)
        des.setText(SyteVo.shared().getValue("mosdk_gppackage_tpt_content_des_text"));
        des.visibility = View.VISIBLE;
    }

    private fun showDiscountView(){
        val containerView = findViewById<RelativeLayout>(R.id.mosdk_select_pt_activity_discount_view)
        containerView.visibility = View.VISIBLE;
        var localizedString:String = HWUtil.getLocalizedString(applicationContext,"mosdk_platform_str_select_pt_style_discount_view_title_pre")
        val titleView = findViewById<TextView>(R.id.mosdk_select_pt_p_title)
        // The title is the localized prefix followed by the original price, or the prefix alone
        // when there is no price.
        titleView.setText(localizedString+(mOriginPrice ?: ""))
         localizedString = HWUtil.getLocalizedString(applicationContext,"mosdk_platform_str_select_pt_style_discount_view_discount_type")
        val desTextView = findViewById<TextView>(R.id.mosdk_select_dicount_iocon_des)
        desTextView.setText(localizedString)

        // When no discount type is set, the default icon from onCreate stays.
        var type = SyteVo.shared().getValue("mosdk_gppackage_tpt_discount_type")
        if(type!=null){
            val iconView = findViewById<ImageView>(R.id.mosdk_select_dicount_iocon)
            iconView.setImageDrawable(com.sytevo.lantian.vhaiw.wyzf.DLSelectGridViewAdapter.getDisCountResourceDrawable(
                      applicationContext, type))
        }

        localizedString = HWUtil.getLocalizedString(applicationContext,"mosdk_platform_str_select_pt_style_discount_view_origin_pri_pre")
        val oriPriLabelView = findViewById<TextView>(R.id.mosdk_select_pt_origin_pri_label);
        oriPriLabelView.setText(localizedString+(mOriginPrice ?: ""));
        localizedString = HWUtil.getLocalizedString(applicationContext,"mosdk_platform_str_select_pt_style_discount_view_discount_pri_pre")
        val discountPriLabelView = findViewById<TextView>(R.id.mosdk_select_pt_dicount_pri_label);
        discountPriLabelView.setText(localizedString+(mDiscountPrice ?: ""));

    }

}
