/*
 * Specializes BaseJsonBean with ZimaCertBean, which holds a certificate URL string, an int
 * certified value and a UserInfoBean.
 */
package com.dorraro.pinch.watching.bean;

import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.login_reg.UserInfoBean;

public class ZimaCertModel extends BaseJsonBean<ZimaCertModel.ZimaCertBean> {
	public static class ZimaCertBean {
		private String cert_url;
		/**
		 * An int rather than a boolean; this class gives its values no meaning and it defaults to
		 * 0.
		 */
		private int certified;
		private UserInfoBean user_info;
		
		public String getCert_url () {
			return cert_url;
		}
		
		public int getCertified () {
			return certified;
		}
		
		public UserInfoBean getUser_info () {
			return user_info;
		}
		
		public void setCert_url (String cert_url) {
			this.cert_url = cert_url;
		}
		
		public void setCertified (int certified) {
			this.certified = certified;
		}
		
		public void setUser_info (UserInfoBean user_info) {
			this.user_info = user_info;
		}
	}
}
