package com.pellarex.iphome.bean;

/**
 * News item (头条); fields start null until set.
 */
public class NewsBean implements IAdvert {

	private int fid;
	private String title;
	//摘要
	private String remark;
	private String audioUrl;
	//音频时长
	private String audioLength;
	private String smallPhoto;
	private String photoUrl;
	//功能标签，逗号分隔
	private String funcTag;
	/**
	 * List advert shown in this row's place; transient, so it is neither posted nor serialized.
	 */
	private transient AdvertBean advertBean;

	public int getFid() {
		return fid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public String getAudioLength() {
		return audioLength;
	}

	public String getSmallPhoto() {
		return smallPhoto;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getFuncTag() {
		return funcTag;
	}

	@Override
	public AdvertBean getAdvertBean() {
		return advertBean;
	}

	@Override
	public void setAdvertBean(AdvertBean adBean) {
		this.advertBean = adBean;
	}

}
