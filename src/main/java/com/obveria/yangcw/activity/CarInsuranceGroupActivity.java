/*
 * Runs the car insurance group-buy form: the user picks an insurer in CarInsuranceSelectActivity,
 * enters a name and phone number, attaches photos and submits them through AppAction. onCreate
 * fetches a consultation phone number into a text view, and the dial dialog reads that view later.
 * Photos arrive through resultPhotoPath from BasePictureActivity. Each photo becomes an inflated
 * row whose tag holds its file path, and send collects those tags. Submitting needs a login and
 * shows a progress dialog; every early return in send dismisses it, and NetWork's finish callback
 * dismisses it after the request. The back key and the header image both go through showDialog to
 * confirm leaving.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.umeng.socialize.utils.Log;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BasePictureActivity;
import com.obveria.yangcw.entity.CarInsuranceEntity;
import com.obveria.yangcw.utils.ToolUtil;
import com.obveria.yangcw.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车险团购
 * 
 */

public class CarInsuranceGroupActivity extends BasePictureActivity implements
        View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the return from CarInsuranceSelectActivity.
     */
    private final static int request_insurance_code = 311;

    private ImageView window_lift_imagview;

    private Button car_insurance_group_submit_btn;

    private HorizontalScrollView car_insurance_img_selected_scrollview;

    /**
     * Photo rows are inserted before the last child of car_insurance_img_selected_layout, so
     * whatever sits last stays at the end.
     */
    private LinearLayout car_insurance_img_selected_layout, car_insurance_add_layout;

    private Context context = this;

    private EditText car_insurance_name_edittext, car_insurance_phone_edittext;

    private TextView car_insurance_company_textview, car_insurance_phone_textview;

    private RelativeLayout car_insurance_company_layout;

    private LinearLayout car_insurance_phone_linearlayout;

    private CarInsuranceEntity carInsurance;

    /**
     * Stays null until an insurer is selected; send refuses to submit while it is null or empty.
     */
    private String insurance_id;

    /**
     * Refreshed from the two edit texts on every send, so edits made after a failed attempt are
     * picked up.
     */
    String applicant_name = "", applicant_tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_group);
        // The request starts before initView; its success callback writes into
        // car_insurance_phone_textview.
        getData();
        initView();
        initInfo();
        initLis();

    }

    private void getData() {
        AppAction.getInstance().getCarInsurancePhone(context,
                new HttpResponseHandler() {
                    @Override
                    public void onResponeseSucess(int code,
                            BaseJsonEntity baseJson) {
                        Log.d("d", baseJson.getObj());
                        String phoneNumber = FastJsonUtils.getStr(
                                baseJson.getObj(), "phone");
                        // The dial dialog reads this text view, so the number dialled is whatever
                        // it holds at the moment of the tap.
                        car_insurance_phone_textview.setText(phoneNumber);
                    }

                    @Override
                    public void onResponeseFail(BaseJsonEntity baseJson) {
                        super.onResponeseFail(baseJson);
                        ToastUtil.Show(context, baseJson.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code must match and the result must be OK; a cancelled selection leaves the earlier
        // choice in place.
        if (resultCode == RESULT_OK && request_insurance_code == requestCode) {
            carInsurance = (CarInsuranceEntity) data
                    .getSerializableExtra("insurance");

            car_insurance_company_textview.setText(carInsurance.getInsurance());
            // This id, not the displayed name, is what send checks and submits.
            insurance_id = carInsurance.getId();
        }
    }

    private void initView() {
        window_lift_imagview = (ImageView) findViewById(R.id.window_head_left_image);
        car_insurance_group_submit_btn = (Button) findViewById(R.id.car_insurance_group_submit_btn);

        car_insurance_img_selected_scrollview = (HorizontalScrollView) findViewById(R.id.car_insurance_img_selected_scrollview);
        car_insurance_img_selected_layout = (LinearLayout) findViewById(R.id.car_insurance_img_selected_layout);
        car_insurance_add_layout = (LinearLayout) findViewById(R.id.car_insurance_add_layout);

        car_insurance_name_edittext = (EditText) findViewById(R.id.car_insurance_name_edittext);
        car_insurance_phone_edittext = (EditText) findViewById(R.id.car_insurance_phone_edittext);
        car_insurance_company_textview = (TextView) findViewById(R.id.car_insurance_company_textview);
        car_insurance_company_layout = (RelativeLayout) findViewById(R.id.car_insurance_company_layout);
        car_insurance_phone_textview = (TextView) findViewById(R.id.car_insurance_phone_textview);
        car_insurance_phone_linearlayout = (LinearLayout) findViewById(R.id.car_insurance_phone_linearlayout);
    }

    private void initInfo() {
        window_lift_imagview.setImageResource(R.drawable.head_return_btn);
        setHeadName(R.string.car_insurance_group);
    }

    private void initLis() {
        window_lift_imagview.setOnClickListener(this);
        car_insurance_add_layout.setOnClickListener(this);
        car_insurance_company_layout.setOnClickListener(this);
        car_insurance_phone_linearlayout.setOnClickListener(this);
        car_insurance_group_submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // Opens the camera or album chooser; the chosen photo comes back through resultPhotoPath.
        case R.id.car_insurance_add_layout:
            showPhoneFrom();
            break;
        case R.id.car_insurance_company_layout:
            Intent intent = new Intent(context, CarInsuranceSelectActivity.class);
            startActivityForResult(intent, request_insurance_code);
            break;
        case R.id.car_insurance_phone_linearlayout:
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("提示")
                    .setMessage("是否拨打咨询电话？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	// ACTION_DIAL opens the dialer with the number filled in and leaves
                        	// the call to the user.
                        	String phonenumber = car_insurance_phone_textview.getText().toString();
                            Intent intentCallPhone = new Intent(
                                    Intent.ACTION_DIAL, Uri.parse("tel:"
                                            + phonenumber));
                            startActivity(intentCallPhone);
                        }
                    }).setNegativeButton("取消", null);
            alert.create().show();
            break;
        case R.id.car_insurance_group_submit_btn:
            // The submit work runs only when ToolUtil.getIsLogin returns true; otherwise this
            // click does nothing more here.
            if (ToolUtil.getIsLogin(context)) {
                // The dialog is shown before validation runs, which is why each failing check in
                // send dismisses it.
                showProgressDialog(R.string.please_wait);
                send();
            }
            break;
        case R.id.window_head_left_image:
        	showDialog();
            break;
        }
    }
    
    

    private void showPhoneFrom() {
        new AlertDialog.Builder(CarInsuranceGroupActivity.this)
                .setTitle("图片")
                .setItems(new String[] { "拍照", "相册" },
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Item index 0 is the camera and 1 is the album, following the
                                // order of the item array.
                                if (which == 0) {
                                    startCamera(null);
                                } else if (which == 1) {
                                    startAlbum(null);
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
    }

    private void send() {
        applicant_name = car_insurance_name_edittext.getText().toString();
        applicant_tel = car_insurance_phone_edittext.getText().toString();
        String u_id = O2OApplication.UserPF.readUserId();
       
        // Checks run in order: insurer, then name and phone, then photos. The first failure stops
        // the submit.
        if (insurance_id == null || "".equals(insurance_id)) {
            dismissProgressDialog();
            ToastUtil.Show(context, "请选择保险公司");
            return;
        }
        
        // No toast is shown here; any message for an empty name or bad phone number comes from
        // ValidateUtil.
        if (!ValidateUtil.inNotNull(car_insurance_name_edittext, "姓名")
        		|| !ValidateUtil.isPhoneNum(car_insurance_phone_edittext)) {
            dismissProgressDialog();
            return;
        }
       
        List<String> picture = new ArrayList<String>();
        // Every child of the layout is scanned, and children whose tag is null or empty add no
        // path.
        for (int i = 0; i < car_insurance_img_selected_layout.getChildCount(); i++) {
            String tag = (String) car_insurance_img_selected_layout
                    .getChildAt(i).getTag();
            if (tag != null && !tag.equals("")) {
                picture.add(tag);
            }
        }

        // The list is never null, so the accepted range is 1 to 3 paths. For example, four photos
        // give the "at most three" toast and no request is sent.
        if (picture != null && picture.size() > 0) {
            if (picture.size() > 3) {
                dismissProgressDialog();
                ToastUtil.Show(context, "请最多上传三张图片");
                return;
            }
        } else {
            dismissProgressDialog();
            ToastUtil.Show(context, "请最少选择一张图片");
            return;
        }
        
        // The progress dialog stays up until NetWork's finish callback dismisses it.
        AppAction.getInstance().addCarInsuranceGroup(context, u_id, picture,
                insurance_id, applicant_name, applicant_tel,
                new NetWork());

    }

    /**
     * On success it shows the server message and closes the form. On a network or parse failure it
     * shows the message and keeps the input; a failure reported by the server only keeps the input.
     * The finish callback dismisses the progress dialog in every case.
     */
    private class NetWork extends HttpResponseHandler {
        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
            ToastUtil.Show(context, baseJson.getMessage());
            finish();

        }

        @Override
        public void onResponeseFail(Throwable reason, String message) {
            ToastUtil.Show(context, message);
            super.onResponeseFail(reason, message);
        }

        @Override
        public void onResponesefinish() {
            dismissProgressDialog();
            super.onResponesefinish();
        }
    }

    @Override
    protected void resultPhotoPath(ImageView view, String photoPath) {
        // The row is inflated without a parent; its tag carries the photo path that send later
        // reads back.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                context).inflate(R.layout.widget_live_send_img, null);
        layout.setTag(photoPath);

        // 显示图片
        final ImageView imageview = (ImageView) layout
                .findViewById(R.id.widget_send_img);
        ImageLoader.getInstance().displayImage("file:///" + photoPath,
                imageview, ImageLoaderUtil.getPoints());

        // 删除图片
        ImageView del = (ImageView) layout
                .findViewById(R.id.widget_send_delete_img);
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // After a row is removed, the add control is shown again once the layout holds
                // fewer than 9 children.
                car_insurance_img_selected_layout.removeView(layout);
                if (car_insurance_img_selected_layout.getChildCount() < 9) {
                    car_insurance_add_layout
                            .setVisibility(View.VISIBLE);
                }
            }
        });

        // Inserting at childCount - 1 keeps the last child at the end. For example, with 2
        // children the new row goes to index 1.
        car_insurance_img_selected_layout.addView(layout,
                car_insurance_img_selected_layout.getChildCount() - 1);

        // The count covers every child of the layout, not only photo rows. This display limit is
        // separate from the three-photo limit checked in send.
        if (car_insurance_img_selected_layout.getChildCount() >= 9) {
            car_insurance_add_layout.setVisibility(View.GONE);
        } else {
            // 滚动到右边
            imageview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int off = car_insurance_img_selected_layout
                            .getMeasuredWidth()
                            - car_insurance_img_selected_scrollview
                                    .getWidth();
                    if (off > 0) {
                        car_insurance_img_selected_scrollview.smoothScrollTo(off, 0);
                    }
                }

            }, 100);
        }
    }

    @Override
    protected Crop getCrop() {
        // Asks BasePictureActivity for a Crop set with setCrop(true) for picked photos.
        return new Crop().setCrop(true);
    }
    
 // 屏蔽手机返回键
 		@Override
 		public boolean onKeyDown(int keyCode, KeyEvent event) {
             // Only the first back press, with a repeat count of 0, opens the dialog; repeats and
             // other keys get the default handling.
             if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0){
     			showDialog();
     			return true;
             } else{
             	return super.onKeyDown(keyCode, event);
             }
 		}
 		
         // 显示提示信息
 		private void showDialog(){
 	        // Confirming dismisses the dialog and finishes the activity. Cancel only closes the
 	        // dialog, so the form's input is kept.
 	        AlertDialog.Builder alert = new AlertDialog.Builder(context);
 	        alert.setTitle("提示")
 	        .setMessage("是否放弃编辑？")
 	        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
 	         
 	            @Override
 	            public void onClick(DialogInterface dialog, int which) {
 	               
 	                dialog.dismiss();
 	                CarInsuranceGroupActivity.this.finish();
 	            }
 	        }).setNegativeButton("取消", null);
 	         
 	        alert.create().show();
 		}
}
