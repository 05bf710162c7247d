package com.dalmevio.mse.entity;

import android.view.View;
import java.util.HashMap;
import okhttp3.Call;

public class UploadEntity {

	private Call call;
	private HashMap<String,String> map;
	private String path;
	private String title;
	private String url;
	private View view;
	private boolean success;

	public Call getCall() {
		return call;
	}

	public void setCall(Call call) {
		this.call = call;
	}

	public HashMap<String,String> getMap() {
		return map;
	}

	public void setMap(HashMap<String,String> map) {
		this.map = map;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
