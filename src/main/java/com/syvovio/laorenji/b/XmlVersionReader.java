/*
 * Parses a local XML file into a DOM document and returns the text of its first version element.
 */
package com.syvovio.laorenji.b;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 读取手机中XML内容
 */
public class XmlVersionReader {
	/**
	 * Set by parseFile and read by readVersion, so readVersion has to parse first, as it does.
	 */
	private Document doc = null;
	
	public void parseFile(String fileName)throws IOException,ParserConfigurationException,SAXException{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE及外部实体，防止外部实体注入
		try {
			// If the factory does not support this feature, setFeature throws
			// ParserConfigurationException, and the fallback leaves entity references unexpanded
			// instead.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		File file = new File(fileName);
		doc = db.parse(file);
		
	}
	
	String readVersion(String fileName)throws IOException,ParserConfigurationException,SAXException{
		parseFile(fileName);
		Element root = doc.getDocumentElement();
		NodeList nodeList = root.getElementsByTagName("version");
		// Only the first match counts. It must exist and begin with a text node, or item(0) or
		// getFirstChild returns null. For <version>12</version> the result is "12".
		Node item = nodeList.item(0);
		Node firstChild = item.getFirstChild();
		String version = firstChild.getNodeValue();
		Log.i("appdebug",version);
		return version;
	}
}
