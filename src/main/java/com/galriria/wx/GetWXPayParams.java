/*
 * Requests a WeChat Pay order from the app server and parses XML replies. makeupParams posts the
 * order fields as a UTF-8 form to the server URL plus a fixed path and returns the response body
 * as a string. getWXEntity parses an XML stream with the inner WXEntityParser, which fills one
 * WXEntity from the result element's attribute and the text of known child elements.
 */
package com.galriria.wx;

import android.content.Context;

import com.galriria.common.utils.HttpClient;
import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.Tools;
import com.galriria.helper.GlobalVariable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//获取微信支付的返回参数
public class GetWXPayParams extends DefaultHandler{
	private Context context;
	/**
	 * Relative path appended to the server URL taken from GlobalVariable.
	 */
	private static String WXInterfaceUrl = "MobileInterface/WeChatPayOrderSubmit";
	public GetWXPayParams(){
	}
	/**
	 * makeupParams passes this context to getServerUrl; the no-argument constructor leaves it
	 * null.
	 */
	public GetWXPayParams(Context context){
		this.context = context;
	}
	//组这串串
	public String makeupParams(double amount,String payType,String quantity,String itemName){
		StringBuilder sb = new StringBuilder();
		String data = "";
		sb.append(GlobalVariable.getServerUrl(context));
		sb.append(WXInterfaceUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserID", GlobalVariable.UserID + ""));
		params.add(new BasicNameValuePair("Moible", GlobalVariable.Mobile));
		params.add(new BasicNameValuePair("Amount", String.valueOf(amount)));
		params.add(new BasicNameValuePair("Version", GlobalVariable.Version));
		params.add(new BasicNameValuePair("PayType", payType + ""));
		params.add(new BasicNameValuePair("Version", GlobalVariable.Version));
		params.add(new BasicNameValuePair("Quantity", quantity));
		params.add(new BasicNameValuePair("ItemName", itemName));
		params.add(new BasicNameValuePair("ClientType", GlobalVariable.ClientType));
		HttpPost httpPost = new HttpPost(sb.toString());
		HttpClient client = new HttpClient(GlobalVariable.getContext(), HttpClient.getManager());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			LogUtil.logLink(httpPost,"微信支付的订单"+sb.toString());
			HttpResponse response = client.execute(httpPost);
			// Only a 200 reply yields a body; any other status, or any exception while building or
			// sending the request, leaves the result as an empty string.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				data =  EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			data = "";
		} finally {
			// The client is released in finally, whether the request succeeded or threw.
			client.disconnection();
		}
		return data;

	}
	/**
	 * Parse errors reach the caller as Throwable; the stream is closed either way.
	 */
	public WXEntity getWXEntity(InputStream inStream) throws Throwable{
		//创建XML解析工厂
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler matches localName, which only a namespace-aware parser fills in.
		factory.setNamespaceAware(true);
		//创建XML解析器
		SAXParser parser = factory.newSAXParser();
		//实例化文件解析处理器
		WXEntityParser contentHandler = new WXEntityParser();
		//解析
		try {
			parser.parse(inStream, contentHandler);
		} finally {
			//关闭流
			inStream.close();
		}
		//返回解析结果
		return contentHandler.getWXEntity();
	}
	private final class WXEntityParser extends DefaultHandler{
		private String tag = null;
		//得到解析完的WXEntity对象
		private WXEntity wxEntity = null;
		protected WXEntity getWXEntity() {
			return wxEntity;
		}
		@Override
		public void startDocument() throws SAXException {
			// Created at document start, so the getter returns null if parsing never began.
			wxEntity = new WXEntity();
		}
		@Override
		public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
			// The first attribute of result, whatever its name, is read as the integer code; a
			// non-numeric value throws NumberFormatException out of the parse call.
			if("result".equals(localName)){
				wxEntity.setCode(Integer.parseInt(attributes.getValue(0)));
			}
			// Every element, known or not, replaces the current tag; endElement clears it, so text
			// between a closing tag and the next opening tag is ignored.
			tag = localName;
		}
		@Override
		public void characters(char[] ch, int start, int length)
														throws SAXException {
			if(this.tag != null){
				String content = new String(ch,start,length);
				// Text is matched to a field by the enclosing element's local name; text inside
				// any other element is dropped.
				if("prepayid".equals(this.tag)){
					wxEntity.setPrepayid(Tools.nullToString(content));
				}else if("timeStamp".equals(this.tag)){
					wxEntity.setTimeStamp(Tools.nullToString(content));
				}else if("nonceStr".equals(this.tag)){
					wxEntity.setNonceStr(Tools.nullToString(content));
				}else if("packageValue".equals(this.tag)){
					wxEntity.setPackageValue(Tools.nullToString(content));
				}else if("Sign".equals(this.tag)){
					wxEntity.setSign(Tools.nullToString(content));
				}
			}
		}
		@Override
		public void endElement(String uri, String localName, String qName)
														throws SAXException {
			this.tag = null;
		}
	}
}
