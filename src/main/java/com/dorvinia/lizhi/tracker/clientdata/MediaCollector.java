package com.dorvinia.lizhi.tracker.clientdata;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.tracker.clientdata.u.RadixCodec;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import org.json.JSONException;
import org.json.JSONObject;

class MediaCollector {
    private final String dataKey = "t0srsusbsu";

    private int countRows(Uri uri, String... columns) {
        BlockTracer2.enter(3687);
        ContentResolver resolver = ApplicationContext.getContext().getContentResolver();
        Cursor cursor = resolver.query(uri, columns, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        BlockTracer2.exit(3687);
        return count;
    }

    private int countMatchingImages() {
        BlockTracer2.enter(3690);
        ContentResolver resolver = ApplicationContext.getContext().getContentResolver();
        String[] columns = new String[]{RadixCodec.decode("t0srsusbsu")};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        int count = 0;
        String[] keywords = new String[]{
                RadixCodec.decode("t8sqsmt7smsh"),
                RadixCodec.decode("tssusisqsdsu"),
                RadixCodec.decode("tcsssdsqsqshscsnsgsbsc")
        };
        if (cursor != null) {
            // Each row counts once if its value contains any of the keywords.
            while (cursor.moveToNext()) {
                String value = cursor.getString(0);
                for (String keyword : keywords) {
                    if (value.contains(keyword)) {
                        count++;
                        break;
                    }
                }
            }
            cursor.close();
        }
        BlockTracer2.exit(3690);
        return count;
    }

    JSONObject collectMediaCounts() {
        BlockTracer2.enter(3684);
        JSONObject json = new JSONObject();
        try {
            json.put(RadixCodec.decode("smsisusosqt0sssgsashsb"), countRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, RadixCodec.decode("t0srsusbsu")));
            json.put(RadixCodec.decode("s9smsrsqsgt0sssgsashsb"), countRows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, RadixCodec.decode("t0srsusbsu")));
            json.put(RadixCodec.decode("susasrsmsgt0sssgsashsb"), countRows(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, RadixCodec.decode("t0srsusbsu")));
            json.put(RadixCodec.decode("scsmsoshsmspsmsssushsbt0smsisusosqt0sssgsashsb"), countMatchingImages());
        } catch (Exception e) {
            Logz.d((Object) e.getMessage());
            try {
                json.put("type", "NOPERMISSION");
            } catch (JSONException jsonException) {
                Logz.d(jsonException);
            }
        }
        BlockTracer2.exit(3684);
        return json;
    }
}
