/*
 * Sends requests through the inherited executeHttp and executeHttpEntity calls and turns each
 * response into a string, a parsed object or list, a JSON object, or a file in the app cache. Most
 * variants build on doHttpRequestString, which reads the whole body into memory and closes the
 * stream. Its text is then handed to a JSONParser, or to AbstractJSONParser.parserWrapString,
 * which unwraps the server envelope. The Context given at construction is used only to find the
 * cache directory for downloads.
 */
package com.dalmevio.testcontrol.api.network;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.dalmevio.testcontrol.api.parser.AbstractJSONParser;
import com.dalmevio.testcontrol.api.parser.JSONParser;
import com.dalmevio.testcontrol.api.parser.TitleStringParser;
import com.dalmevio.testcontrol.exception.DalmevioCredentialsException;
import com.dalmevio.testcontrol.exception.DalmevioIOException;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioOtherException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.util.StorageUtils;
import com.dalmevio.testcontrol.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiWithSession extends AbstractHttpApi {

	private Context mContext;
	public HttpApiWithSession(AndroidHttpClient httpClient,Context context) {
		super(httpClient);
		mContext = context;
	}

	@Override
	public String doHttpRequestString(HttpRequestBase httpRequest) throws DalmevioCredentialsException,
			DalmevioOtherException, DalmevioIOException {
		// The stream is closed in the finally block whether or not conversion succeeds; a close
		// failure is rethrown as DalmevioIOException, which replaces any exception already thrown
		// by the conversion.
		InputStream in = executeHttp(httpRequest);
		try {
			return StringUtils.convertStreamToString(in);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				throw new DalmevioIOException(e);
			}
		}
	}

	@Override
	public InputStream doHttpRequestInputStream(HttpRequestBase httpRequest) throws DalmevioCredentialsException,
			DalmevioOtherException, DalmevioIOException {
		// The stream is returned open, so the caller owns it and must close it.
		return super.executeHttp(httpRequest);
	}

	@Override
	public HttpPost createHttpPostWithFile(String url, NameValuePair[] file, NameValuePair... params) throws DalmevioIOException {
		return null;
	}

	@Override
	public HttpPost createHttpPostWithFile(String url, NameValuePair[] file, ProgressInterface progressInterface,NameValuePair... params) throws DalmevioIOException {
		return null;
	}

	@Override
	public <T> void doHttpRequestList(HttpRequestBase httpRequest, JSONParser<T> builder, Collection<T> list) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioOtherException, DalmevioServiceException {
		// Parsed elements are appended to the caller's collection instead of being returned in a
		// new list.
		builder.parserList(doHttpRequestString(httpRequest), list);
	}

	@Override
	public <T> T doHttpRequestObject(HttpRequestBase httpRequest, JSONParser<T> builder) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioOtherException, DalmevioServiceException {
		return builder.parser(doHttpRequestString(httpRequest));
	}

	@Override
	public <T> ArrayList<T> doHttpRequestList(HttpRequestBase httpRequest, JSONParser<T> builder) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioOtherException, DalmevioServiceException {
		return builder.parserList(doHttpRequestString(httpRequest));
	}

	@Override
	public String doHttpRequestWrapString(HttpRequestBase httpRequest) throws DalmevioCredentialsException,
			DalmevioIOException, DalmevioJSONException, DalmevioServiceException, JSONException, DalmevioOtherException {
		// Returns only the envelope's data text after its code check, or an empty string when data
		// is absent.
		return AbstractJSONParser.parserWrapString(doHttpRequestString(httpRequest));
	}

	@Override
	public String doHttpRequestWrapCommonString(HttpRequestBase httpRequest) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException, JSONException, DalmevioOtherException {
		// Unlike doHttpRequestWrapString, this returns the whole body with no unwrapping and no
		// code check.
		return doHttpRequestString(httpRequest);
	}

	@Override
	public String doHttpRequestObjectString(HttpRequestBase httpRequest, String title) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException, JSONException, DalmevioOtherException {
		return doHttpRequestObject(httpRequest, new TitleStringParser(title));
	}

	@Override
	public JSONObject doHttpRequestWrapJson(HttpRequestBase httpRequest) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException, JSONException, DalmevioOtherException {
		// The unwrapped data must itself be a JSON object; an array, a plain value or an empty
		// data field makes the JSONObject constructor throw JSONException.
		return new JSONObject(doHttpRequestWrapString(httpRequest));
	}

	@Override
	public String doHttpRequestDownloadFile(HttpRequestBase httpRequest,String extendName, HttpProgressListener listener) throws DalmevioCredentialsException, DalmevioIOException, DalmevioOtherException, FileNotFoundException {
		HttpEntity entity = super.executeHttpEntity(httpRequest);
		File dirFile = StorageUtils.getCacheDirectory(mContext, true);
		// The cache name is the MD5 of the full request URI plus the given extension, so repeated
		// downloads of the same URL with the same extension land on the same file.
		File item = new File(dirFile,StringUtils.md5(httpRequest.getURI().toString())
				+ "."+extendName);
		// HttpEntity reports -1 when the length is unknown; then no existing file can match, so
		// the file is downloaded again and listeners receive -1 as the total.
		long length = entity.getContentLength();
		long progress = 0;
		// a cached file of the same size is reused
		if(item.exists()){
			if(item.length()==length){
				try {
					// The body is released without being read; a failure here is ignored because
					// the cached path is returned anyway.
					entity.consumeContent();
				} catch (IOException e) {
				}
				return item.getPath();
			}else{
				item.delete();
			}
		}
		// The file is opened before the try, so FileNotFoundException reaches the caller as
		// declared rather than being wrapped.
		FileOutputStream fos = new FileOutputStream(item);
		InputStream inputStream = null;
		try {
			inputStream =  entity.getContent();
			byte[] bytes = new byte[1024];
			int ch;
			// The copy runs in 1024-byte chunks and progress is the running byte count, e.g. a
			// 3000-byte body reports 1024, 2048, then 3000 against the total length.
			while ((ch = inputStream.read(bytes)) != -1) {
				fos.write(bytes, 0, ch);
				progress += ch;
				if(listener!=null){
					listener.progress(progress, length);
				}
			}
			// finish is reached only after the whole stream has been read without error.
			if(listener!=null){
				listener.finish();
			}
			return item.getPath();
		} catch (IOException e) {
			// Deleting here leaves no partial file in the cache.
			item.delete();
			throw new DalmevioIOException(e);
		}finally{
			// Close errors are swallowed, so the returned path or the exception already thrown is
			// kept.
			try {
				if(inputStream!=null){
					inputStream.close();
				}
				if(fos!=null){
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
