/*
 * Lets any item carry one AdvertBean, read and replaced through two methods.
 */
package com.pellarex.iphome.bean;

public interface IAdvert {
	
	AdvertBean getAdvertBean();
	void setAdvertBean(AdvertBean adBean);

}
