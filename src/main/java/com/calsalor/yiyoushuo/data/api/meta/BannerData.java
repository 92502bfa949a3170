/*
 * Bean for one banner: id, a start and end time, title, picture, sort order, group id, and a
 * nested ContentBean with secondary text, a link and timeline fields. Every accessor pair, here
 * and in ContentBean, carries JSONField with its key, so fastjson maps by those names.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerData implements Serializable {

	/**
	 * int, unlike the long ids used by several other beans in this package.
	 */
	private int id;
	/**
	 * Kept as long numbers; whatever unit the server uses is not converted here.
	 */
	private long startTime;
	private long endTime;
	private String title;
	private String pic;
	/**
	 * Stored as given; nothing in this class orders banners by it.
	 */
	private int sort;
	private int groupId;
	/**
	 * Null when the response has no content object.
	 */
	private ContentBean content;

	@JSONField(name = "id")
	public int getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(int id) {
		this.id = id;
	}

	@JSONField(name = "startTime")
	public long getStartTime() {
		return startTime;
	}

	@JSONField(name = "startTime")
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@JSONField(name = "endTime")
	public long getEndTime() {
		return endTime;
	}

	@JSONField(name = "endTime")
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "pic")
	public String getPic() {
		return pic;
	}

	@JSONField(name = "pic")
	public void setPic(String pic) {
		this.pic = pic;
	}

	@JSONField(name = "sort")
	public int getSort() {
		return sort;
	}

	@JSONField(name = "sort")
	public void setSort(int sort) {
		this.sort = sort;
	}

	@JSONField(name = "groupId")
	public int getGroupId() {
		return groupId;
	}

	@JSONField(name = "groupId")
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	@JSONField(name = "content")
	public ContentBean getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(ContentBean content) {
		this.content = content;
	}

	/**
	 * Static nested class, so an instance needs no enclosing BannerData. It implements
	 * Serializable itself, which Java serialization of a BannerData requires whenever content is
	 * set.
	 */
	public static class ContentBean implements Serializable {
		private String secondTitle;
		private String secondPic;
		private String tag;
		/**
		 * Kept as a raw string; no URL checking happens in this bean.
		 */
		private String linkUrl;
		/**
		 * The timeline values are plain strings; timelineDate is not parsed into a date here.
		 */
		private String timelineDate;
		private String timelineTag;
		private String timelineText;

		@JSONField(name="secondTitle")
		public String getSecondTitle() {
			return secondTitle;
		}

		@JSONField(name="secondTitle")
		public void setSecondTitle(String secondTitle) {
			this.secondTitle = secondTitle;
		}

		@JSONField(name="secondPic")
		public String getSecondPic() {
			return secondPic;
		}

		@JSONField(name="secondPic")
		public void setSecondPic(String secondPic) {
			this.secondPic = secondPic;
		}

		@JSONField(name="tag")
		public String getTag() {
			return tag;
		}

		@JSONField(name="tag")
		public void setTag(String tag) {
			this.tag = tag;
		}

		@JSONField(name="linkUrl")
		public String getLinkUrl() {
			return linkUrl;
		}

		@JSONField(name="linkUrl")
		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		@JSONField(name="timelineDate")
		public String getTimelineDate() {
			return timelineDate;
		}

		@JSONField(name="timelineDate")
		public void setTimelineDate(String timelineDate) {
			this.timelineDate = timelineDate;
		}

		@JSONField(name="timelineTag")
		public String getTimelineTag() {
			return timelineTag;
		}

		@JSONField(name="timelineTag")
		public void setTimelineTag(String timelineTag) {
			this.timelineTag = timelineTag;
		}

		@JSONField(name="timelineText")
		public String getTimelineText() {
			return timelineText;
		}

		@JSONField(name="timelineText")
		public void setTimelineText(String timelineText) {
			this.timelineText = timelineText;
		}
	}
}
