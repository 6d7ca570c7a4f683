package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.kyleduo.switchbutton.SwitchButton;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.bean.CooperateListResp;
import com.pellarex.iphome.bean.CooperateListResult;
import com.pellarex.iphome.bean.GetCooperateResp;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TextViewItem;
import com.pellarex.iphome.widget.TitleLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class CooperationActivity extends BasicActivity {
	/**
	 * Labels for the cooperation modes (buyout, revenue share, both), with an empty entry at index
	 * 0.
	 */
	protected static String[] wayList = {"", "买断", "分成", "买断+分成"};
	@BindView(R.id.layout_title)
	TitleLayout title;
	@BindView(R.id.works_name)
	TextViewItem worksName;
	@BindView(R.id.cooperation_name)
	TextViewItem cooperationName;
	@BindView(R.id.textView_no_copyright)
	TextView textViewNoCopyRight;
	@BindView(R.id.games)
	TagGroupView games;
	@BindView(R.id.video)
	TagGroupView video;
	@BindView(R.id.cartoon)
	TagGroupView cartoon;
	@BindView(R.id.other)
	TagGroupView other;
	@BindView(R.id.editText_timelimit)
	EditText editTextTimelimit;
	@BindView(R.id.editText_price)
	EditText editTextPrice;
	@BindView(R.id.item_ways)
	PublishItem2 mItemWays;
	@BindView(R.id.btn_ok)
	FancyButton btnOk;
	@BindView(R.id.tag_all)
	TextView tagAll;
	@BindView(R.id.layout_all)
	RelativeLayout layoutAll;
	@BindView(R.id.btn_secrecy_name)
	SwitchButton btnSecrecyName;
	@BindView(R.id.btn_secrecy_price)
	SwitchButton btnSecrecyPrice;
	@BindView(R.id.btn_secrecy_year)
	SwitchButton btnSecrecyYear;
	/**
	 * Bit flags OR-ed into the secrecy value in attempSubmit; hiding the buyer name and the year
	 * gives 4 | 1 = 5, and all three switches give 7.
	 */
	public static int SECRECY_BUYER = 4;
	public static int SECRECY_PRICE = 2;
	public static int SECRECY_YEAR = 1;
	protected CooperateBean mCooperateBean;
	protected SellBean mSellBean;
	protected int mPid;
	private UserBean mUserInfo;
	protected ArrayList<TagGroupView.Tag> mGameTags = new ArrayList<>();
	protected ArrayList<TagGroupView.Tag> mVideoTags = new ArrayList<>();
	protected ArrayList<TagGroupView.Tag> mCartoonTags = new ArrayList<>();
	protected ArrayList<TagGroupView.Tag> mOtherTags = new ArrayList<>();

	/**
	 * Both builders are replaced at the start of each getCopyRight call, so earlier submits leave
	 * nothing behind.
	 */
	private StringBuilder nameBuilder = new StringBuilder();
	private StringBuilder idBuilder = new StringBuilder();
	protected List<CooperateBean> mCompleteCooperate = null;
	protected String mCrOld = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperation);
		ButterKnife.bind(this);
		// Keeps the soft keyboard hidden when the screen opens, although the screen has text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		btnOk.setPadding(0, 0, 0, 0);
		// Only when no bean exists yet is a fresh one made and the pid read from the intent;
		// otherwise mPid stays as it is and is also the extra's default.
		if (mCooperateBean == null) {
			mCooperateBean = new CooperateBean();
			mPid = getIntent().getIntExtra("pid", mPid);
		}
		games.setTagTitle("游戏版权");
		video.setTagTitle("影视版权");
		cartoon.setTagTitle("动漫版权");
		other.setTagTitle("周边版权");
		games.setAllEnable(true);
		video.setAllEnable(true);
		cartoon.setAllEnable(true);
		other.setAllEnable(true);
		games.setOnTagClickListener(mOnTagClickListener);
		video.setOnTagClickListener(mOnTagClickListener);
		cartoon.setOnTagClickListener(mOnTagClickListener);
		other.setOnTagClickListener(mOnTagClickListener);
		// Starts the load chain; every later step runs from a server callback.
		getPostInfo();
	}

	@OnClick({R.id.tag_all, R.id.item_ways, R.id.btn_ok})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tag_all:
				// Selecting "all" passes one empty set to every group, clearing each individual
				// selection. Deselecting it does not bring those selections back.
				if (!tagAll.isSelected()) {
					tagAll.setSelected(true);
					Set<Integer> set = new HashSet<Integer>();
					games.setSelectedList(set);
					video.setSelectedList(set);
					cartoon.setSelectedList(set);
					other.setSelectedList(set);
				} else {
					tagAll.setSelected(false);
				}
				break;
			case R.id.item_ways:
				onWaysItemClicked();
				break;
			case R.id.btn_ok:
				attempSubmit();
				break;
		}
	}

	private void sendMessage() {
		if (mUserInfo != null) {
			// The price is shown with the 万 unit, that is, in units of ten thousand.
			String content = " 购买作品："+mSellBean.getTitle() + " \n 价格：" + mCooperateBean.getPrice()+"万";
			String url = ServiceProxy.SERVER_IP_SELL+"0&pid="+String.valueOf(mPid);
			// The recipient is the seller account fetched by getUserInfo, which is why the whole
			// send is skipped while mUserInfo is null.
			EMMessage message = EMMessage.createTxtSendMessage(content, mUserInfo.getAccount());
			message.setAttribute("url", url);
			message.setAttribute("custom_type", "cooperateMsg");
			EMClient.getInstance().chatManager().sendMessage(message);
		}

	}

	/**
	 * Looks up the seller by the listing's user id, registers the seller's account, nickname and
	 * avatar with DemoHelper, and replaces the nickname initView showed. A failure only logs, so
	 * mUserInfo stays null and attempSubmit later treats that as a network error.
	 */
	private void getUserInfo() {
		ServiceProxy.getUserById(this, mSellBean.getUserid(), new ServiceProxy.RequestCallbackArray() {
			@Override
			public void onResult(int result, JSONObject whole) {
				if (result == 0) {
					try {
						LoginResp resp = JsonUtils.parseJson2Bean(whole, LoginResp.class);
						mUserInfo = resp.getResult();
						DemoHelper.getInstance().setUserInfo(mUserInfo.getAccount(), mUserInfo.getNickname(),mUserInfo.getAvatar());
						cooperationName.setText(mUserInfo.getNickname());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void getCooperateInfo() {
		ServiceProxy.getCompleteList(this, mPid, 1, 0, 1000, new ServiceProxy.RequestCallbackArray() {
			@Override
			public void onResult(int result, JSONObject whole) {
				if (result == 0) {
					try {
						CooperateListResp resp = JsonUtils.parseJson2Bean(whole, CooperateListResp.class);
						CooperateListResult tmpResult = resp.getResult();
						if (tmpResult != null) {
							mCompleteCooperate = tmpResult.getList();
							if (mCompleteCooperate!=null) {
								for (CooperateBean cooperateBean : mCompleteCooperate) {
									mCrOld += cooperateBean.getCopyright()+",";
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					loadTagsData();
				} else {
					Toast.makeText(CooperationActivity.this, "获取信息失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getPostInfo() {
		ServiceProxy.getPublishSellDetail(this, mPid, new ServiceProxy.RequestCallbackArray() {
			@Override
			public void onResult(int result, JSONObject whole) {
				if (result == 0) {
					try {
						GetSellResp resp = JsonUtils.parseJson2Bean(whole, GetSellResp.class);
						// Nothing proceeds unless the response status is 0. getUserInfo and
						// getCooperateInfo both run asynchronously, so initView first shows the
						// nickname from the listing.
						if (resp.getStatus() == 0) {
							mSellBean = resp.getResult();
							getUserInfo();
							initView();
							getCooperateInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	protected void initView() {
		if (mSellBean != null) {
			worksName.setText(mSellBean.getTitle());
			cooperationName.setText(mSellBean.getNickname());
		}
	}

	protected void loadTagsData() {
		ServiceProxy.getTagsByCategory(this, 2, new ServiceProxy.RequestCallbackArray() {
			@Override
			public void onResult(int result, JSONObject whole) {

				// Tag types map to groups: 1 video, 2 cartoon, 3 game, 4 other; any other type is
				// dropped. The lists are cleared first so a reload does not add duplicates.
				if (result == 0) {
					try {
						GetTagsResp resp = JsonUtils.parseJson2Bean(whole, GetTagsResp.class);
						if (resp.getStatus() == 0) {
							ArrayList<TagGroupView.Tag> tags = new ArrayList<>();
							List<TagBean> tagBeanList = resp.getResult();
							mVideoTags.clear();
							mCartoonTags.clear();
							mGameTags.clear();
							mOtherTags.clear();
							for (TagBean tagBean : tagBeanList) {
								if (tagBean.getTagType() == 1) {
									mVideoTags.add(new TagGroupView.Tag(tagBean.getTid(), tagBean.getTname()));
								} else if (tagBean.getTagType() == 2) {
									mCartoonTags.add(new TagGroupView.Tag(tagBean.getTid(), tagBean.getTname()));
								} else if (tagBean.getTagType() == 3) {
									mGameTags.add(new TagGroupView.Tag(tagBean.getTid(), tagBean.getTname()));
								} else if (tagBean.getTagType() == 4) {
									mOtherTags.add(new TagGroupView.Tag(tagBean.getTid(), tagBean.getTname()));
								}
							}
							// Sorting happens before setTagsEnable, so the filtering, including
							// its early stop on large ids, walks the sorted order.
							Order order = new Order();
							Collections.sort(mVideoTags, order);
							Collections.sort(mCartoonTags, order);
							Collections.sort(mGameTags, order);
							Collections.sort(mOtherTags, order);

							setTagsEnable(mVideoTags);
							setTagsEnable(mCartoonTags);
							setTagsEnable(mGameTags);
							setTagsEnable(mOtherTags);
							// A group left empty after filtering is hidden instead of shown blank.
							if (mVideoTags.size()>0) {
								video.setTagGroup(mVideoTags);
							}else {
								video.setVisibility(View.GONE);
							}
							if (mCartoonTags.size()>0) {
								cartoon.setTagGroup(mCartoonTags);
							}else {
								cartoon.setVisibility(View.GONE);
							}
							if (mGameTags.size()>0) {
								games.setTagGroup(mGameTags);
							}else {
								games.setVisibility(View.GONE);
							}
							if (mOtherTags.size()>0) {
								other.setTagGroup(mOtherTags);
							}else {
								other.setVisibility(View.GONE);
							}
							if (mSellBean.getCopyright().equals("全部版权") ||mSellBean.getCopyright().equals("全版权")) {
								if(mSellBean.getCrSold()==null || mSellBean.getCrSold().isEmpty()){
									layoutAll.setVisibility(View.VISIBLE);
								}
							}
							if (mVideoTags.size() ==0 && mCartoonTags.size()==0 && mGameTags.size()==0 && mOtherTags.size()==0) {
								textViewNoCopyRight.setVisibility(View.VISIBLE);
								btnOk.setEnabled(false);
							}else {
								textViewNoCopyRight.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	protected void setTagsEnable(ArrayList<TagGroupView.Tag> tags) {
		if (!mSellBean.getCopyright().equals("全部版权")&& !mSellBean.getCopyright().equals("全版权")) {
			for (int i= 0;i<tags.size();i++) {
				String crType = mSellBean.getCopyright()+",";
				if (!crType.contains(tags.get(i).name+",")) {
					tags.remove(i);
					i=-1;
				}else if (tags.get(i).id>1000){
					break;
				}
			}
		}
		if (mCrOld.contains("全部版权")){
			tags.clear();
		}else {
			for (int i= 0;i<tags.size();i++) {
				if (mCrOld.contains(tags.get(i).name+",")) {
					if (tags.get(i).id>1000) {
						tags.clear();
						return;
					}
					tags.remove(i);
					i=-1;
				}
			}
		}
	}


	/**
	 * Returns the selected names joined by commas in the order game, video, cartoon, other; only
	 * this name string goes into the bean. idBuilder gets one category number per non-empty group:
	 * a game tag "X" plus a video tag "Y" gives names "X,Y" and ids "1,3".
	 */
	protected String getCopyRight() {
		nameBuilder = new StringBuilder();
		idBuilder = new StringBuilder();
		if (tagAll.isSelected()) {
			nameBuilder.append("全部版权");
			// In the "all" case the name is just the literal marker, and the four ids are appended
			// without separators.
			idBuilder.append(String.valueOf(1));
			idBuilder.append(String.valueOf(2));
			idBuilder.append(String.valueOf(3));
			idBuilder.append(String.valueOf(4));
		} else {
			ArrayList<TagGroupView.Tag> gameTags = games.getSelectedTags();
			ArrayList<TagGroupView.Tag> videoTags = video.getSelectedTags();
			ArrayList<TagGroupView.Tag> cartoonTags = cartoon.getSelectedTags();
			ArrayList<TagGroupView.Tag> otherTags = other.getSelectedTags();
			buildResult(gameTags);
			buildResult(videoTags);
			buildResult(cartoonTags);
			buildResult(otherTags);
			if (videoTags.size() > 0) {
				if (idBuilder.length() > 0) {
					idBuilder.append(",");
				}
				idBuilder.append(String.valueOf(1));
			}
			if (cartoonTags.size() > 0) {
				if (idBuilder.length() > 0) {
					idBuilder.append(",");
				}
				idBuilder.append(String.valueOf(2));
			}
			if (gameTags.size() > 0) {
				if (idBuilder.length() > 0) {
					idBuilder.append(",");
				}
				idBuilder.append(String.valueOf(3));
			}
			if (otherTags.size() > 0) {
				if (idBuilder.length() > 0) {
					idBuilder.append(",");
				}
				idBuilder.append(String.valueOf(4));
			}
		}

		return nameBuilder.toString();
	}

	/**
	 * A comma goes before a name only when the builder already holds text, so names from several
	 * groups join with single commas and no leading comma.
	 */
	private void buildResult(ArrayList<TagGroupView.Tag> tagList) {
		for (TagGroupView.Tag tag : tagList) {
			if (nameBuilder.length() > 0) {
				nameBuilder.append(",");
			}
			nameBuilder.append(tag.name);
		}
	}


	protected void attempSubmit() {
		// Without the listing or the seller the bean cannot be filled. The whole load chain
		// restarts and this attempt stops; the user must tap again.
		if (mSellBean == null || mUserInfo == null) {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
			getPostInfo();
			return;
		}
		boolean cancel = false;
		mCooperateBean.setPid(mPid);
		mCooperateBean.setTitle(mSellBean.getTitle());
		mCooperateBean.setSellerAccount(mUserInfo.getAccount());
		mCooperateBean.setNickname(mUserInfo.getNickname());
		mCooperateBean.setBuyerAccount(UserDB.getAccount());
		mCooperateBean.setBuyerNickname(UserDB.getNickname());
		// Every field is copied before validation; only emptiness is checked below, and the text
		// fields go in as raw strings.
		mCooperateBean.setCopyright(getCopyRight());
		mCooperateBean.setYears(editTextTimelimit.getEditableText().toString());
		mCooperateBean.setPrice(editTextPrice.getEditableText().toString());
		int secrecy = 0;
		if (btnSecrecyName.isChecked()) {
			secrecy |= SECRECY_BUYER;
		}
		if (btnSecrecyPrice.isChecked()) {
			secrecy |= SECRECY_PRICE;
		}
		if (btnSecrecyYear.isChecked()) {
			secrecy |= SECRECY_YEAR;
		}
		mCooperateBean.setSecrecy(secrecy);
		if(TextUtils.isEmpty(mCooperateBean.getCopyright())) {
			Toast.makeText(this, "请选择要购买的版权", Toast.LENGTH_SHORT).show();
			cancel = true;
		}else if(TextUtils.isEmpty(mCooperateBean.getYears())) {
			Toast.makeText(this, "请填写年限", Toast.LENGTH_SHORT).show();
			cancel = true;
		} else if (TextUtils.isEmpty(mCooperateBean.getPrice())) {
			Toast.makeText(this, "请填写报价", Toast.LENGTH_SHORT).show();
			cancel = true;
		} else if (TextUtils.isEmpty(mCooperateBean.getCoopModel())) {
			Toast.makeText(this, "请选择合作模式", Toast.LENGTH_SHORT).show();
			cancel = true;
		}
		if (!cancel) {
			submit();
		}
	}

	private void onWaysItemClicked() {
		// The dialog starts from the mode already in the bean, so reopening it shows the earlier
		// choice.
		final WaySelectDialog dialog = new WaySelectDialog(this);
		dialog.init(mCooperateBean.getCoopModel());
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// The dialog is anchored at the bottom and spans the full display width; y is set to the
		// display height.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9f;
		dialogWindow.setAttributes(lp);
		dialog.show();
		// The listener is attached after show(). Confirming updates both the visible label and the
		// bean's mode, which attempSubmit checks.
		dialog.setOkClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemWays.setValue(dialog.getSelectedName());
				mCooperateBean.setCoopModel(dialog.getSelected());
				dialog.dismiss();
			}
		});
	}

	protected void submit() {
		ServiceProxy.addCooperate(this, mCooperateBean, new ServiceProxy.RequestCallbackArray() {
			@Override
			public void onResult(int result, JSONObject whole) {
				// The result code is not checked; the body is always parsed. Status 0 sends the
				// chat message to the seller, shows the success dialog and calls finish(3000L). A
				// non-zero status and a parse exception show the same failure toast.
				try {
					GetCooperateResp resp = JsonUtils.parseJson2Bean(whole, GetCooperateResp.class);
					if (resp.getStatus() == 0) {
						sendMessage();
						showDialog(1,"申请合作提交成功","已通知版权方，请耐心等待回复");
						finish(3000L);
					} else {
						Toast.makeText(CooperationActivity.this, "提交合作申请失败，请稍候再试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CooperationActivity.this, "提交合作申请失败，请稍候再试", Toast.LENGTH_SHORT).show();
				}
			}
		});


	}

	private TagFlowLayout.OnTagClickListener mOnTagClickListener = new TagFlowLayout.OnTagClickListener() {
		@Override
		public boolean onTagClick(View view, int position, FlowLayout parent) {
			tagAll.setSelected(false);
			return true;
		}
	};

	/**
	 * Puts ids above 10000 first, kept in their original order because those compare as equal and
	 * Collections.sort is stable. The rest follow in ascending id order: [5, 20000, 3] sorts to
	 * [20000, 3, 5]. When tag1 is 10000 or below and tag2 is above, the result is 1, which places
	 * tag1 after tag2.
	 */
	public class Order implements Comparator<TagGroupView.Tag> {
		@Override
		public int compare(TagGroupView.Tag tag1, TagGroupView.Tag tag2) {
			int result = -1;
			if (tag1.id<=10000) {
				if (tag2.id >10000){
					result = 1;
				}else if (tag1.id  > tag2.id){
					result = 1;
				}else if (tag1.id == tag2.id){
					result = 0;
				}
			} else if (tag2.id > 10000) {
				result = 0;
			}
			return result;
		}
	}
}
