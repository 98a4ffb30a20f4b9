/*
 * Keeps a process-wide set of sensitive-word filters downloaded from the server and answers
 * whether a text contains any of them. init sends a request while no list is held. On a successful
 * response with rcode 0, it builds one SensitivewordFilter per word category, tagged with the
 * category name, plus a map from category name to warning prompt. containSensitiveWord and
 * getPromptByTypeName read that state and return null until the response has been processed, so
 * null means either no match or not yet loaded.
 */
package com.dorvinia.squeak.common.base.manager.im;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMModelPtlbuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 敏感词管理类
 */
public class SensitiveWordManager {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static SensitiveWordManager uniqueInstance = null;

    //原始的敏感词列表
    private List<ZYIMModelPtlbuf.SensitiveWords> mSensitiveWords;
    //敏感词过滤器列表
    private List<SensitivewordFilter> mFilterList = null;
    //敏感词类型敏感词警告提示
    private HashMap<String, String> mTypePromptMap = null;

    private SensitiveWordManager() {
    }

    /**
     * 获取单例
     */
    public static synchronized SensitiveWordManager getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SensitiveWordManager();
        }

        return uniqueInstance;
    }

    /**
     * 初始化敏感词数据
     */
    public void init() {
        // The guard only checks the stored list, which is set when a successful response arrives;
        // after that, calling init again sends no request. A failed or nonzero-rcode response
        // leaves the list null, so a later call retries.
        if (mSensitiveWords == null) {
            CommonSceneWrapper.getInstance().sendITRequestSensitiveWords("").asObservable()
                    .subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseSensitiveWords>>() {
                                   @Override
                                   public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseSensitiveWords> result) {
                                       if (result != null && result.getResp() != null) {
                                           ZYIMBusinessPtlbuf.ResponseSensitiveWords response = result.getResp();
                                           // A nonzero rcode leaves all three fields unchanged.
                                           if (response.getRcode() == 0) {
                                               //获取敏感词列表
                                               mSensitiveWords = response.getSensitiveWordsList();
                                               //初始化敏感词类型敏感词警告提示
                                               mTypePromptMap = new HashMap<String, String>();
                                               // Categories map one-to-one to filters, kept in
                                               // server order; if two categories share a type name,
                                               // the later prompt replaces the earlier one in the
                                               // map but both filters stay in the list.
                                               mFilterList = new ArrayList<SensitivewordFilter>();
                                               for (int i = 0; i < mSensitiveWords.size(); ++i) {
                                                   // A fresh set per category keeps each filter's words
                                                   // separate, and duplicate words within a category
                                                   // collapse into one entry.
                                                   Set<String> keyWordSet = new HashSet<>();
                                                   ZYIMModelPtlbuf.SensitiveWords currentSensitiveWords = mSensitiveWords.get(i);
                                                   String typeName = currentSensitiveWords.getTypeName();
                                                   String prompt = currentSensitiveWords.getPrompt();
                                                   mTypePromptMap.put(typeName, prompt);

                                                   for (int index = 0; index < currentSensitiveWords.getListCount(); ++index) {
                                                       String currentSensitiveWord = currentSensitiveWords.getList(index);
                                                       keyWordSet.add(currentSensitiveWord);
                                                   }
                                                   SensitivewordFilter currentFilter = new SensitivewordFilter(keyWordSet);
                                                   currentFilter.setSensitiveTypeName(typeName);
                                                   mFilterList.add(currentFilter);
                                               }
                                           }
                                       }
                                   }

                                   @Override
                                   public void onFailed(BaseSceneWrapper.SceneException e) {
                                       super.onFailed(e);
                                   }

                                   @Override
                                   public void onComplete(QuasaFenSceneBase scene) {
                                       super.onComplete(scene);
                                   }
                               }
                    );
        }
    }

    /**
     * 判断文字是否包含敏感字符
     *
     * @param txt 文字
     * @return 若包含返回对应的敏感词类型名，否则返回null
     */
    public String containSensitiveWord(String txt) {
        // All three fields must be set, which happens only after a successful response; before
        // that, any text is reported as having no sensitive word.
        if (mSensitiveWords == null || mFilterList == null || mTypePromptMap == null) {
            return null;
        }
        String sensitiveWordTypeName = null;
        // Filters are checked in list order and the first match wins: if the text hits words of
        // categories A and B in that order, A's type name is returned. minMatchTYpe is passed to
        // every filter as the match mode.
        for (int i = 0; i < mFilterList.size(); ++i) {
            SensitivewordFilter currentFilter = mFilterList.get(i);
            boolean contain = currentFilter.isContaintSensitiveWord(txt, SensitivewordFilter.minMatchTYpe);
            if (contain) {
                return currentFilter.getSensitiveTypeName();
            }

        }
        return sensitiveWordTypeName;
    }

    /**
     * 根据敏感词字词类型获取敏感词警告提示信息
     *
     * @param typeName 敏感词类型
     * @return 敏感词警告提示信息
     */
    public String getPromptByTypeName(String typeName) {
        String prompt = null;
        // Returns null for a null name, an unknown name, or before the data has loaded.
        if (typeName != null && mTypePromptMap != null) {
            prompt = mTypePromptMap.get(typeName);
        }
        return prompt;
    }
}
