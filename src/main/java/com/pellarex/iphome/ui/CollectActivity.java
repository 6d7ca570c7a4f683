/*
 * A form screen for creating or editing a purchase posting held in one BuyBean. The bean comes
 * from a "draft" intent extra or starts empty, and initView copies it into the fields. The field
 * handlers, the identity dialog, the date picker and the image upload write back into that same
 * shared bean. The final button (doNext) validates everything and publishes with status 1, while
 * the title-bar menu and the quit dialog (attemptSave) store a draft with status 0. In both paths
 * a pid of 0 sends a create request; any other pid sends an update.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerSingleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.GetBuyResp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.service.ServiceProxy.RequestCallbackArray;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.CustomDialog;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends BasicActivity {
	@BindView(R.id.layout_title)
	TitleLayout mTitle;
	@BindView(R.id.textView_budget)
	EditText mTextBudget;
	@BindView(R.id.textView_project_budget)
	EditText mProjectBudget;
	@BindView(R.id.item_endDate)
	PublishItem2 mItemEndDate;
	@BindView(R.id.item_identify)
	PublishItem2 mItemIdentify;
	@BindView(R.id.editText_title)
	EditText mEditeTextTitle;
	@BindView(R.id.content)
	EditText mEditTextContent;
	@BindView(R.id.imageView_picture)
	SimpleDraweeView itemPic;
	@BindView(R.id.checkbox_protocol)
	CheckBox checkboxProtocol;
	@BindView(R.id.view_status)
	ImageView viewStatus;
	@BindView(R.id.textView_user)
	TextView textViewUser;
	@BindView(R.id.textView_user_title)
	TextView textViewUserTitle;
	@BindView(R.id.layout_auth)
	LinearLayout layoutAuth;
	/**
	 * When a result arrives with this request code and RESULT_OK, onActivityResult closes this
	 * screen.
	 */
	private static final int TOKEN_NEXT = 0;
	private Context context;
	/**
	 * The date picker writes the end date into the bean in this pattern, and initView parses a
	 * draft's end date with the same pattern.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The date the picker opens on. It stays null until a draft's date parses or the user picks a
	 * date.
	 */
	private Date mEndDate;
	/**
	 * The one bean that every handler reads and writes. After onCreate it is never null, and its
	 * pid decides between create and update requests.
	 */
	public BuyBean mBuyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		ButterKnife.bind(this);
		this.context = this;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// A draft passed in here reopens an existing posting; its pid routes later saves and
		// publishes to the update call.
		BuyBean draft = (BuyBean) getIntent().getSerializableExtra("draft");
		if (draft != null) {
			mBuyInfo = draft;
		} else
			mBuyInfo = new BuyBean();

		mTitle.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quit();
			}
		});
		// A save from the menu passes false, so the screen stays open after a successful save.
		mTitle.setMenuClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptSave(false);
			}
		});
		initView();
	}

	@Override
	public void onBackPressed() {
		quit();
	}

	/**
	 * Asks whether to save before leaving. Choosing save closes the dialog at once, but the
	 * activity finishes only inside doSave's success callback; if the save fails or is rejected,
	 * the user stays on the form.
	 */
	protected void quit() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setMessage("您已点击取消，请问是否保存?");
		dialog.setMessageContent("温馨提示: 若已保存，可在我的草稿中继续编辑。");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "保存",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						attemptSave(true);
						dialog.dismiss();
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不保存",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Leaving without saving drops every unsaved edit.
						finish();
					}
				});
		dialog.show();
	}

	private void initView() {
		mItemIdentify.setValue(mBuyInfo.getIdentity());
		// String.valueOf shows an unset budget as "0", and doNext rejects that value.
		mTextBudget.setText(String.valueOf(mBuyInfo.getCrBudget()));
		mProjectBudget.setText(String.valueOf(mBuyInfo.getBudget()));
		mEditeTextTitle.setText(mBuyInfo.getTitle());
		mEditTextContent.setText(mBuyInfo.getDescription());
		textViewUser.setText(UserDB.getNickname());
		// User types 1 and 3 get the people icon; every other type gets the company icon.
		viewStatus
				.setImageResource((UserDB.getUserType() == 1 || UserDB
						.getUserType() == 3) ? R.mipmap.ic_auth_people
						: R.mipmap.ic_auth_company);
		textViewUserTitle.setText(UserDB.getUserTitle());
		// An identity containing a comma holds more than one selection: the auth layout is shown
		// and the identity item is left blank. A single identity is shown in the item and the auth
		// layout is hidden. onIdentifyItemClicked applies the same rule after a new selection.
		if (mBuyInfo.getIdentity().contains(",")) {
			layoutAuth.setVisibility(View.VISIBLE);
			mItemIdentify.setValue("");
		} else {
			mItemIdentify.setValue(mBuyInfo.getIdentity());
			layoutAuth.setVisibility(View.GONE);
		}
		itemPic.setImageURI(mBuyInfo.getTopicPic());
		if (mBuyInfo.getEndDate() != null) {
			try {
				// If parsing fails, the stack trace is printed and no date is shown, though the
				// bean keeps its original string.
				mEndDate = format.parse(mBuyInfo.getEndDate());
				mItemEndDate.setValue(format.format(mEndDate));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// A draft with a title could only have been saved with the protocol box checked, because
		// attemptSave requires that, so the box is checked again here.
		if (mBuyInfo.getTitle() != null && !mBuyInfo.getTitle().isEmpty()) {
			checkboxProtocol.setChecked(true);
		}
	}

	@OnClick({ R.id.button_ok, R.id.item_identify, R.id.item_endDate,
			R.id.imageView_picture })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_identify:
			onIdentifyItemClicked();
			break;
		case R.id.item_endDate:
			onEndTimeLimitItemClicked();
			break;
		case R.id.button_ok:
			doNext();
			break;
		case R.id.imageView_picture:
			startImageSelecter();
			break;
		}
	}

	/**
	 * A picked date goes both into the bean, where doNext checks it, and into the visible item.
	 */
	private void onEndTimeLimitItemClicked() {
		TimePickerSingleView pvTime = new TimePickerSingleView(this,
				TimePickerSingleView.Type.YEAR_MONTH_DAY);
		pvTime.setOnTimeSelectListener(new TimePickerSingleView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				mEndDate = date;
				mBuyInfo.setEndDate(format.format(mEndDate));
				mItemEndDate.setValue(format.format(mEndDate));
			}
		});
		// The picker opens on the date already chosen, if any.
		pvTime.setTime(mEndDate);
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.show();
	}

	/**
	 * Copies the edits into the bean, then checks the fields in a fixed order. Only the first
	 * failing field gets a toast and focus. The protocol check runs on its own afterwards and
	 * overrides the focus target: with an empty title and the box unchecked, two toasts appear and
	 * focus lands on the checkbox.
	 */
	private void doNext() {
		boolean cancel = false;
		View focusView = null;

		mBuyInfo.setDescription(mEditTextContent.getEditableText().toString());
		mBuyInfo.setTitle(mEditeTextTitle.getEditableText().toString());
		// If the text does not parse as an int (empty, "abc" or too large), the exception is
		// ignored and the bean keeps its previous budget, so a draft's value can survive a cleared
		// field.
		try {
			mBuyInfo.setBudget(Integer.parseInt(mProjectBudget
					.getEditableText().toString()));
		} catch (Exception ex) {
		}
		try {
			mBuyInfo.setCrBudget(Integer.parseInt(mTextBudget
					.getEditableText().toString()));
		} catch (Exception ex) {
		}
		if (TextUtils.isEmpty(mBuyInfo.getTitle())) {
			Toast.makeText(CollectActivity.this, "请填写标题", Toast.LENGTH_SHORT)
					.show();
			focusView = mEditeTextTitle;
			cancel = true;
		} else if (TextUtils.isEmpty(mBuyInfo.getIdentity())) {
			Toast.makeText(CollectActivity.this, "请选择身份", Toast.LENGTH_SHORT)
					.show();
			focusView = mItemIdentify;
			cancel = true;
		} else if (mBuyInfo.getCrBudget() == 0) {
			Toast.makeText(CollectActivity.this, "请填写版权金预算",
					Toast.LENGTH_SHORT).show();
			focusView = mTextBudget;
			cancel = true;
		} else if (mBuyInfo.getBudget() == 0) {
			Toast.makeText(CollectActivity.this, "请填写项目完整预算",
					Toast.LENGTH_SHORT).show();
			focusView = mProjectBudget;
			cancel = true;

		} else if (TextUtils.isEmpty(mBuyInfo.getEndDate())) {
			Toast.makeText(CollectActivity.this, "请填写截止日期",
					Toast.LENGTH_SHORT).show();
			focusView = mItemEndDate;
			cancel = true;
		} else if (TextUtils.isEmpty(mBuyInfo.getDescription())) {
			Toast.makeText(CollectActivity.this, "请填写项目介绍",
					Toast.LENGTH_SHORT).show();
			focusView = mEditTextContent;
			cancel = true;
		} else if (TextUtils.isEmpty(mBuyInfo.getTopicPic())) {
			Toast.makeText(CollectActivity.this, "请上传项目相关图片",
					Toast.LENGTH_SHORT).show();
			focusView = itemPic;
			cancel = true;
		}

		if (!checkboxProtocol.isChecked()) {
			Toast.makeText(CollectActivity.this, "请先阅读作品上传协议",
					Toast.LENGTH_LONG).show();
			cancel = true;
			focusView = checkboxProtocol;
		}
		if (cancel) {
			// focusView is never null here, because every branch that sets cancel also sets
			// focusView.
			focusView.requestFocus();
			return;
		}
		doPublish();

	}

	public void onIdentifyItemClicked() {
		final IdentifySelectDialog dialog = new IdentifySelectDialog(this);
		Window dialogWindow = dialog.getWindow();
		// Docks the dialog at the bottom of the screen, sized to the full display width and to its
		// content's height.
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = this.getResources().getDisplayMetrics().widthPixels;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9.0f;
		dialogWindow.setAttributes(lp);
		dialog.show();
		dialog.setOkClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog's selection replaces the bean's identity; a comma in it switches the
				// display the same way initView does.
				mBuyInfo.setIdentity(dialog.getSelected());
				if (mBuyInfo.getIdentity().contains(",")) {
					layoutAuth.setVisibility(View.VISIBLE);
					mItemIdentify.setValue("");
				} else {
					mItemIdentify.setValue(mBuyInfo.getIdentity());
					layoutAuth.setVisibility(View.GONE);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, including a cancelled image picker, are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TOKEN_NEXT:
				finish();
				break;
			case TOKE_IMAGE:
				// The selector was started in single mode, so only the first returned path is
				// uploaded.
				List<String> imageList = data
						.getStringArrayListExtra("select_result");
				if (imageList.size() > 0) {
					imagePath = imageList.get(0);
					updateImage(imagePath);
				}
				break;
			default:
				break;
			}
		}
	}

	private static final int TOKE_IMAGE = 1;
	/**
	 * imageUrl holds the URL returned by the last successful upload; imagePath holds the local
	 * file it came from.
	 */
	private String imageUrl;
	private String imagePath;

	@SuppressLint("NewApi")
	private void startImageSelecter() {
		// The camera permission is checked before storage. When either is missing, only that one
		// is requested and the method returns, so the selector opens on a later tap once both are
		// granted. Below JELLY_BEAN no check is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			int w_permission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA);
			int r_permission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			if (w_permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA }, 1);
				return;
			} else if (r_permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
                return;
            }
        }
        MultiImageSelector.create(this).showCamera(true).single().start(this, TOKE_IMAGE);
    }

    private void updateImage(String imagePath) { // 选择图片后开始上传图片
        String fileName = ImageUploader.getFileName(imagePath);
        ImageUploader.getInstance().uploadImage(this, imagePath, fileName, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int mode, int result, String url) {
                // 图片上传结果
                if (result == 1) {
                    imageUrl = url;
                    mBuyInfo.setTopicPic(imageUrl);
                    itemPic.setImageURI(url);
                } else {
					Toast.makeText(CollectActivity.this, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Copies the fields the same way doNext does, but a draft needs only a title and the checked
	 * protocol box. Every other field may be empty or 0.
	 */
	private void attemptSave(boolean bFinish) {
		mBuyInfo.setDescription(mEditTextContent.getEditableText().toString());
		mBuyInfo.setTitle(mEditeTextTitle.getEditableText().toString());
		try {
			mBuyInfo.setBudget(Integer.parseInt(mProjectBudget
					.getEditableText().toString()));
		} catch (Exception ex) {
		}
		try {
			mBuyInfo.setCrBudget(Integer.parseInt(mTextBudget
					.getEditableText().toString()));
		} catch (Exception ex) {
		}

		if (mBuyInfo.getTitle() != null && !mBuyInfo.getTitle().isEmpty()) {
			if (!checkboxProtocol.isChecked()) {
				Toast.makeText(CollectActivity.this, "请先阅读作品上传协议",
						Toast.LENGTH_LONG).show();
			} else {
				doSave(bFinish);
			}
		} else {
			Toast.makeText(CollectActivity.this, "请填写标题，标题不能为空",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Publishes with status 1 after doNext has validated the form. The create and update callbacks
	 * are handled alike: err other than 0 gives the network toast, and a response "status" of 0
	 * sets RESULT_OK with the launching intent, shows a confirmation dialog and hands 3000L to
	 * finish. Any other status is shown as an error code.
	 */
	private void doPublish() {
		showDialog(0);
		mBuyInfo.setStatus(1);
		mBuyInfo.setUserid(UserDB.getUserId());
		if (mBuyInfo.getPid() == 0) {
			ServiceProxy.publishBuy(this, mBuyInfo,
					new RequestCallbackArray() {
						@Override
						public void onResult(int err, JSONObject object) {
							// The progress dialog is dismissed before the response is examined, so
							// it also closes on failures and JSON errors.
							dismissDialog(0);
							if (err == 0) {
								try {
									int result = object.getInt("status");
									if (result == 0) {
										setResult(RESULT_OK, getIntent());
										showDialog(1, "提交成功,请等待审核...",
												"正在跳转回首页");
										finish(3000L);
									} else {
										Toast.makeText(context, "发布失败，错误码："
												+ result, Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(context, R.string.error_network,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			ServiceProxy.updatePublishBuy(this, mBuyInfo,
					new RequestCallbackArray() {
						@Override
						public void onResult(int err, JSONObject object) {
							dismissDialog(0);
							if (err == 0) {
								try {
									int result = object.getInt("status");
									if (result == 0) {
										setResult(RESULT_OK, getIntent());
										showDialog(1, "提交成功,请等待审核...",
												"正在跳转回首页");
										finish(3000L);
									} else
										Toast.makeText(context, "发布失败，错误码："
												+ result, Toast.LENGTH_SHORT)
												.show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(context, R.string.error_network,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	/**
	 * Saves a draft with status 0. bFinish closes the screen only after a successful response; on
	 * any failure the user stays on the form.
	 */
	private void doSave(final boolean bFinish) {
		showDialog(0);
		mBuyInfo.setStatus(0);
		mBuyInfo.setUserid(UserDB.getUserId());
		if (mBuyInfo.getPid() == 0) {
			ServiceProxy.publishBuy(this, mBuyInfo,
					new RequestCallbackArray() {

						@Override
						public void onResult(int err, JSONObject object) {
							dismissDialog(0);
							if (err == 0) {
								try {
									int result = object.getInt("status");
									if (result == 0) {
										Toast.makeText(context, "保存成功",
												Toast.LENGTH_SHORT).show();
										// After a first successful create, the new pid is read
										// from the response into the bean. Later saves and
										// publishes then take the update path instead of creating
										// another record.
										GetBuyResp resp = JsonUtils
												.parseJson2Bean(object,
														GetBuyResp.class);
										mBuyInfo.setPid(resp.getResult()
												.getPid());
										if (bFinish)
											finish();
									} else {
										Toast.makeText(context, "保存失败，错误码："
												+ result, Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else {
								Toast.makeText(context, R.string.error_network,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			ServiceProxy.updatePublishBuy(this, mBuyInfo,
					new RequestCallbackArray() {
						@Override
						public void onResult(int err, JSONObject object) {
							dismissDialog(0);
							if (err == 0) {
								try {
									int result = object.getInt("status");
									if (result == 0) {
										Toast.makeText(context, "保存成功",
												Toast.LENGTH_SHORT).show();
										if (bFinish)
											finish();
									} else {
										Toast.makeText(context, "保存失败，错误码："
												+ result, Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								Toast.makeText(context, R.string.error_network,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}
}
