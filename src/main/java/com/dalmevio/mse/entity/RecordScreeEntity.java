package com.dalmevio.mse.entity;

import java.io.Serializable;

public class RecordScreeEntity implements Serializable, ParserEntity {

	private String audio;
	private int length;
	private UploadData uploadData;
	private String url;

	public String getAudio() {
		return audio;
	}

	public int getLength() {
		return length;
	}

	public UploadData getUploadData() {
		return uploadData;
	}

	public String getUrl() {
		return url;
	}

	public static class UploadData implements Serializable {
		private String uri;

		public String getUri() {
			return uri;
		}
	}
}
