/*
 * Caches one parsed advert list per advert type, fetched asynchronously through the service proxy.
 * init starts all four requests, and each callback stores its parsed response in the matching
 * field. So getAdvertList returns null for a type until its request has succeeded. Callers reach
 * this shared state through the lazily created singleton.
 */
package com.pellarex.iphome.advert;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.bean.AdvertListResp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import org.json.JSONObject;

public class AdvertManager {	
	
	public final static int ADVERT_TYPE_SELL =1; //出售有广告
	public final static int ADVERT_TYPE_TALENT=2;//人才库广告
	public final static int ADVERT_TYPE_YJS=3;//招募广告
	public final static int ADVERT_TYPE_QBZ=4;//发布专辑广告
	
	public static AdvertManager sInstance=null;
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static AdvertManager getInstance(){
		if(sInstance==null){
			sInstance=new AdvertManager();
		}
		return sInstance;
	}
	
	
	public AdvertListResp mSellAdvert,mTalentAdvert,mYJSAdvert, mQBZAdvert;
	
	public void init(){
		loadListAdvert(ADVERT_TYPE_SELL);
		loadListAdvert(ADVERT_TYPE_TALENT);
		loadListAdvert(ADVERT_TYPE_YJS);
		loadListAdvert(ADVERT_TYPE_QBZ);
	}
	
	public AdvertListResp getAdvertList(int type){
		AdvertListResp advertList=null;
		switch (type) {
		case ADVERT_TYPE_SELL:
			advertList=mSellAdvert;
			break;
		case ADVERT_TYPE_TALENT:
			advertList=mTalentAdvert;
			break;
		case ADVERT_TYPE_YJS:
			advertList=mYJSAdvert;
			break;
		case ADVERT_TYPE_QBZ:
			advertList = mQBZAdvert;
			break;

		// Any unknown type falls back to the sell list, so type 7 returns mSellAdvert.
		default:
			advertList=mSellAdvert;
			break;
		}
		return advertList;
	}
	
	/**
	 * Starts one request for the given type and returns at once; the matching field is filled
	 * later by the callback.
	 */
	public void loadListAdvert(final int type){
		ServiceProxy.getListAd(IpHomeApp.getInstance(), type, new ServiceProxy.RequestCallbackArray() {
			
			@Override
			public void onResult(int code, JSONObject dataObt) {
				// Only code 0 is parsed. Any other code, or an exception while parsing, leaves the
				// previously cached list for that type unchanged.
				if(code==0){
					try {

						switch (type) {
						case ADVERT_TYPE_SELL:
							mSellAdvert=JsonUtils.parseJson2Bean(dataObt, AdvertListResp.class);
							break;
						case ADVERT_TYPE_TALENT:
							mTalentAdvert=JsonUtils.parseJson2Bean(dataObt, AdvertListResp.class);
							break;
						case ADVERT_TYPE_YJS:
							mYJSAdvert=JsonUtils.parseJson2Bean(dataObt, AdvertListResp.class);
							break;
						case ADVERT_TYPE_QBZ:
							mQBZAdvert = JsonUtils.parseJson2Bean(dataObt, AdvertListResp.class);
						default:
							break;
						
						}
						} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	
	}
	
}
