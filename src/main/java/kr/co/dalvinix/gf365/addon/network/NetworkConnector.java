package kr.co.dalvinix.gf365.addon.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Http network connector.
 */
public class NetworkConnector {
	/**
	 * Used by the constructors that take no method argument.
	 */
	public static final String METHOD_DEFAULT				= "POST";
	public static final String ENCODING_DEFAULT				= "UTF-8";
	/**
	 * Timeouts are in milliseconds, so 10000 means 10 seconds for both reading and connecting.
	 */
	public static final int SO_TIMEOUT_DEFAULT				= 10000;
	public static final int CONNECTION_TIMEOUT_DEFAULT		= 10000;

	protected String url;
	protected String method;
	protected String encoding;
	protected int soTimeout;
	protected int connectionTimeout;
	
	protected Map<String, List<String>> headers;
	
	public NetworkConnector(String url) {
		this.url = url;
		this.method = METHOD_DEFAULT;
		this.encoding = ENCODING_DEFAULT;
		this.soTimeout = SO_TIMEOUT_DEFAULT;
		this.connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;
		headers = new HashMap<String, List<String>>();
	}
	
	public NetworkConnector(String url, String method) {
		this.url = url;
		this.method = method;
		this.encoding = ENCODING_DEFAULT;
		this.soTimeout = SO_TIMEOUT_DEFAULT;
		this.connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;
		headers = new HashMap<String, List<String>>();
	}
	
	public NetworkConnector(String url, String method, String encoding) {
		this.url = url;
		this.method = method;
		this.encoding = encoding;
		this.soTimeout = SO_TIMEOUT_DEFAULT;
		this.connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;
		headers = new HashMap<String, List<String>>();
	}
	
	public NetworkConnector(String url, String method, String encoding, int soTimeout, int connectionTimeout) {
		this.url = url;
		this.method = method;
		this.encoding = encoding;
		this.soTimeout = soTimeout;
		this.connectionTimeout = connectionTimeout;
		headers = new HashMap<String, List<String>>();
	}
	
	/**
	 * 서버 url 설정
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * 서버 url 반환
	 * @return
	 */
	public String getUrl() {
		return this.url;
	}
	
	/**
	 * 전송 메소드 설정
	 * @param method
	 */
	public void setMethod(String method) {
		this.method = method;
	}
	
	/**
	 * 전송 메소드 반환
	 * @return
	 */
	public String getMethod() {
		return this.method;
	}
	
	/**
	 * 인코딩 설정
	 * @param encoding
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	/**
	 * 인코딩 반환
	 * @return
	 */
	public String getEncoding() {
		return this.encoding;
	}
	
