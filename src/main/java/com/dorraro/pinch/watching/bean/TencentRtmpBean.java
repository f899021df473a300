/*
 * Specializes BaseJsonBean with TencentRtmp, a holder of a push and a pull RTMP address string.
 */
package com.dorraro.pinch.watching.bean;

import com.dorraro.pinch.base.BaseJsonBean;

public class TencentRtmpBean extends BaseJsonBean<TencentRtmpBean.TencentRtmp> {
	
	
	public static class TencentRtmp {
		private String PushRtmp;
		private String PullRtmp;
		
		public TencentRtmp() {
		}
		
		public String getPullRtmp() {
			return PullRtmp;
		}
		
		public String getPushRtmp() {
			return PushRtmp;
		}
		
		/**
		 * The fields start with a capital letter, so the lowercase parameter does not shadow them
		 * and needs no this qualifier.
		 */
		public void setPullRtmp(String pullRtmp) {
			PullRtmp = pullRtmp;
		}
		
		public void setPushRtmp(String pushRtmp) {
			PushRtmp = pushRtmp;
		}
		
		
		@Override
		public String toString() {
			return "TencentRtmp{" +
					"PushRtmp='" + PushRtmp + '\'' +
					", PullRtmp='" + PullRtmp + '\'' +
					'}';
		}
	}
	
}
