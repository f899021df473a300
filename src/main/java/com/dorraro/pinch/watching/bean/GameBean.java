/*
 * Holds a framework string and a list of GameInfo entries, and is the data type carried by
 * GameModel. GameInfo is a plain holder of display fields for one entry: each getter returns its
 * field as stored and each setter overwrites it, with no checks and no copies.
 */
package com.dorraro.pinch.watching.bean;

import java.util.List;

public class GameBean {

	private String          framework;
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through getList; it stays null until set.
	 */
	private List<GameInfo>  list;
	
	public String getFramework () {
		return framework;
	}
	
	public List<GameInfo> getList () {
		return list;
	}
	
	public void setFramework (String framework) {
		this.framework = framework;
	}
	
	public void setList (List<GameInfo> list) {
		this.list = list;
	}
	
	public static class GameInfo {
		
		private int    background_color;
		private String image;
		/**
		 * Typed as Object, so callers must cast whatever value was stored here before using it.
		 */
		private Object matchedUList;
		private String resource_url;
		private String subtitle;
		private String title;
		private int    type;
		private int    viewType;
		
		public int getBackground_color () {
			return background_color;
		}
		
		public String getImage () {
			return image;
		}
		
		public Object getMatchedUList () {
			return matchedUList;
		}
		
		public String getResource_url () {
			return resource_url;
		}
		
		public String getSubtitle () {
			return subtitle;
		}
		
		public String getTitle () {
			return title;
		}
		
		public int getType () {
			return type;
		}
		
		public int getViewType () {
			return viewType;
		}
		
		public void setBackground_color (int background_color) {
			this.background_color = background_color;
		}
		
		public void setImage (String image) {
			this.image = image;
		}
		
		public void setMatchedUList (Object matchedUList) {
			this.matchedUList = matchedUList;
		}
		
		public void setResource_url (String resource_url) {
			this.resource_url = resource_url;
		}
		
		public void setSubtitle (String subtitle) {
			this.subtitle = subtitle;
		}
		
		public void setTitle (String title) {
			this.title = title;
		}
		
		public void setType (int type) {
			this.type = type;
		}
		
		public void setViewType (int viewType) {
			this.viewType = viewType;
		}
		
		/**
		 * Includes only type, title, subtitle, image and resource_url, leaving out
		 * background_color, matchedUList and viewType; a null title prints as title='null'.
		 */
		@Override
		public String toString () {
			return "{" + "type=" + type + ", title='" + title + '\'' + ", subtitle='" + subtitle + '\'' + ", image='"
			       + image + '\'' + ", resource_url='" + resource_url + '\'' + '}';
		}
	}
}
