/*
 * Route descriptor for the record module's PkSelfVoiceIdentifyActivity action. It carries a pk id,
 * an analysis type and a source, filled by the constructor or by fromJson.
 */
package com.dorvinia.squeak.common.base.route.pages.record;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

/**
 * @function 自己跟自己PK的分析结果
 */
public class PkSelfVoiceIdentifyPage extends RouteBuilder {
    public static final String PK_ID_KEY = "pk_id";
    public static final String ANALYSIS_TYPE_KEY = "analysis_type";
    public static final String SOURCE_KEY = "key_source";

    public PkSelfVoiceIdentifyPage() {
    }

    public PkSelfVoiceIdentifyPage(Context context, int analysisType, String pkId, String source) {
        super(context);
        extraParams.putString(PK_ID_KEY, pkId);
        extraParams.putInt(ANALYSIS_TYPE_KEY, analysisType);
        extraParams.putString(SOURCE_KEY, source);
    }

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        // Enter and exit use the same tracer id and bracket the whole body; because the catch sits
        // inside them, an exception cannot skip the exit call.
        BlockTracer2.enter(72784);
        if (json != null) {
            try {
                // JSON names differ from the stored keys: pkId goes to pk_id, analysisTargetType
                // to analysis_type and source to key_source, and missing fields give an empty
                // string or 0.
                extraParams.putString(PK_ID_KEY, json.optString("pkId"));
                extraParams.putInt(ANALYSIS_TYPE_KEY, json.optInt("analysisTargetType"));
                extraParams.putString(SOURCE_KEY, json.optString("source"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(72784);
        return this;
    }

    @Override
    protected String getModule() {
        return "record";
    }

    @Override
    protected String getAction() {
        return "PkSelfVoiceIdentifyActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
