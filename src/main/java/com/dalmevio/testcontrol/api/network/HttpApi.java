/*
 * Declares a client contract for running Apache HttpClient requests and returning the response in
 * several shapes: a stream, plain text, a downloaded file's name as a String, a JSONObject, or
 * values built by a JSONParser. Callers build a request with createHttpGet or one of the
 * createHttpPost factories, then pass it to a doHttpRequest method. Each failure kind is declared
 * as a checked Dalmevio exception, so callers must handle credentials, I/O, JSON and service
 * errors separately.
 */
package com.dalmevio.testcontrol.api.network;

import com.dalmevio.testcontrol.api.parser.JSONParser;
import com.dalmevio.testcontrol.exception.DalmevioCredentialsException;
import com.dalmevio.testcontrol.exception.DalmevioIOException;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioOtherException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public interface HttpApi {

	/**
	 * Only this method declares FileNotFoundException, so callers must also handle a file that
	 * cannot be opened; the listener's progress takes a current and a maximum value as longs.
	 */
	public String doHttpRequestDownloadFile(HttpRequestBase httpRequest, String extendName, HttpProgressListener listener)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioOtherException, FileNotFoundException;

	/**
	 * Declares no JSON or service exceptions, so this contract hands back the body with no parsing
	 * step.
	 */
	public InputStream doHttpRequestInputStream(HttpRequestBase httpRequest)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioOtherException;

	/**
	 * Takes the target collection from the caller instead of returning one, mirroring
	 * JSONParser.parserList(String, Collection); the two-argument overload returns a new ArrayList
	 * instead.
	 */
	public <T> void doHttpRequestList(HttpRequestBase httpRequest, JSONParser<T> builder, Collection<T> list)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioOtherException,
			DalmevioServiceException;

	public <T> T doHttpRequestObject(HttpRequestBase httpRequest, JSONParser<T> builder)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioOtherException,
			DalmevioServiceException;

	/**
	 * The title argument is the same kind of value that TitleStringParser and TitleObjectParser
	 * take in their constructors.
	 */
	public String doHttpRequestObjectString(HttpRequestBase httpRequest, String title)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException,
			JSONException, DalmevioOtherException;

	public String doHttpRequestString(HttpRequestBase httpRequest)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioOtherException;

	public <T> ArrayList<T> doHttpRequestList(HttpRequestBase httpRequest,JSONParser<T> builder) throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioOtherException, DalmevioServiceException;

	/**
	 * The three Wrap variants declare org.json's JSONException as well as DalmevioJSONException,
	 * so callers may see either kind of JSON failure.
	 */
	public String doHttpRequestWrapCommonString(HttpRequestBase httpRequest)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException,
			JSONException, DalmevioOtherException;

	public JSONObject doHttpRequestWrapJson(HttpRequestBase httpRequest)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException,
			JSONException, DalmevioOtherException;

	public String doHttpRequestWrapString(HttpRequestBase httpRequest)
			throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException,
			JSONException, DalmevioOtherException;

	/**
	 * Only the POST factories declare DalmevioIOException; createHttpGet declares no checked
	 * exception.
	 */
	public HttpPost createHttpPost(String url,NameValuePair ... params) throws DalmevioIOException;
	public HttpGet createHttpGet(String url, NameValuePair... params);
	/**
	 * File parts come as a separate array because Java allows only the last parameter to be
	 * varargs, which is taken by the ordinary params.
	 */
	public HttpPost createHttpPostWithFile(String url,NameValuePair[] file,NameValuePair ... params) throws DalmevioIOException;
	/**
	 * Same as the previous overload, plus a ProgressInterface whose callbacks receive progress
	 * reports.
	 */
	public HttpPost createHttpPostWithFile(String url,NameValuePair[] file,ProgressInterface progressInterface,NameValuePair ... params) throws DalmevioIOException;
	
	public interface HttpProgressListener{
		public void progress(long progress,long max);
		public void finish();
	}
}