	/**
	 * read time out 설정
	 * @param soTimeout
	 */
	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}
	
	/**
	 * read time out 반환
	 * @return
	 */
	public int getSoTimeout() {
		return this.soTimeout;
	}
	
	/**
	 * connection time out 설정
	 * @param connectionTimeout
	 */
	public void setconnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
	
	/**
	 * connection time out 반환
	 * @return
	 */
	public int getconnectionTimeout() {
		return this.connectionTimeout;
	}
	
	/**
	 * 추가 헤더 정보 입력
	 * @param key
	 * @param value
	 */
	public void addHeader(String key, String value) {
		// Values are appended, so adding the same key twice sends two header lines rather than
		// replacing the first.
		List<String> values = headers.get(key);
		if(values == null) {
			values = new ArrayList<String>();
		}
		
		values.add(value);
		headers.put(key, values);
	}
	
	/**
	 * key값에 해당하는 header 정보 삭제
	 * @param key
	 */
	public void removeHeaders(String key) {
		headers.remove(key);
	}
	
	/**
	 * key값에 해당하는 모든 정보를 반환
	 * @param key
	 * @return
	 */
	public String[] getHeaders(String key) {
		List<String> values = headers.get(key);
		
		// A key that was never added, or was removed, gives an empty array.
		if(values == null) {
			values = new ArrayList<String>();
		}
		String[] result = new String[values.size()];

		return values.toArray(result);
	}
	
	/**
	 * HTTP Protocol 본문에 작성할 parameter를 전달하여 해당 protocol에 응답된 결과를 String으로 반환한다.
	 * @param parameter
	 * @return
	 * @throws Exception
	 */
	public String execute(Map<String, String> parameter) throws Exception {
		HttpURLConnection conn = null;
		
		String resultValue = null;
		
		String parameterValue = null;
		
		// Methods other than GET and POST leave conn null, and the calls below then throw
		// NullPointerException.
		if(method.equalsIgnoreCase(NetworkEnvironment.METHOD_GET)) {
			parameterValue = makeHttpGetRequest(parameter);
			
			// makeHttpGetRequest already prefixes the url when parameters exist
			conn = (HttpURLConnection)new URL(parameterValue.length() > 0 ? parameterValue : url).openConnection();
			
			conn.setRequestMethod(NetworkEnvironment.METHOD_GET);
		}
		else if(method.equalsIgnoreCase(NetworkEnvironment.METHOD_POST)) {
			conn = (HttpURLConnection)new URL(url).openConnection();
			
			conn.setRequestMethod(NetworkEnvironment.METHOD_POST);
			
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			
			parameterValue = makeHttpPostRequest(parameter);
		}
		
		conn.setAllowUserInteraction(false);
		
		conn.setConnectTimeout(connectionTimeout);
		conn.setReadTimeout(soTimeout);
		
		for(Map.Entry<String, List<String>> header : headers.entrySet()) {
			for(String value : header.getValue()) {
				conn.addRequestProperty(header.getKey(), value);
			}
		}
		
		// Every method other than GET writes a body, which for POST is the form string built
		// above.
		if(!method.equalsIgnoreCase(NetworkEnvironment.METHOD_GET)) {
			writeStream(conn.getOutputStream(), parameterValue);
		}
		
		int responseCode = conn.getResponseCode();
		
		// Only 200 and 201 read the body; every other status returns null, so callers must treat
		// null as failure.
		if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
			resultValue = readStream(conn.getInputStream());
		}
		
		// Runs only after a normal return; an exception thrown above skips the disconnect.
		if(conn != null) conn.disconnect();
		
		return resultValue;
	}
	
	/**
	 * HTTP Protocol 본문에 작성할 parameter를 전달하여 해당 protocol에 응답된 결과를 String으로 반환한다.
	 * @param parameter
	 * @return
	 * @throws Exception
	 */
	public String execute(String parameter) throws Exception {
		HttpURLConnection conn = null;
		
		String resultValue = null;
		
		// Unlike the map version, a GET sends no parameters: the string is used only as a body for
		// non-GET methods.
		if(method.equalsIgnoreCase(NetworkEnvironment.METHOD_GET)) {
			conn = (HttpURLConnection)new URL(url).openConnection();
			conn.setRequestMethod(NetworkEnvironment.METHOD_GET);
		}
		else if(method.equalsIgnoreCase(NetworkEnvironment.METHOD_POST)) {
			conn = (HttpURLConnection)new URL(url).openConnection();
			
			conn.setRequestMethod(NetworkEnvironment.METHOD_POST);
			
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
		}
		
		conn.setAllowUserInteraction(false);
		
		conn.setConnectTimeout(connectionTimeout);
		conn.setReadTimeout(soTimeout);
		
		for(Map.Entry<String, List<String>> header : headers.entrySet()) {
			for(String value : header.getValue()) {
				conn.addRequestProperty(header.getKey(), value);
			}
		}
		
		if(!method.equalsIgnoreCase(NetworkEnvironment.METHOD_GET)) {
			writeStream(conn.getOutputStream(), parameter);
		}
		
		int responseCode = conn.getResponseCode();
		
		if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
			resultValue = readStream(conn.getInputStream());
		}
		
		if(conn != null) conn.disconnect();
		
		return resultValue;
	}
	
	/**
	 * HTTP PROTOCOL을 통해 스트림 형태의 문자열을 outputstream에 출력한다.
	 * @param os
	 * @param value
	 * @throws IOException
	 */
	public void writeStream(final OutputStream os, final String value) throws IOException {
		os.write(value.getBytes(encoding));
		os.flush();
		// The stream is closed here, so the body must be written in a single call.
		os.close();
	}
	
	/**
	 * HTTP PROTOCOL을 통해 스트림으로부터 문자열을 읽어온다.
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public String readStream(final InputStream is) throws IOException {
		String resultValue = null;
		ByteArrayOutputStream baos = null;

		try {
			baos = new ByteArrayOutputStream();
			
			byte[] bytes = new byte[1024];
			int nLength;
			
			while(true) {
				nLength = is.read(bytes, 0, bytes.length);
				if(nLength == -1) {
					break;
				}
				baos.write(bytes, 0, nLength);
			}
			
			byte[] data = baos.toByteArray();
			
			resultValue = new String(data, encoding);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				is.close();
			} catch (IOException e) {
			}
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
		
		return resultValue;
	}
	
	/**
	 * Parameter를 기반으로 HTTP 본문에 작성할 문자열을 생성한다.
	 * @param parameter
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	protected String makeHttpPostRequest(final Map<String, String> parameter) throws UnsupportedEncodingException {
		String parameterValue = "";

		Set<String> keys = parameter.keySet();
		for (String key : keys) {
			String val = parameter.get(key);

			// Keys and values are URL-encoded in the connector's encoding, and the result always
			// ends in a trailing "&", e.g. {a=1} gives "a=1&".
			parameterValue += String.format("%s=%s&", URLEncoder.encode(key, encoding), URLEncoder.encode(String.valueOf(val), encoding));
		}
		
		return parameterValue;
	}
	
	/**
	 * Parameter를 기반으로 URL에 작성할 문자열을 생성한다.
	 * @param parameter
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws MalformedURLException
	 */
	protected String makeHttpGetRequest(final Map<String, String> parameter) throws UnsupportedEncodingException, MalformedURLException {
		String parameterValue = "";

		// keySet is read before the null check below, so a null map throws here first.
		Set<String> keys = parameter.keySet();
		for (String key : keys) {
			String val = parameter.get(key);

			parameterValue += String.format("%s=%s&", URLEncoder.encode(key, encoding), URLEncoder.encode(String.valueOf(val), encoding));
		}
		
		if(parameter != null && parameter.size() > 0) {
			URL mUrl = new URL(url);
	
			String query = mUrl.getQuery();
			if (query != null) {
				parameterValue = url.concat("&").concat(parameterValue);
			} else {
				parameterValue = url.concat("?").concat(parameterValue);
			}
		}
		
		return parameterValue;
	}
}
