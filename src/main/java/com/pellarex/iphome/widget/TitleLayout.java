/*
 * Builds a title bar by inflating R.layout.title_layout into itself, then setting up the title,
 * back button, right menu and left menu from styled XML attributes in the constructor. The public
 * setters later change the same child views, and the text and background setters undo each other:
 * setting a title or menu text clears that view's background, while setting a background or image
 * clears or hides the text. A back click finishes the Activity held in mActivity by default, and
 * setBackClickListener replaces that. Every custom click listener is called with the TitleLayout
 * itself as its view argument, not with the pressed button.
 */
package com.pellarex.iphome.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.iphome.R;

public class TitleLayout extends RelativeLayout {
	private View mButtonBack;
	private View mButtonMenu;
	private View mLeftButtonMenu;
	private TextView mTextBack;
	private TextView mTextMenu;
	private TextView mTitleView;
	private ImageView mImageMenu;
	private TextView mLeftTextMenu;
	private OnClickListener mBackOnClickListener;
	private OnClickListener mMenuOnClickListener;
    private OnClickListener mLeftMenuOnClickListener;
	private Activity mActivity;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context is kept as the Activity that the default back click finishes; setActivity
		// can swap it later.
		mActivity = (Activity) context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children directly to this view, so
		// the findViewById calls below can find them.
		inflater.inflate(R.layout.title_layout, this);

		mTitleView = (TextView) findViewById(R.id.title);
		mButtonBack = findViewById(R.id.btn_back);
		mButtonMenu = findViewById(R.id.btn_menu);
        mLeftButtonMenu = findViewById(R.id.btn_menu_left);

