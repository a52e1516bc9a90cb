/*
 * Extracts a subject id from the jump URL of a type-100 moment's ops page, returning 0 when
 * anything is missing. The do-while(false) lets each failed check break to the single return.
 */
package com.yy.knowledge.ui.main.moment;

import android.text.TextUtils;

import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;

import java.util.Map;

public class MomentSubjectParser {

    /**
     * 专题动态解析专题id
     */
    public static int parseSubjectId(KvMoment moment) {
        int subjectId = 0;
        do {
            if(moment == null || moment.itemType != 100
                    || moment.opsPage == null
                    || TextUtils.isEmpty(moment.opsPage.sJumpUrl)) {
                break;
            }

            Map<String, String> kvMap = UrlStringUtils.parseQuery(moment.opsPage.sJumpUrl);
            if (kvMap == null || kvMap.size() <= 0) {
                break;
            }

            // subjectId is read only when the action parameter equals "openSubject"; otherwise the
            // result stays 0, and the value from safeParseInt is returned as is.
            String actionStr = UrlStringUtils.getParam(kvMap, "action");
            if (!TextUtils.isEmpty(actionStr) && actionStr.equals("openSubject")) {
                String subjectIdStr = UrlStringUtils.getParam(kvMap, "subjectId");
                subjectId = StringUtils.safeParseInt(subjectIdStr);
            }

        } while (false);
        return subjectId;
    }

}
