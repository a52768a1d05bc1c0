/*
 * Reads XML text with the platform's DOM parser and maps each element of one tag into an
 * OperationBean; the four public methods differ only in which tag and which child names they pass
 * to parse. A child name passed as null leaves that bean field null, and the past flag is read
 * from IsPast for every list.
 */
package com.dalvitro.android.http;

import com.dalvitro.android.bean.OperationBean;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Turns the XML text of the service's answers into lists of OperationBean. The lists are
 * ArrayLists, so they travel in intents as Serializable. Text that can't be read gives an empty
 * list.
 */
public class Parser {

    public static List<OperationBean> getOperationList(String xml) {
        return parse(xml, "Operation", "OperationID", "OperationName", "Operator", "StartDate");
    }

    /** Live streams: the URL is kept as operator. */
    public static List<OperationBean> getLiveList(String xml) {
        return parse(xml, "Encoder", null, "EncoderName", "Url", null);
    }

    public static List<OperationBean> getVideoList(String xml) {
        return parse(xml, "Recording", "R_GroupID", null, null, "StartTime");
    }

    /** Recorded files: the URL is kept as operator. */
    public static List<OperationBean> getDetailList(String xml) {
        return parse(xml, "File", null, "FileName", "Url", null);
    }

    /**
     * Builds one bean per element named tag anywhere in the document, in document order: its
     * direct child elements go into a map by tag name, so a repeated child keeps the last text and
     * an absent child gives a null field.
     */
    private static ArrayList<OperationBean> parse(String xml, String tag, String idKey, String nameKey,
                                                  String operatorKey, String dateKey) {
        ArrayList<OperationBean> list = new ArrayList<OperationBean>();
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getElementsByTagName(tag);
            for (int i = 0; i < items.getLength(); i++) {
                Map<String, String> fields = new HashMap<String, String>();
                for (Node n = items.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        fields.put(((Element) n).getTagName(), n.getTextContent());
                    }
                }
                OperationBean bean = new OperationBean();
                bean.setOperationId(fields.get(idKey));
                bean.setName(fields.get(nameKey));
                bean.setOperator(fields.get(operatorKey));
                bean.setStartDate(fields.get(dateKey));
                // Only the exact text 1 marks a row as past; 0, any other text or a missing IsPast
                // give false.
                bean.setPast("1".equals(fields.get("IsPast")));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
