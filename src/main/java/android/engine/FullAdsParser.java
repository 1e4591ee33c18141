/*
 * Parses the ad server's XML reply with SAX into a static list of FULL_ADS_DETAILS entries. parse
 * first swaps every '&' for '~', then lets RssHandler gather each element's text in a shared
 * builder. Each Ads element opens a new entry, its Src, Link, Id, Counter and Times children fill
 * its fields, and the closing Ads tag appends the entry to the list. Parse errors are only
 * printed, so the list may end up partial or empty.
 */
package android.engine;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class FullAdsParser {

	/**
	 * Shared by every RssHandler callback; it holds the text of the element being read and is
	 * emptied at every start and end tag.
	 */
	private StringBuilder builder;

	String SRC_TAG = "Src";
	String LINK_TAG = "Link";
	String ID_TAG = "Id";
	String COUNTER_TAG = "Counter";
	String TIMES_TAG = "Times";

	String ROOT_TAG = "Ads";

	/**
	 * Static, so every parser instance and FullAds see the result of the latest parse call.
	 */
	public static ArrayList<FULL_ADS_DETAILS> full_ads_details_data;
	
	FULL_ADS_DETAILS full_ads_details;
	
	public class FULL_ADS_DETAILS {

		String SRC_TAG_DATA = "";
		String LINK_TAG_DATA = "";
		String ID_TAG_DATA = "";
		String COUNTER_TAG_DATA = "";
		String TIMES_TAG_DATA = "";

	}

	public void parse(String xml) {

		// Each call starts a fresh list, dropping entries from any earlier reply.
		full_ads_details_data = new ArrayList<FULL_ADS_DETAILS>();
		
		System.out.println("top news xml=" + xml);
		// After this swap a link such as a?x=1&y=2 comes back from the Link tag as a?x=1~y=2.
		String s = replaceChars(xml);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities, where the parser supports it
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (Exception ignored) {
			}
			try {
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}

			RssHandler handler = new RssHandler();
			xr.setContentHandler(handler);

			// String.getBytes uses the platform default charset, and the parser reads the stream
			// without being told that charset.
			ByteArrayInputStream bytsrm = new ByteArrayInputStream(s.getBytes());

			xr.parse(new InputSource(bytsrm));
			System.out.println("+++++1 Byte Stream==" + bytsrm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Replaces every '&' with '~' so the parser sees no entity references
	public String replaceChars(String s) {
		// The copy is made only when an '&' is present; otherwise the same string is returned.
		char[] ch = new char[s.length()];
		if (s.indexOf("&") != -1) {
			s.getChars(0, s.length(), ch, 0);
			for (int i = 0; i < ch.length; i++) {
				if (ch[i] == '&')
					ch[i] = '~';
			}
			s = new String(ch);
		}
		return s;
	}

	class RssHandler extends DefaultHandler {

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, name, attributes);
			// Text between tags, such as indentation, is no part of the next value.
			builder.setLength(0);

			// Tag names match case-insensitively, so "ads" or "ADS" also start a new entry.
			if (localName.equalsIgnoreCase(ROOT_TAG)) {
				full_ads_details = new FULL_ADS_DETAILS();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// SAX may split one text node over several calls, so pieces are appended rather than
			// assigned.
			builder.append(ch, start, length);
			System.out.println("+++++2 Builder.String=" + new String(builder));

		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			super.endElement(uri, localName, name);
			// A child tag that appears before any Ads element finds full_ads_details null; the
			// NullPointerException stops the parse and parse prints it.
			if (localName.equalsIgnoreCase(SRC_TAG)) {
				full_ads_details.SRC_TAG_DATA = builder.toString();
				System.out.println("Adding SRC_TAG " + builder.toString());
			}

			if (localName.equalsIgnoreCase(LINK_TAG)) {
				full_ads_details.LINK_TAG_DATA = builder.toString();
				System.out.println("Adding LINK_TAG " + builder.toString());
			}
			if (localName.equalsIgnoreCase(ID_TAG)) {
				full_ads_details.ID_TAG_DATA = builder.toString();
				System.out.println("Adding ID_TAG " + builder.toString());

			}
			if (localName.equalsIgnoreCase(COUNTER_TAG)) {
				full_ads_details.COUNTER_TAG_DATA = builder.toString();
				System.out.println("Adding COUNTER_TAG " + builder.toString());

			}
			if (localName.equalsIgnoreCase(TIMES_TAG)) {
				full_ads_details.TIMES_TAG_DATA = builder.toString();
				System.out.println("Adding TIMES_TAG " + builder.toString());

			}
			// A second Ads element adds a second entry, but FullAds reads only the first.
			if (localName.equalsIgnoreCase(ROOT_TAG)) {
				full_ads_details_data.add(full_ads_details);
				System.out.println("Adding Root " + full_ads_details_data);

			}

			// Clears the text so it does not carry over into the parent element's end tag.
			builder.setLength(0);
		}

	}

	public ArrayList<FULL_ADS_DETAILS> Get_DETAILS() {

		return full_ads_details_data;
	}

	public void removeListData() {

		// Removes the entry last created by the handler; ArrayList.remove uses equals, which for
		// this class means the same object.
		full_ads_details_data.remove(full_ads_details);

	}

}
