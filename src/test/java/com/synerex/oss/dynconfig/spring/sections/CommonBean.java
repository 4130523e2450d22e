package com.synerex.oss.dynconfig.spring.sections;

import com.synerex.oss.dynconfig.annotation.Key;
import com.synerex.oss.dynconfig.annotation.Section;

/**
 * Takes module, section and data source from the EnableDynamicConfig defaults.
 */
@Section(sectionName = "")
public class CommonBean {
    @Key
    private String eleAccessToken;

    public String getEleAccessToken() {
        return eleAccessToken;
    }
}
