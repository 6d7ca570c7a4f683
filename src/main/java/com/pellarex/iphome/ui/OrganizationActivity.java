/*
 * Turns the personal certification form inherited from CertPersonalActivity into a company form.
 * The fields are relabelled for the legal representative and business licence, the company field
 * is shown, and only three photos are used. doneClcik checks the inputs in a fixed order and stops
 * at the first problem with a toast. Once all checks pass, it calls updateImage, or, when three
 * image URLs are already held, it submits them through addAuth. The server's status field then
 * decides whether the screen closes.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.common.IDCardValidate;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.LogUtils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationActivity extends CertPersonalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Three slots, matching the three photo labels set below; doneClcik requires all three to
        // be non-empty.
        mImagePathList = new String[3];

        mTitle.setTitle("企业认证");
        mEditTextIdName.setTitle("法人姓名");
        mEditTextIdNumber.setTitle("法人身份证号");
        mEditTextJob.setTitle("营业执照号码");
        // Licence numbers are capped at 18 characters.
        mEditTextJob.setMaxLength(18);

        mEditTextCompany.setVisibility(View.VISIBLE);
        mLayoutImageview4.setVisibility(View.GONE);
        mTextView1.setText("法人身份证正面照");
        mTextView2.setText("法人身份证反面照");
        mTextView3.setText("营业执照照片");
    }

    @Override
    protected void doneClcik() {
        LogUtils.i("doneClcik");
        String name = mEditTextIdName.getEditableText().toString();
        String idNum = mEditTextIdNumber.getEditableText().toString();
        String company = mEditTextCompany.getEditableText().toString();
        String jobNum = mEditTextJob.getEditableText().toString();
        if (name.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写法人姓名", Toast.LENGTH_SHORT).show();
        } else if (idNum.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写法人身份证号", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // IDCardValidate returns an empty string for a valid number, so any other string
                // is treated as an error; a ParseException is handled the same way.
                if (!IDCardValidate.IDCardValidate(idNum).equals("")) {
                    Toast.makeText(mContext, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (company.trim().isEmpty()) {
                Toast.makeText(mContext, "请填写公司名称", Toast.LENGTH_SHORT).show();
            } else if (jobNum.trim().isEmpty()) {
                Toast.makeText(mContext, "请填写营业执照号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mImagePathList[0]) || TextUtils.isEmpty(mImagePathList[1]) || TextUtils.isEmpty(mImagePathList[2])) {
                Toast.makeText(mContext, "上传照片不完整", Toast.LENGTH_SHORT).show();
            } else {
                // The request is only sent once exactly three URLs are in mImageUrlList; any other
                // count goes through updateImage instead.
                if (mImageUrlList.size() != 3) {
                    updateImage();
                } else {
                    addAuth();
                }
            }
        }
    }

    private void addAuth() {
        // The fields are read again here rather than passed in, so the request carries whatever
        // the form holds at submit time.
        String name = mEditTextIdName.getEditableText().toString();
        String idNum = mEditTextIdNumber.getEditableText().toString();
        String company = mEditTextCompany.getEditableText().toString();
        String jobNum = mEditTextJob.getEditableText().toString();
        AddAuthReq bean = new AddAuthReq();
        bean.setUserid(String.valueOf(UserDB.getUserId()));
        bean.setUserType(mUserType);

        bean.setName(name);
        bean.setIdcard(idNum);
        bean.setCompany(company);
        bean.setLicenceNum(jobNum);
        // The three image URLs are joined with commas in list order, so URLs a, b and c become
        // "a,b,c".
        bean.setLicencePhoto(mImageUrlList.get(0) + "," + mImageUrlList.get(1) + "," + mImageUrlList.get(2));
        ServiceProxy.addAuth(this, bean, new ServiceProxy.RequestCallbackArray() {

            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0) {
                    try {
                        int status = result.getInt("status");
                        // Status 0 is success: a dialog is shown, RESULT_OK is set and the screen
                        // closes after 3000 ms. Status 99 means a review is already pending, and
                        // the screen closes at once. Any other status keeps the screen open for a
                        // retry.
                        if (status == 0) {
                            showDialog(1, "申请成功，请等待审核", "认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转至我的主页");
                            setResult(RESULT_OK);
                            finish(3000L);
                        } else if(status == 99){
                            Toast.makeText(OrganizationActivity.this, "审核中,请不要重复上传", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(OrganizationActivity.this, "资料上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(OrganizationActivity.this, "资料上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
