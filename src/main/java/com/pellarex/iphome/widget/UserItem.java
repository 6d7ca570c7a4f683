/*
 * Shows one user as a portrait and a nickname by inflating view_user_item into itself and binding
 * both views with ButterKnife. bindView fills them from a UserBean and picks a built-in image or a
 * processed avatar URI.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.utils.BitmapCompress;

public class UserItem extends RelativeLayout{
    @BindView(R.id.portrait)
    SimpleDraweeView portrait;
    @BindView(R.id.name)
    TextView name;

    public UserItem(Context context) {
        super(context);
        // Both constructors go through initview, so the bound fields are set whichever way the
        // view is created.
        initview(context);
    }

    public UserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }
    protected void initview(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_user_item,this);
        // ButterKnife fills the @BindView fields here, and bindView depends on this having run.
        ButterKnife.bind(this,view);
    }
    public void bindView(UserBean user){
        String path = user.getAvatar();
        // The fallback image is used only when all three conditions hold; any other user with a
        // null or empty avatar still goes through BitmapCompress.getAvatar.
        if ((path == null || path.isEmpty() )
                && user.getStatus() == 1 && user.getUserType() == 2) {
            // Built-in placeholder image for this kind of account without an avatar
            path = "res://"+ IpHomeApp.getInstance().getPackageName()+ "/" + R.mipmap.portrait_company_default;
            portrait.setImageURI(path);
        } else {
            portrait.setImageURI(BitmapCompress.getAvatar(path));
        }
        name.setText(user.getNickname());
    }
}