		mTextBack = (TextView) findViewById(R.id.ic_back);
		mTextMenu = (TextView) findViewById(R.id.ic_menu);
		mImageMenu = (ImageView) findViewById(R.id.image_menu);
        mLeftTextMenu = (TextView)findViewById(R.id.ic_menu_left);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleLayout);

		// Raw indices into R.styleable.TitleLayout
		boolean showBack = a.getBoolean(4,
				true);
		// INVISIBLE rather than GONE, so a hidden back button still takes up its space in the
		// layout.
		mButtonBack.setVisibility(showBack ? VISIBLE : INVISIBLE);
		mTextBack.setVisibility(showBack ? VISIBLE : INVISIBLE);

		// A resource id of 0 is the "not set" default, so each resource read below only applies a
		// value when the attribute was actually given.
		int menuBg = a.getResourceId(
				1, 0);
		if (menuBg != 0) {
			setMenuBackgroundResource(menuBg);
		}

        int leftMenuBg = a.getResourceId(8,0);
        if(leftMenuBg != 0){
            setLeftMenuBackgroundResource(leftMenuBg);
        }

		String menuText = a.getString(2);
		if (menuText != null) {
			setMenu(menuText);
		}

		int titleBg = a.getResourceId(
				6, 0);
		if (titleBg != 0) {
			setTitleBackgroundResource(titleBg);
		}

		String titleText = a.getString(5);
		if (titleText != null) {
			setTitle(titleText);
		}

		int titlecolor = a.getColor(
				7, 0);
		// Since 0 is the default, a color attribute set to fully transparent black (0x00000000)
		// counts as unset and is ignored, and the same holds for the menu color below.
		if (titlecolor != 0) {
			setTitleTextColor(titlecolor);
		}

		int menucolor = a
				.getColor(3, 0);
		if (menucolor != 0) {
			setMenuTextColor(menucolor);
		}

		int bg = a.getResourceId(
				0, 0);
		// Without a background attribute the bar falls back to R.color.title_bg.
		if (bg != 0) {
			setBackgroundResource(bg);
		} else {
			setBackgroundResource(R.color.title_bg);
		}

		// Default back behaviour; setBackClickListener with a non-null listener replaces this
		// listener on the same button.
		mButtonBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity != null) {
					mActivity.finish();
				}
			}
		});

		// Called only after every attribute read, because the TypedArray must not be used once
		// recycled.
		a.recycle();
	}

	/**
	 * Returns the back text view, not mButtonBack, which is the view that owns the click listener.
	 */
	public View getBackView() {
		return mTextBack;
	}

	public void setMenuEnabled(boolean enabled) {
		mTextMenu.setEnabled(enabled);
		mButtonMenu.setEnabled(enabled);
	}

	public void setMenuVisibility(int visibility) {
		mTextMenu.setVisibility(visibility);
		mButtonMenu.setVisibility(visibility);
	}

    public void setLeftMenuEnabled(boolean enabled){
        mLeftTextMenu.setEnabled(enabled);
        mLeftButtonMenu.setEnabled(enabled);
    }
    public void setLeftMenuVisibility(int visibility){
        mLeftTextMenu.setVisibility(visibility);
        mLeftButtonMenu.setVisibility(visibility);
    }
	public void setBackVisibility(int visibility) {
		mButtonBack.setVisibility(visibility);
		mTextBack.setVisibility(visibility);
	}
	public void setBackMenuBackgroundResource(int resid){
		mButtonBack.setVisibility(VISIBLE);
		mTextBack.setBackgroundResource(resid);
	}
	public void setMenu(String name) {
		// Visibility is not changed here, so after setMenuBackgroundResource has hidden the menu
		// text it stays GONE until setMenuVisibility is called.
		mTextMenu.setBackgroundResource(0);
		mTextMenu.setText(name);
	}

	public void setMenu(int resid) {
		mTextMenu.setBackgroundResource(0);
		mTextMenu.setText(resid);
	}

	public void setMenuBackgroundResource(int resid) {
		// The right menu image goes into a separate ImageView, and the text view is removed from
		// the layout.
		mImageMenu.setImageResource(resid);
		mTextMenu.setVisibility(GONE);
	}
    public  void setLeftMenuBackgroundResource(int resid){
        // The left menu has no separate image view: the image becomes its text view's background
        // and the text is emptied.
        mLeftTextMenu.setBackgroundResource(resid);
        mLeftTextMenu.setText("");
    }

	public void setTitle(String name) {
		// Clearing the background undoes any earlier setTitleBackgroundResource, so the title
		// shows either text or an image, never both.
		mTitleView.setText(name);
		mTitleView.setBackgroundResource(0);
	}

	public void setTitle(int resid) {
		mTitleView.setText(resid);
		mTitleView.setBackgroundResource(0);
	}

	public void setTitleBackgroundResource(int resid) {
		mTitleView.setBackgroundResource(resid);
		mTitleView.setText("");
	}

	public void setTitleTextColor(ColorStateList colors) {
		mTitleView.setTextColor(colors);
	}

	public void setTitleTextColor(int color) {
		mTitleView.setTextColor(color);
	}

	public void setMenuTextColor(ColorStateList colors) {
		mTextMenu.setTextColor(colors);
	}

	public void setMenuTextColor(int color) {
		mTextMenu.setTextColor(color);
	}
	public void setBackClickListener(OnClickListener l) {
		// A null listener leaves the previous listener on the button, which is the default
		// finish() if none was set before.
		mBackOnClickListener = l;
		if (mBackOnClickListener != null) {
			mButtonBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The wrapper passes TitleLayout.this, so the caller gets the bar, not
					// mButtonBack.
					mBackOnClickListener.onClick(TitleLayout.this);
				}
			});
		}
	}

	public void setMenuClickListener(OnClickListener l) {
		mMenuOnClickListener = l;
		if (mMenuOnClickListener != null) {
			mButtonMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuOnClickListener.onClick(TitleLayout.this);
				}
			});
			mButtonMenu.setClickable(true);
		}
	}

    public void setLeftMenuClickListener(OnClickListener l) {
        mLeftMenuOnClickListener = l;
        if (mLeftMenuOnClickListener != null) {
            mLeftButtonMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLeftMenuOnClickListener.onClick(TitleLayout.this);
                }
            });
            mLeftButtonMenu.setClickable(true);
        }
    }
    public View getLeftMenuButton(){
        return mLeftButtonMenu;
    }

	public View getMenuView() {
		return mTextMenu;
	}

	public void setActivity(Activity activity) {
		// The default back click then finishes this Activity; passing null makes that default
		// click do nothing.
		mActivity = activity;
	}
}
