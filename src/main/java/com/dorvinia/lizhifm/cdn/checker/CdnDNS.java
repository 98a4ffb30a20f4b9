/*
 * Client model of one CDN DNS entry, filled from its protobuf form by copyWithProtoBufCdnDNS. Only
 * fields present in the message overwrite current values; absent ones keep what was there. The
 * header JSON becomes a map, and an IP URL format is also saved to shared storage under a key
 * built from the result type. The copy leaves cdnIPs, selectAddr, minTime and hasRequestedIpCdn
 * untouched.
 */
package com.dorvinia.lizhifm.cdn.checker;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.protocol.LZModelsPtlbuf;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.shared.SharedModel;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.shared.SharedStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CdnDNS {
    public static final String TAG = "CdnDNS";
    public static final int CDN_DNS_RESULT_TYPE_WANGSU = 1;//网宿
    public static final int CDN_DNS_RESULT_TYPE_DILIAN = 2;//帝联
    public List<String> hosts;
    public String url;
    public Map<String, String> header;
    public String pUrl;
    public String pHeader;
    public CdnIPs cdnIPs;
    public int resultType;
    public String ipUrlFormat;
    public String selectAddr;
    public float minTime = 0;
    public boolean hasRequestedIpCdn;//提前申请了ipCdn的请求

    public CdnDNS() {
        cdnIPs = new CdnIPs();
    }

    public void copyWithProtoBufCdnDNS(LZModelsPtlbuf.cdnDNS protoBufCdnDNS) {
        BlockTracer2.enter(37727);
        // Replaces hosts only when the message has entries; otherwise a fresh object keeps it
        // null.
        if (protoBufCdnDNS.getHostsCount() > 0) {
            hosts = new ArrayList<>();
            for (String host : protoBufCdnDNS.getHostsList()) {
                hosts.add(host);
            }
        }

        if (protoBufCdnDNS.hasUrl()) {
            url = protoBufCdnDNS.getUrl();
        }

        if (protoBufCdnDNS.hasHeader()) {
            String headerjson = protoBufCdnDNS.getHeader();
            try {
                // Header is a JSON object string, and each key is copied with getString. A string
                // that fails to parse is logged and leaves header unchanged.
                if (!TextUtils.isNullOrEmpty(headerjson)) {
                    JSONObject headerObj = new JSONObject(headerjson);

                    header = new HashMap<>();
                    Iterator iterator = headerObj.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        header.put(key, headerObj.getString(key));
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        if (protoBufCdnDNS.hasPUrl()) {
            pUrl = protoBufCdnDNS.getPUrl();
        }

        if (protoBufCdnDNS.hasPHeader()) {
            pHeader = protoBufCdnDNS.getPHeader();
        }

        if (protoBufCdnDNS.hasResultType()) {
            resultType = protoBufCdnDNS.getResultType();
        }

        // Must run after the resultType copy because the storage key uses it: resultType 1 stores
        // under "ip_url_format_1". Without a result type in the message, the previous value is
        // used, which is 0 on a fresh object.
        if (protoBufCdnDNS.hasIpUrlFormat()) {
            ipUrlFormat = protoBufCdnDNS.getIpUrlFormat();
            Ln.d("%s ipUrlFormat=%s", TAG, ipUrlFormat);
            SharedModel model = new SharedModel();
            model.key = "ip_url_format_" + resultType;
            model.value = ipUrlFormat;
            SharedStorage.getInstance().addShaedModel(model);
        }
        BlockTracer2.exit(37727);
    }

}
