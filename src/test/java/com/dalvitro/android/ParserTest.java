/*
 * Feeds small XML documents to each Parser list method and checks which child element ends up in
 * which bean field, along with the past flag and the empty-list cases.
 */
package com.dalvitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvitro.android.bean.OperationBean;
import com.dalvitro.android.http.Parser;

import org.junit.Test;

import java.io.Serializable;
import java.util.List;

public class ParserTest {

    @Test
    public void operationsMapTheirFieldsAndThePastFlag() {
        // The second operation has only an ID and IsPast, showing that missing children don't stop
        // a row from being read.
        List<OperationBean> list = Parser.getOperationList("<Operations>"
                + "<Operation><OperationID>7</OperationID><OperationName>Heart bypass</OperationName>"
                + "<Operator>Dr. Wang</Operator><StartDate>2026-12-16 09:30</StartDate><IsPast>0</IsPast></Operation>"
                + "<Operation><OperationID>8</OperationID><IsPast>1</IsPast></Operation></Operations>");
        // Checked because callers pass the list on as Serializable.
        assertTrue(list instanceof Serializable);
        assertEquals(2, list.size());
        OperationBean bean = list.get(0);
        assertEquals("7", bean.getOperationId());
        assertEquals("Heart bypass", bean.getName());
        assertEquals("Dr. Wang", bean.getOperator());
        assertEquals("2026-12-16 09:30", bean.getStartDate());
        // IsPast 0 gives false and 1 gives true.
        assertFalse(bean.isPast());
        assertTrue(list.get(1).isPast());
    }

    @Test
    public void streamsRecordingsAndFilesMapTheirFields() {
        OperationBean live = Parser.getLiveList(
                "<Encoders><Encoder><EncoderName>Camera 1</EncoderName><Url>rtsp://h/1</Url></Encoder></Encoders>").get(0);
        assertEquals("Camera 1", live.getName());
        // Live rows fill only name and operator.
        assertEquals("rtsp://h/1", live.getOperator());
        OperationBean recording = Parser.getVideoList(
                "<Recordings><Recording><R_GroupID>12</R_GroupID><StartTime>2026-12-01 10:00</StartTime></Recording></Recordings>").get(0);
        // Recordings fill the ID from R_GroupID and the date from StartTime; name and operator
        // stay unset.
        assertEquals("12", recording.getOperationId());
        assertEquals("2026-12-01 10:00", recording.getStartDate());
        OperationBean file = Parser.getDetailList(
                "<Files><File><FileName>Camera 2</FileName><Url>http://h/2.mp4</Url></File></Files>").get(0);
        assertEquals("Camera 2", file.getName());
        assertEquals("http://h/2.mp4", file.getOperator());
    }

    @Test
    public void emptyOrUnreadableTextGivesAnEmptyList() {
        assertEquals(0, Parser.getOperationList("<Operations></Operations>").size());
        // Text that isn't XML makes the parser throw inside Parser, which returns an empty list
        // instead of passing the error on.
        assertEquals(0, Parser.getLiveList("not xml").size());
    }
}
